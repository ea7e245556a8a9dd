/*
 * Gives a stable device id. A random UUID is made on the first request and saved in Prefs, and
 * every later call returns that same saved value.
 */
package com.obvivex.analyticshwsdk.data;

import android.content.Context;

import com.obvivex.analyticshwsdk.util.Prefs;

import java.util.UUID;

public class DeviceIdProvider {

    public static void init(Context context, DeviceInfo deviceInfo) {
        deviceInfo.deviceId = getDeviceId(context);
    }

    public static String getDeviceId(Context context) {
        String deviceId = Prefs.getString(context, "deviceId");
        if (deviceId == null) {
            deviceId = UUID.randomUUID().toString();
            Prefs.putString(context, "deviceId", deviceId);
        }
        return deviceId;
    }
}
