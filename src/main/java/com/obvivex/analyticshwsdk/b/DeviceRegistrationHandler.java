package com.obvivex.analyticshwsdk.b;

import android.content.Context;

// Run by LocalStorage once the store is open: the session saved there is reported.
class DeviceRegistrationHandler implements Runnable {
    private final SessionTracker mTracker;
    private final Context mContext;

    DeviceRegistrationHandler(SessionTracker tracker, Context context) {
        mTracker = tracker;
        mContext = context;
    }

    @Override
    public void run() {
        mTracker.reportSavedSession(mContext);
    }
}
