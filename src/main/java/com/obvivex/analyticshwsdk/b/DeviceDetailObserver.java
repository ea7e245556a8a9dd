/*
 * Observer of a report task: when the task notifies success, it saves the current analytics key
 * under the firstLaunch preference.
 */
package com.obvivex.analyticshwsdk.b;

import android.content.Context;

import com.obvivex.analyticshwsdk.task.ReportTaskBase;
import com.obvivex.analyticshwsdk.util.Prefs;

import java.util.Observable;
import java.util.Observer;

class DeviceDetailObserver implements Observer {
    private final Context mContext;

    DeviceDetailObserver(SessionTracker tracker, ReportTaskBase task, Context context) {
        mContext = context;
    }

    @Override
    public void update(Observable task, Object success) {
        // The notified object must be a Boolean, and false leaves the preference untouched. A null
        // key is stored as the text "null" by String.valueOf.
        if ((Boolean) success) {
            Prefs.putString(mContext, "firstLaunch", String.valueOf(SessionTracker.appInfo.getAnalyticsKey()));
        }
    }
}
