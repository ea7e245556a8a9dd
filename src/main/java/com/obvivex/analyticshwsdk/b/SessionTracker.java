/*
 * Records app sessions, page visits and custom events, keeps them in LocalStorage, and sends
 * reports through tasks built by TaskFactory. init must run first: it builds the shared static
 * AppInfo and the DeviceInfo that the report methods read, sends launch, device-detail and
 * saved-exception reports, and starts ReportHandler. onActivityResume and onActivityPause are
 * meant to be called in pairs for each activity. Resume opens or rolls over the session and
 * inserts a page record. Pause fills in that page's duration and moves lastActiveTime forward, and
 * the next resume uses that time to decide whether more than 30 seconds of inactivity ended the
 * session.
 */
package com.obvivex.analyticshwsdk.b;

import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.Log;

import com.obvivex.analyticshwsdk.AnalyticsEvent;
import com.obvivex.analyticshwsdk.Information;
import com.obvivex.analyticshwsdk.ObtainDeviceidCallback;
import com.obvivex.analyticshwsdk.data.CustomEvent;
import com.obvivex.analyticshwsdk.data.DeviceIdProvider;
import com.obvivex.analyticshwsdk.data.DeviceInfo;
import com.obvivex.analyticshwsdk.data.LocalStorage;
import com.obvivex.analyticshwsdk.data.PageRecord;
import com.obvivex.analyticshwsdk.data.ReportTask;
import com.obvivex.analyticshwsdk.data.SessionRecord;
import com.obvivex.analyticshwsdk.task.ReportTaskBase;
import com.obvivex.analyticshwsdk.task.TaskFactory;
import com.obvivex.analyticshwsdk.util.NetworkUtils;
import com.obvivex.analyticshwsdk.util.Prefs;

import java.util.Map;
import java.util.UUID;

public class SessionTracker {
    private static final int TYPE_ONE = 1;
    private static final int TYPE_THREE = 3;
    private static final int TYPE_SIX = 6;
    /**
     * Set only as the last step of init, so a repeat call returns early, while an init that throws
     * partway leaves it false and runs again in full.
     */
    boolean initialized;
    /**
     * Wall-clock milliseconds of the last matching pause or session rollover; onActivityResume
     * raises it to the session start when it is older.
     */
    long lastActiveTime;
    PageRecord lastPage;
    /**
     * Once true, reportSavedSession returns at once; nothing in this class sets it back to false.
     */
    boolean remoteTaskSent;
    SessionRecord session;
    /**
     * Static, so every tracker shares one AppInfo; init always replaces it, and getAppInfo creates
     * it lazily.
     */
    static AppInfo appInfo;
    DeviceInfo deviceInfo;
    /**
     * Cached by getInformation after the first build and returned unchanged afterwards.
     */
    Information information;
    boolean logoutFlag;
    private static final String TAG = "AnalyticsHWSdk";

    /**
     * Creates an AppInfo only when none exists and a context is given, so with neither it returns
     * null.
     */
    public static AppInfo getAppInfo(Context context){
        if(appInfo == null&& context!=null){
            appInfo = new AppInfo(context);
        }
        return appInfo;
    }

    /**
     * Type 0 launch task filled from appInfo and deviceInfo, so both must already be set by init
     * or this throws.
     */
    private void reportDeviceInfo(Context context){
        ReportTaskBase task = TaskFactory.create(context, 0);
        task.setLaunchInfo(appInfo.getAnalyticsKey(), appInfo.getChannelId(), appInfo.getSdkVersion(), deviceInfo.deviceId, "null", "", appInfo.getDeviceType(), Build.MODEL,appInfo.getAppVersionName());
        task.execute();
    }

    private void checkDailyLaunch(Context context) {
        try {
            // Whole days since the epoch in UTC, e.g. 1,700,000,000,000 ms / 86,400,000 gives day
            // 19675.
            long nowDay = System.currentTimeMillis() / (1000L * 60L * 60L * 24L);
            String daySaved = Prefs.getString(context, "activeAppsTime");
            long savedDay = 0L;
            if (!TextUtils.isEmpty(daySaved)) {
                savedDay = Long.parseLong(daySaved);
            }
            // An empty stored value counts as day 0, so the first launch also reports; the day is
            // then overwritten, so only the first call on a given day reports.
            if (savedDay != nowDay) {
                ReportTask.reportDailyActive(context);
                Log.i(TAG, "the interval more than one day for launch");
            }
            Prefs.putString(context, "activeAppsTime", String.valueOf(nowDay));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Any non-null value under the firstLaunch key skips the report, so device details are sent on
     * each init until that key is written.
     */
    private void reportDeviceDetail(Context context) {
        String prefAppKey = Prefs.getString(context, "firstLaunch");
        if (prefAppKey != null) {
            Log.i(TAG, "device detail has been reported");
            return;
        }
        ReportTaskBase task = TaskFactory.create(context, TYPE_ONE);
        ReportTask reportTask = new ReportTask(appInfo, deviceInfo);
        reportTask.addSection(TYPE_ONE, deviceInfo.toReportData());
        task.setReport(reportTask);

        task.addObserver(new DeviceDetailObserver(this, task,
                context));

        task.execute();
    }

    /**
     * Sends stored sessions at most once per tracker, adding the device section to the loaded
     * report before sending.
     */
    final void reportSavedSession(Context context) {
        if (this.remoteTaskSent)
            return;
        ReportTask task = LocalStorage.loadSessionReport(appInfo, deviceInfo);
        // With nothing stored, the pending session task is cancelled rather than left to send an
        // empty report.
        if (task == null) {
            Log.w(TAG, "session in db is empty, cancel remote task");
            LocalStorage.cancelSessionTask();
            return;
        }
        task.addSection(TYPE_ONE, deviceInfo.toReportData());
        // Set before execute, so calls made while the send is in flight do nothing.
        this.remoteTaskSent = true;
        ReportTaskBase reportTask = TaskFactory.create(context, TYPE_ONE);
        reportTask.setReport(task);
        reportTask.addObserver(new SessionReportObserver(this,
                reportTask, task.getEntries()));
        reportTask.execute();
    }

    /**
     * Unlike sessions, stored exceptions have no sent flag, so each init loads and sends them
     * again if any remain.
     */
    private void reportSavedException(Context context) {
        ReportTask task = LocalStorage.loadExceptionReport(appInfo, deviceInfo);
        if (task == null) {
            Log.w(TAG, "exception in db is empty");
            return;
        }
        task.addSection(TYPE_ONE, deviceInfo.toReportData());
        ReportTaskBase reportTask = TaskFactory.create(context, TYPE_ONE);
        reportTask.setReport(task);
        reportTask.addObserver(new ExceptionReportObserver(this, reportTask,
                task));
        reportTask.execute();
    }

    /**
     * networkFlag is 1 when a network is available and -1 otherwise; interval stays 0 unless a
     * rollover sets it.
     */
    private SessionRecord createSession(Context context) {
        SessionRecord record = new SessionRecord();
        record.startTime = System.currentTimeMillis();
        record.sessionId = UUID.randomUUID().toString();
        record.networkFlag = (NetworkUtils.isNetworkAvailable(context) ? TYPE_ONE : -1);
        record.state = 0;
        record.interval = 0L;
        return record;
    }

    public void onActivityResume(Activity activity) {
        AnalyticsEvent.setLoginTimeRecord();
        long resumeTime;

        if (this.session == null) {
            this.session = createSession(activity);
            LocalStorage.insertSession(this.session);
        }
        resumeTime = System.currentTimeMillis();
        // Clamps an old value (e.g. 0 on the first resume) so the active span is measured from
        // this session's start.
        if (this.lastActiveTime < this.session.startTime)
            this.lastActiveTime = this.session.startTime;
        // Active span in ms; under 500 ms it becomes -1000, so duration is stored as -1, while
        // 45,300 ms stores 45 after integer division.
        long currentLastActiveTime = this.lastActiveTime - this.session.startTime;
        if (currentLastActiveTime < 500L)
            currentLastActiveTime = -1000L;
        // more than 30 s since the last activity: close the session and open a new one
        if (resumeTime - this.lastActiveTime > 1000L * 30L) {
            this.session.duration = currentLastActiveTime / 1000L;
            LocalStorage.updateSession(this.session);
            // Interval of the new session is the full wall time of the old one up to this resume,
            // e.g. start 0 and resume 120,000 gives 120000 ms.
            long sessionDuration = resumeTime - this.session.startTime;
            this.session = createSession(activity);
            this.session.interval = sessionDuration;
            LocalStorage.insertSession(this.session);
            // Resets the clock so the new session's active span starts at this resume.
            this.lastActiveTime = resumeTime;
        }
        // Referrer is the previous page's name, or empty on the first page of this tracker.
        String lastLocalClassName = this.lastPage != null ? this.lastPage.pageName
                : "";
        this.lastPage = new PageRecord();
        this.lastPage.pageName = activity.getLocalClassName();
        this.lastPage.sessionId = this.session.sessionId;
        this.lastPage.startTime = resumeTime;
        this.lastPage.duration = 0;
        this.lastPage.referrer = lastLocalClassName;
        // Monotonic time kept beside the wall-clock start, which is unaffected by clock changes.
        this.lastPage.elapsedTime = SystemClock.elapsedRealtime();
        LocalStorage.insertPage(this.lastPage);
    }

    /**
     * Runs synchronously; on any exception the callback is never invoked.
     */
    public void fetchDeviceId(final Context context, final ObtainDeviceidCallback obtainDeviceidCallback) {
        try {
            String deviceId = DeviceIdProvider.getDeviceId(context);
            if (obtainDeviceidCallback != null) {
                obtainDeviceidCallback.onReceived(deviceId);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The same value is stored as both account and user name; before init, getAppInfo creates the
     * AppInfo here.
     */
    public void setUserInfo(Context context, String username) {
        getAppInfo(context).setAccount(username);
        getAppInfo(context).setUserName(username);
    }

    public void init(Context context, final String analyticsKey,
                     String channelId, String versionName) {
        if (this.initialized)
            return;
        // Uses the application context so nothing below holds on to the caller's activity.
        Context curContext = context.getApplicationContext();

        checkDailyLaunch(curContext);

        // Always a fresh AppInfo, replacing any one made lazily by getAppInfo.
        appInfo = new AppInfo(curContext);
        appInfo.setReportMode(1);
        appInfo.setRetryCount(3);
        appInfo.setBatchSize(6);
        // Null or empty arguments keep whatever default AppInfo already has.
        if (analyticsKey != null && !"".equals(analyticsKey)) {
            appInfo.setAnalyticsKey(analyticsKey);
        }
        if (channelId != null && !"".equals(channelId)) {
            appInfo.setChannelId(channelId);
        }
        if (versionName != null && !"".equals(versionName)) {
            appInfo.setVersionName(versionName);
        }

        appInfo.save();
        // DeviceInfo must exist before the id lookup and the reports below, all of which read it.
        this.deviceInfo = new DeviceInfo(curContext);

        DeviceIdProvider.init(curContext, this.deviceInfo);
        fetchDeviceId(curContext, new ActivityCallbackHandler(this));
        LocalStorage.init(curContext, new DeviceRegistrationHandler(this,
                curContext));
        reportDeviceInfo(curContext);
        reportDeviceDetail(curContext);
        reportSavedException(curContext);
        ReportHandler.getInstance(curContext).start(appInfo);
        this.initialized = true;
    }

    /**
     * Opens a session if none exists so every event has a sessionId; it does not move
     * lastActiveTime.
     */
    public void trackEvent(Context curContext, String eventId, String label,
                           Map<String, Object> params) {
        if (this.session == null) {
            this.session = createSession(curContext);
            LocalStorage.insertSession(this.session);
        }
        CustomEvent event = new CustomEvent();
        event.eventId = eventId;
        event.label = label;
        event.params = params;
        event.timestamp = System.currentTimeMillis();
        event.sessionId = this.session.sessionId;
        LocalStorage.insertEvent(event);
    }

    /**
     * Unboxes the Boolean, so a null flag throws NullPointerException; true cancels both pending
     * session and exception tasks.
     */
    public void setLogoutState(Boolean flag){
        logoutFlag = flag;
        if(flag){
            LocalStorage.cancelSessionTask();
            LocalStorage.cancelExceptionTask();
        }
    }

    public Information getInformation(Context context){
        try {
            if(information!=null)
                return information;
            information = new Information();
            information.putData("deviceId", DeviceIdProvider.getDeviceId(context));
            information.putData("deviceType",appInfo.getDeviceType());
            information.putData("deviceVersionCode", deviceInfo.versionCode);
            information.putData("deviceOS", "android");
            information.putData("deviceMobile", deviceInfo.mobileModel);
            information.putData("deviceOsVer",  deviceInfo.osVersion);
            information.putData("devicePixel", deviceInfo.screenPixel);
            // A networkType of 0 is reported as wifi; any other value uses networkName.
            information.putData("deviceNetwork", deviceInfo.networkType == 0 ?
                "wifi" : deviceInfo.networkName);
            information.putData("deviceCarrier", deviceInfo.carrier);
            information.putData("appVersionName", appInfo.getAppVersionName());
            information.putData("appVersionCode", appInfo.getAppVersionCode());
            return information;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * AnalyticsEvent.logout runs for every pause; the page update happens only when the paused
     * activity matches the last resumed page.
     */
    public void onActivityPause(Activity activity) {
        AnalyticsEvent.logout(activity, new AnalyticsEvent.LoginInfo());
        if ((this.lastPage != null)
                && (activity.getLocalClassName().equals(lastPage.pageName))) {
            long pauseTime = System.currentTimeMillis();
            // Duration is stored in milliseconds, cast to int.
            lastPage.duration = ((int) (pauseTime - lastPage.startTime));
            LocalStorage.updatePage(lastPage);
            lastActiveTime = pauseTime;
            return;
        }
        // On a mismatch, lastActiveTime is left unchanged, so the next resume may treat the gap as
        // inactivity.
        Log.e(TAG, "did you forget to call onResume or onPause? "
                + activity.getLocalClassName());
    }
}
