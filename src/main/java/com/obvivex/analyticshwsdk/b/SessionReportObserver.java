/*
 * Handles the outcome of a session report. On success it deletes the sent rows from local storage
 * and clears the tracker's remoteTaskSent flag. On failure it only logs, leaving the rows and the
 * flag as they were.
 */
package com.obvivex.analyticshwsdk.b;

import android.util.Log;

import com.obvivex.analyticshwsdk.data.LocalStorage;
import com.obvivex.analyticshwsdk.data.ReportTask;
import com.obvivex.analyticshwsdk.task.ReportTaskBase;

import java.util.List;
import java.util.Observable;
import java.util.Observer;

class SessionReportObserver implements Observer {
    private static final String TAG = "AnalyticsHWSdk";
    private final SessionTracker mTracker;
    private final List<ReportTask.Entry> mEntries;

    SessionReportObserver(SessionTracker tracker, ReportTaskBase task, List<ReportTask.Entry> entries) {
        mTracker = tracker;
        mEntries = entries;
    }

    @Override
    public void update(Observable task, Object success) {
        if (!(Boolean) success) {
            Log.w(TAG, "session report not taken, records kept");
            return;
        }
        LocalStorage.delete(mEntries);
        // Reset only on success; after a failure the flag keeps whatever value the tracker gave
        // it.
        mTracker.remoteTaskSent = false;
    }
}
