package com.obvivex.analyticshwsdk.task;

import android.content.Context;

public class TaskFactory {

    // type 0: launch info, 1: device detail / saved records, 2: daily active
    public static ReportTaskBase create(Context context, int type) {
        return new ReportTaskBase(context, type);
    }
}
