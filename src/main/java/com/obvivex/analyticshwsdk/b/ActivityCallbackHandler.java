/*
 * Receives a device id, stores it in the tracker's device info and logs it.
 */
package com.obvivex.analyticshwsdk.b;

import android.util.Log;

import com.obvivex.analyticshwsdk.ObtainDeviceidCallback;

class ActivityCallbackHandler implements ObtainDeviceidCallback {
    private static final String TAG = "AnalyticsHWSdk";
    private final SessionTracker mTracker;

    ActivityCallbackHandler(SessionTracker tracker) {
        mTracker = tracker;
    }

    @Override
    public void onReceived(String deviceId) {
        // Overwrites whatever id the tracker held before.
        mTracker.deviceInfo.deviceId = deviceId;
        Log.i(TAG, "device id " + deviceId);
    }
}
