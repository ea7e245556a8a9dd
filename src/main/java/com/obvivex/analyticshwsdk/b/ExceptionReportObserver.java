/*
 * Once the task notifies true, deletes the stored rows the exception report carried. On false the
 * rows stay in storage.
 */
package com.obvivex.analyticshwsdk.b;

import com.obvivex.analyticshwsdk.data.LocalStorage;
import com.obvivex.analyticshwsdk.data.ReportTask;
import com.obvivex.analyticshwsdk.task.ReportTaskBase;

import java.util.Observable;
import java.util.Observer;

class ExceptionReportObserver implements Observer {
    private final ReportTask mReport;

    ExceptionReportObserver(SessionTracker tracker, ReportTaskBase task, ReportTask report) {
        mReport = report;
    }

    @Override
    public void update(Observable task, Object success) {
        if ((Boolean) success) {
            LocalStorage.delete(mReport.getEntries());
        }
    }
}
