// Stand-in for AppLovin SafeDK's DexBridge (SafeDK is an outside ad-safety service, not rebuilt here).
package com.safedk.android.internal;

import android.app.Application;
import android.util.Log;

public class DexBridge {

    public static void appClassOnCreateBefore(Application application) {
        Log.d("SafeDK", "appClassOnCreateBefore " + application.getClass().getName());
    }
}
