// Stand-in for the AppLovin MAX SDK's MaxInterstitialAd (the real SDK is an ad service, not rebuilt here).
package com.applovin.mediation.ads;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdListener;
import com.applovin.mediation.MaxError;
import com.applovin.sdk.AppLovinSdk;

public class MaxInterstitialAd {
    private static final String LOG_TAG = "AppLovinSdk";
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final String adUnitId;
    private MaxAdListener listener;
    private MaxAd loadedAd = null;

    public MaxInterstitialAd(String adUnitId, Activity activity) {
        this.adUnitId = adUnitId;
        Log.i(LOG_TAG, "MaxInterstitialAd " + adUnitId);
    }

    public void setListener(MaxAdListener listener) {
        this.listener = listener;
    }

    public boolean isReady() {
        return loadedAd != null;
    }

    public void loadAd() {
        Log.i(LOG_TAG, "MaxInterstitialAd loadAd " + adUnitId);
        final int errorCode = AppLovinSdk.loadErrorCode;
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (errorCode != 0) {
                    listener.onAdLoadFailed(adUnitId, new MaxError(errorCode, "No fill"));
                } else {
                    loadedAd = new MaxAd(adUnitId);
                    listener.onAdLoaded(loadedAd);
                }
            }
        });
    }

    public void showAd() {
        Log.i(LOG_TAG, "MaxInterstitialAd showAd " + adUnitId);
        final MaxAd ad = loadedAd;
        loadedAd = null;
        handler.post(new Runnable() {
            @Override
            public void run() {
                listener.onAdDisplayed(ad);
            }
        });
        handler.post(new Runnable() {
            @Override
            public void run() {
                listener.onAdHidden(ad);
            }
        });
    }

    public void destroy() {
        Log.i(LOG_TAG, "MaxInterstitialAd destroy " + adUnitId);
        loadedAd = null;
    }
}
