/*
 * Snapshot of device facts taken at construction: OS and model from Build, screen size, active
 * network and carrier name. toReportData serializes its public fields through LocalStorage.toJson.
 */
package com.obvivex.analyticshwsdk.data;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.telephony.TelephonyManager;
import android.util.DisplayMetrics;

import org.json.JSONObject;

public class DeviceInfo {
    public String deviceId;
    public int versionCode = Build.VERSION.SDK_INT;
    public String mobileModel = Build.MODEL;
    public String osVersion = Build.VERSION.RELEASE;
    public String screenPixel;
    public int networkType = -1;
    public String networkName = "";
    public String carrier;

    public DeviceInfo(Context context) {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        // Width comes before height, for example 1080*2340.
        screenPixel = metrics.widthPixels + "*" + metrics.heightPixels;
        NetworkInfo info = ((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
        if (info != null) {
            // Gives 0 for Wi-Fi and 1 for any other active network. With no active network, the
            // defaults -1 and an empty name remain.
            networkType = info.getType() == ConnectivityManager.TYPE_WIFI ? 0 : 1;
            networkName = info.getTypeName();
        }
        carrier = ((TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE)).getNetworkOperatorName();
    }

    public JSONObject toReportData() {
        return LocalStorage.toJson(this);
    }
}
