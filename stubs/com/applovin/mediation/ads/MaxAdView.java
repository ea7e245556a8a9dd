// Stand-in for the AppLovin MAX SDK's MaxAdView (the real SDK is an ad service, not rebuilt here).
package com.applovin.mediation.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.widget.FrameLayout;

import com.applovin.mediation.MaxAdViewAdListener;

public class MaxAdView extends FrameLayout {
    private static final String LOG_TAG = "AppLovinSdk";
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final String adUnitId;
    private MaxAdViewAdListener listener;

    public MaxAdView(String adUnitId, Context context) {
        super(context);
        this.adUnitId = adUnitId;
        Log.i(LOG_TAG, "MaxAdView " + adUnitId);
    }

    public void setListener(MaxAdViewAdListener listener) {
        this.listener = listener;
    }

    public void loadAd() {
        Log.i(LOG_TAG, "MaxAdView loadAd " + adUnitId);
        FullscreenAd.answerLoad(handler, adUnitId, listener, null);
    }

    public void startAutoRefresh() {
        Log.i(LOG_TAG, "MaxAdView startAutoRefresh " + adUnitId);
    }

    public void stopAutoRefresh() {
        Log.i(LOG_TAG, "MaxAdView stopAutoRefresh " + adUnitId);
    }

    public void destroy() {
        Log.i(LOG_TAG, "MaxAdView destroy " + adUnitId);
    }
}
