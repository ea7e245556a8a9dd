// Stand-in for the AppLovin MAX SDK's MaxAdView (the real SDK is an ad service, not rebuilt here).
package com.applovin.mediation.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.widget.FrameLayout;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdViewAdListener;
import com.applovin.mediation.MaxError;
import com.applovin.sdk.AppLovinSdk;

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
        final int errorCode = AppLovinSdk.loadErrorCode;
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (errorCode != 0) {
                    listener.onAdLoadFailed(adUnitId, new MaxError(errorCode, "No fill"));
                } else {
                    listener.onAdLoaded(new MaxAd(adUnitId));
                }
            }
        });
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
