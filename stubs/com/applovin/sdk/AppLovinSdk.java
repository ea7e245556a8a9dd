// Stand-in for the AppLovin MAX SDK's AppLovinSdk (the real SDK is an ad service, not rebuilt here).
package com.applovin.sdk;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

public class AppLovinSdk {
    private static final String LOG_TAG = "AppLovinSdk";
    private static AppLovinSdk instance = null;
    // Set by tests only: when not 0, every ad load fails with this error code (a no fill).
    public static int loadErrorCode = 0;

    public interface SdkInitializationListener {
        void onSdkInitialized(AppLovinSdkConfiguration configuration);
    }

    public static AppLovinSdk getInstance(Context context) {
        if (instance == null) {
            instance = new AppLovinSdk();
        }
        return instance;
    }

    public void setMediationProvider(String mediationProvider) {
        Log.i(LOG_TAG, "setMediationProvider " + mediationProvider);
    }

    public static void initializeSdk(Context context, final SdkInitializationListener listener) {
        Log.i(LOG_TAG, "initializeSdk");
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                listener.onSdkInitialized(new AppLovinSdkConfiguration());
            }
        });
    }
}
