/*
 * Reads and writes string, int and long values in one private SharedPreferences file named by
 * CacheName; the handlers here persist all their counters through it.
 */
package utils;

import android.content.Context;
import android.content.SharedPreferences;

public class NativeStorage {

    private static final String CacheName = "NativeStorage";

    public static String getString(Context context, String key)
    {
        SharedPreferences sp = context.getSharedPreferences(CacheName, Context.MODE_PRIVATE);
        // A missing key reads as "" here and as 0 in the int and long getters, so on a first
        // launch every counter starts at zero.
        return sp.getString(key, "");
    }

    public static void setString(Context context, String key, String value)
    {
        SharedPreferences sp = context.getSharedPreferences(CacheName, Context.MODE_PRIVATE);
        // commit writes to disk synchronously before returning, so the caller blocks on the write;
        // GameTimeHandler calls the long setter from its timer thread.
        sp.edit().putString(key, value).commit();
    }

    public static int getInt(Context context, String key)
    {
        SharedPreferences sp = context.getSharedPreferences(CacheName, Context.MODE_PRIVATE);
        return sp.getInt(key, 0);
    }

    public static void setInt(Context context, String key, int value)
    {
        SharedPreferences sp = context.getSharedPreferences(CacheName, Context.MODE_PRIVATE);
        sp.edit().putInt(key, value).commit();
    }

    public static long getLong(Context context, String key)
    {
        SharedPreferences sp = context.getSharedPreferences(CacheName, Context.MODE_PRIVATE);
        return sp.getLong(key, 0);
    }

    public static void setLong(Context context, String key, long value)
    {
        SharedPreferences sp = context.getSharedPreferences(CacheName, Context.MODE_PRIVATE);
        sp.edit().putLong(key, value).commit();
    }

}
