/*
 * Measures how long an activity stayed online. setLoginTimeRecord stamps one static start time
 * shared by all callers. logout copies that start time and the current time into the given
 * LoginInfo and logs the gap. Without a prior stamp the start time is 0.
 */
package com.obvivex.analyticshwsdk;

import android.app.Activity;
import android.util.Log;

public class AnalyticsEvent {
    private static final String TAG = "AnalyticsHWSdk";
    private static long loginTime;

    public static class LoginInfo {
        public long loginTime;
        public long logoutTime;
    }

    public static void setLoginTimeRecord() {
        loginTime = System.currentTimeMillis();
    }

    public static void logout(Activity activity, LoginInfo info) {
        info.loginTime = loginTime;
        info.logoutTime = System.currentTimeMillis();
        Log.i(TAG, activity.getLocalClassName() + " online " + (info.logoutTime - info.loginTime) + " ms");
    }
}
