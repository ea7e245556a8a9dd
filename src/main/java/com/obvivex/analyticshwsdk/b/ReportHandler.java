package com.obvivex.analyticshwsdk.b;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.util.Log;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

// Sends the reports one after another off the main thread; those made before start wait for it.
public class ReportHandler {
    private static final String TAG = "AnalyticsHWSdk";
    private static ReportHandler instance;
    /**
     * A single thread runs the reports one at a time, in the order they were sent.
     */
    private final ExecutorService mExecutor = Executors.newSingleThreadExecutor();
    private final List<Runnable> mWaiting = new ArrayList<>();
    private String mServerUrl;
    private boolean mStarted;

    private ReportHandler(Context context) {
        try {
            Bundle metaData = context.getPackageManager().getApplicationInfo(context.getPackageName(),
                    PackageManager.GET_META_DATA).metaData;
            // With no meta-data, or if the package lookup throws, mServerUrl stays null, and
            // getServerUrl returns null.
            mServerUrl = metaData != null ? metaData.getString("analytics_server_url") : null;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
    }

    public static synchronized ReportHandler getInstance(Context context) {
        if (instance == null) {
            // Keeps the application context so the singleton holds no activity.
            instance = new ReportHandler(context.getApplicationContext());
        }
        return instance;
    }

    /**
     * A task waiting before start runs before any task sent after start, because send shares this
     * lock.
     */
    public synchronized void start(AppInfo appInfo) {
        Log.i(TAG, "reports of " + appInfo.getAnalyticsKey() + " go to " + mServerUrl);
        mStarted = true;
        for (Runnable task : mWaiting) {
            mExecutor.execute(task);
        }
        mWaiting.clear();
    }

    /**
     * Shares start's lock, so no task can join mWaiting after it has been drained.
     */
    public synchronized void send(Runnable task) {
        if (mStarted) {
            mExecutor.execute(task);
        } else {
            mWaiting.add(task);
        }
    }

    public String getServerUrl() {
        return mServerUrl;
    }
}
