/*
 * Wraps android.util.Log so every debug, error and info call is gated by logState; the
 * one-argument overloads log under TAG.
 */
package utils;

import android.util.Log;

public class DebugLog {

    /**
     * A compile-time false, so each method here writes nothing; DebugToast reads the same flag.
     */
    public static final boolean logState = false;
    public static final String TAG = "log";
    public DebugLog() {
    }

    public static void d(String str) {
        if(logState) {
            Log.d(TAG, str);
        }
    }

    public static void d(String tag, String msg) {
        if(logState) {
            Log.d(tag, msg);
        }
    }

    public static void e(String str) {
        if(logState) {
            Log.e(TAG, str);
        }
    }

    public static void e(String tag, String msg) {
        if(logState) {
            Log.e(tag, msg);
        }
    }


    public static void i(String str) {
        if(logState) {
            Log.i(TAG, str);
        }
    }

    public static void i(String tag, String msg) {
        if(logState) {
            Log.i(tag, msg);
        }
    }


}
