// Stand-in for AppLovin SafeDK's Logger (SafeDK is an outside ad-safety service, not rebuilt here).
package com.safedk.android.utils;

import android.util.Log;

public class Logger {

    public static void d(String msg) {
        Log.d("SafeDK", msg);
    }
}
