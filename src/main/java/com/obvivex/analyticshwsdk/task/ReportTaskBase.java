/*
 * Builds and posts one analytics report over HTTP. execute hands the task to ReportHandler. run
 * assembles a JSON body from the attached ReportTask, the type number and any launch info, posts
 * it to the handler's server URL, then notifies observers through the main looper. setLaunchInfo
 * and setReport must be called before execute for their data to be included.
 */
package com.obvivex.analyticshwsdk.task;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.obvivex.analyticshwsdk.b.ReportHandler;
import com.obvivex.analyticshwsdk.data.ReportTask;

import org.json.JSONObject;

import java.io.IOException;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.HashMap;
import java.util.Map;
import java.util.Observable;

// Sent on the report thread; observers hear on the main thread whether the server took it (a Boolean).
public class ReportTaskBase extends Observable implements Runnable {
    private static final String TAG = "AnalyticsHWSdk";
    private final Context mContext;
    private final int mType;
    private JSONObject mLaunchInfo;
    private ReportTask mReport;

    /**
     * Package-private; code in other packages gets instances from TaskFactory.
     */
    ReportTaskBase(Context context, int type) {
        mContext = context;
        mType = type;
    }

    public void setLaunchInfo(String analyticsKey, String channelId, String sdkVersion, String deviceId, String userId,
                              String extra, String deviceType, String model, String appVersionName) {
        Map<String, Object> info = new HashMap<>();
        info.put("analyticsKey", analyticsKey);
        info.put("channelId", channelId);
        info.put("sdkVersion", sdkVersion);
        info.put("deviceId", deviceId);
        info.put("userId", userId);
        info.put("extra", extra);
        info.put("deviceType", deviceType);
        info.put("model", model);
        info.put("appVersionName", appVersionName);
        mLaunchInfo = new JSONObject(info);
    }

    public void setReport(ReportTask report) {
        mReport = report;
    }

    public void execute() {
        ReportHandler.getInstance(mContext).send(this);
    }

    @Override
    public void run() {
        boolean sent = false;
        try {
            // A task cancelled before sending skips the request entirely, and its observers get
            // false.
            if (!isCancelled()) {
                // Without a report, the body holds only the type and the launch info if set. Type
                // 2 with no launch info sends {"type":2}.
                JSONObject body = mReport != null ? mReport.toJson() : new JSONObject();
                body.put("type", mType);
                if (mLaunchInfo != null) {
                    body.put("launch", mLaunchInfo);
                }
                sent = post(ReportHandler.getInstance(mContext).getServerUrl(), body.toString());
            }
        } catch (Exception e) {
            Log.w(TAG, "report " + mType + " failed: " + e);
        }
        // Copied into a final local so the main-thread runnable can read it.
        final boolean success = sent;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                // Without setChanged, notifyObservers would call no observer.
                setChanged();
                // Cancellation is checked again here, so a report cancelled while in flight
                // notifies false even if the server answered 200.
                notifyObservers(success && !isCancelled());
            }
        });
    }

    private boolean isCancelled() {
        return mReport != null && mReport.isCancelled();
    }

    private static boolean post(String url, String body) throws IOException {
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        connection.setRequestMethod("POST");
        connection.setDoOutput(true);
        connection.setConnectTimeout(10000);
        connection.setReadTimeout(10000);
        connection.setRequestProperty("Content-Type", "application/json");
        OutputStream out = connection.getOutputStream();
        out.write(body.getBytes("UTF-8"));
        out.close();
        int code = connection.getResponseCode();
        connection.disconnect();
        Log.i(TAG, "report to " + url + ": " + code);
        // Only 200 counts as success, so 201 or 204 give false. The response body is never read.
        return code == HttpURLConnection.HTTP_OK;
    }
}
