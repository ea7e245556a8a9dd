/*
 * Singleton that forwards game analytics to two back ends: the local SessionTracker and Tenjin.
 * init must run first; in debug mode it returns before creating either, and the reporting methods
 * then return early. report sends an event to both, passing params as a map to the tracker and as
 * JSON to TenjinEventHandler. onPurchase and tenjinReport go to Tenjin only, and onPause and
 * onResume drive the tracker's session.
 */
package stat;

import android.app.Activity;

import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.SkuDetails;
import com.obvivex.analyticshwsdk.b.SessionTracker;
import com.tenjin.android.TenjinSDK;

import org.json.JSONException;
import org.json.JSONObject;

import utils.DebugLog;
import utils.PackageUtils;
import utils.TenjinEventHandler;
import utils.ZmUtils;

/**
 * 类:统计 (analytics SDK & Tenjin)
 */

public class StatManager {
    private static final String LOG_TAG = "StatManager";
    private static final String ANALYTICS_KEY = "YOUR_ANALYTICS_KEY";
    private static final String CHANNEL = "GooglePlay";
    private static final String TENJIN_API_KEY = "YOUR_TENJIN_API_KEY";
    private static StatManager instance = null;
    private Boolean DebugMode = false;
    private Activity mMainActivity = null;
    private SessionTracker sessionTracker;
    private TenjinSDK tenjin;

    public static StatManager getInstance() {
        if (instance == null) {
            instance = new StatManager();
        }
        return instance;
    }

    public void init(Activity activity, Boolean beDebug) {
        DebugMode = beDebug;
        // In debug mode, sessionTracker, tenjin and mMainActivity stay null, so the later
        // DebugMode checks are what keep reporting calls from touching them.
        if(beDebug)return;

        mMainActivity = activity;
        sessionTracker = new SessionTracker();
        sessionTracker.init(activity, ANALYTICS_KEY, CHANNEL, PackageUtils.getVersionName(activity));
        tenjin = TenjinSDK.getInstance(activity, TENJIN_API_KEY);
        tenjin.connect();
        TenjinEventHandler.init(activity);
    }

    public void report(String eventName) {
        report(eventName, new JSONObject());
    }

    public void report(String eventName, JSONObject params) {
        if(DebugMode)return;
        DebugLog.d(LOG_TAG, "report " + eventName + " " + params);
        sessionTracker.trackEvent(mMainActivity, eventName, "", ZmUtils.jsonToMap(params, null));
        TenjinEventHandler.addEvent(eventName, params);
    }

    public void rewardAdLoadEvent(String state, String network) {
        JSONObject params = new JSONObject();
        try {
            params.put("state", state);
            params.put("network", network);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Goes through report, so in debug mode nothing is sent.
        report("reward_ad_load", params);
    }

    public void tenjinReport(String eventName) {
        if(DebugMode)return;
        tenjin.eventWithName(eventName);
    }

    public void onPurchase(SkuDetails skuDetails, Purchase purchase) {
        if(DebugMode)return;
        // Dividing micros by one million gives the currency amount, so 990000 micros gives 0.99.
        // The quantity is fixed at 1.
        tenjin.transaction(skuDetails.getSku(), skuDetails.getPriceCurrencyCode(), 1,
                skuDetails.getPriceAmountMicros() / 1000000.0, purchase.getOriginalJson(), purchase.getSignature());
    }

    public void onPause() {
        // The null check lets these calls run in debug mode or before init, when no tracker
        // exists.
        if (sessionTracker != null)
            sessionTracker.onActivityPause(mMainActivity);
    }

    public void onResume() {
        if (sessionTracker != null)
            sessionTracker.onActivityResume(mMainActivity);
    }
}
