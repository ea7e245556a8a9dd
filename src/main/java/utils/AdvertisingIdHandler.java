/*
 * Looks up two device identifiers: the Google Play services advertising ID, fetched on a
 * background task into the public GA_Id field, and the Android ID, read synchronously and cached.
 */
package utils;

import android.app.Activity;
import android.content.Context;
import android.os.AsyncTask;
import android.provider.Settings;
import android.util.Log;

import com.google.android.gms.ads.identifier.AdvertisingIdClient;
import com.google.android.gms.common.GooglePlayServicesNotAvailableException;
import com.google.android.gms.common.GooglePlayServicesRepairableException;

import java.io.IOException;

public class AdvertisingIdHandler {
    /**
     * Stays empty until the background lookup in getGaId succeeds, so a reader that runs earlier,
     * or after a failed lookup, sees "".
     */
    public static String GA_Id = "";

    private static String Android_Id;

    /**
     * 获取Google AdvertisingId
     * 异步方法，结果写入GA_Id
     */
    public static void getGaId(final Activity activity) {
        // The advertising ID client blocks on I/O, so the lookup runs in doInBackground and
        // onPostExecute only logs the result on the main thread.
        new AsyncTask<Void, Void, String>() {
            @Override
            protected String doInBackground(Void... params) {
                AdvertisingIdClient.Info idInfo = null;
                try {
                    idInfo = AdvertisingIdClient.getAdvertisingIdInfo(activity.getApplicationContext());
                    // A limit-ad-tracking opt-out is only logged; the ID is still stored in GA_Id
                    // and returned.
                    if (idInfo.isLimitAdTrackingEnabled()) {
                        Log.i("GA_ID", "user has opted out of tracking");
                    }
                    GA_Id = idInfo.getId();
                    return idInfo.getId();
                } catch (IOException | GooglePlayServicesNotAvailableException | GooglePlayServicesRepairableException e) {
                    e.printStackTrace();
                    return "";
                }

            }

            @Override
            protected void onPostExecute(String id) {
                Log.i("GA_ID", "DEVICE_ID Access token retrieved:" + id);
            }
        }
                .execute();
    }

    /**
     * 获取Android_Id
     * 同步方法
     */
    public static String getAndroidId(Context context) {
        // Cached after the first non-null read, so later calls ignore their context; a null result
        // leaves the cache empty and the next call reads again.
        if (Android_Id == null) {
            Android_Id = Settings.System.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        }
        return Android_Id;
    }
}
