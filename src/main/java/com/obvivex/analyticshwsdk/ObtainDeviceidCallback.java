/*
 * Callback through which a device id string is handed to a listener.
 */
package com.obvivex.analyticshwsdk;

public interface ObtainDeviceidCallback {
    void onReceived(String deviceId);
}
