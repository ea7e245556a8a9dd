/*
 * Holds the app-level fields sent with analytics reports. The constructor reads the version name
 * and code from the package manager, and restores the analytics key and channel id from Prefs.
 * Setters change fields in memory only, and save writes just those two keys back. toReportData
 * gathers every field, including the fixed SDK version, into one JSON object.
 */
package com.obvivex.analyticshwsdk.b;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;

import com.obvivex.analyticshwsdk.util.Prefs;

import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

public class AppInfo {
    private static final String SDK_VERSION = "1.0.0";
    private final Context mContext;
    private String analyticsKey;
    private String channelId;
    private String versionName;
    private int versionCode;
    private int reportMode;
    private int retryCount;
    private int batchSize;
    private String account;
    private String userName;

    public AppInfo(Context context) {
        mContext = context;
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            versionName = info.versionName;
            versionCode = info.versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        // Null on first run, since Prefs returns null for a missing key; these values persist only
        // after save.
        analyticsKey = Prefs.getString(context, "analyticsKey");
        channelId = Prefs.getString(context, "channelId");
    }

    /**
     * Only the analytics key and channel id are stored. Report mode, retry count, batch size,
     * account and user name return to their defaults on the next construction.
     */
    public void save() {
        Prefs.putString(mContext, "analyticsKey", analyticsKey);
        Prefs.putString(mContext, "channelId", channelId);
    }

    public JSONObject toReportData() {
        Map<String, Object> data = new HashMap<>();
        data.put("analyticsKey", analyticsKey);
        data.put("channelId", channelId);
        data.put("versionName", versionName);
        data.put("versionCode", versionCode);
        data.put("sdkVersion", SDK_VERSION);
        data.put("reportMode", reportMode);
        data.put("retryCount", retryCount);
        data.put("batchSize", batchSize);
        data.put("account", account);
        data.put("userName", userName);
        return new JSONObject(data);
    }

    public String getAnalyticsKey() {
        return analyticsKey;
    }

    public void setAnalyticsKey(String analyticsKey) {
        this.analyticsKey = analyticsKey;
    }

    public String getChannelId() {
        return channelId;
    }

    public void setChannelId(String channelId) {
        this.channelId = channelId;
    }

    public String getAppVersionName() {
        return versionName;
    }

    public void setVersionName(String versionName) {
        this.versionName = versionName;
    }

    public int getAppVersionCode() {
        return versionCode;
    }

    public String getSdkVersion() {
        return SDK_VERSION;
    }

    public String getDeviceType() {
        // Masks out the screen-size bits of screenLayout. Large (3) and xlarge (4) give pad;
        // undefined (0), small (1) and normal (2) give phone.
        int size = mContext.getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK;
        return size >= Configuration.SCREENLAYOUT_SIZE_LARGE ? "pad" : "phone";
    }

    public void setReportMode(int reportMode) {
        this.reportMode = reportMode;
    }

    public void setRetryCount(int retryCount) {
        this.retryCount = retryCount;
    }

    public void setBatchSize(int batchSize) {
        this.batchSize = batchSize;
    }

    public void setAccount(String account) {
        this.account = account;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }
}
