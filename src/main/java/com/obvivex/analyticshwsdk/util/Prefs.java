/*
 * Wraps one private SharedPreferences file named analyticshwsdk. A missing key reads as null, and
 * writes are applied asynchronously through apply.
 */
package com.obvivex.analyticshwsdk.util;

import android.content.Context;
import android.content.SharedPreferences;

public class Prefs {

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences("analyticshwsdk", Context.MODE_PRIVATE);
    }

    public static String getString(Context context, String key) {
        return prefs(context).getString(key, null);
    }

    public static void putString(Context context, String key, String value) {
        prefs(context).edit().putString(key, value).apply();
    }
}
