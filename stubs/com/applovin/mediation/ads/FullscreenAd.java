// Stand-in for what the AppLovin MAX SDK's full-screen ads share (the real SDK is an ad service, not rebuilt here).
package com.applovin.mediation.ads;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdListener;
import com.applovin.mediation.MaxError;
import com.applovin.sdk.AppLovinSdk;

abstract class FullscreenAd {
    static final String LOG_TAG = "AppLovinSdk";
    final Handler handler = new Handler(Looper.getMainLooper());
    final String adUnitId;
    MaxAdListener listener;
    private MaxAd loadedAd = null;

    FullscreenAd(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    // Answers a load on the main looper: loaded (kept by owner, if any), or failed with the no fill a test has set.
    static void answerLoad(Handler handler, final String adUnitId, final MaxAdListener listener, final FullscreenAd owner) {
        final int errorCode = AppLovinSdk.loadErrorCode;
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (errorCode != 0) {
                    listener.onAdLoadFailed(adUnitId, new MaxError(errorCode, "No fill"));
                } else {
                    MaxAd ad = new MaxAd(adUnitId);
                    if (owner != null) {
                        owner.loadedAd = ad;
                    }
                    listener.onAdLoaded(ad);
                }
            }
        });
    }

    public boolean isReady() {
        return loadedAd != null;
    }

    public void loadAd() {
        Log.i(LOG_TAG, getClass().getSimpleName() + " loadAd " + adUnitId);
        answerLoad(handler, adUnitId, listener, this);
    }

    public void showAd() {
        Log.i(LOG_TAG, getClass().getSimpleName() + " showAd " + adUnitId);
        final MaxAd ad = loadedAd;
        loadedAd = null;
        handler.post(new Runnable() {
            @Override
            public void run() {
                listener.onAdDisplayed(ad);
            }
        });
        onShown(ad);
        handler.post(new Runnable() {
            @Override
            public void run() {
                listener.onAdHidden(ad);
            }
        });
    }

    // between displayed and hidden: what this kind of ad answers besides
    void onShown(MaxAd ad) {
    }

    public void destroy() {
        Log.i(LOG_TAG, getClass().getSimpleName() + " destroy " + adUnitId);
        loadedAd = null;
    }
}
