// Stand-in for the AppLovin MAX SDK's MaxRewardedAd (the real SDK is an ad service, not rebuilt here).
package com.applovin.mediation.ads;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxError;
import com.applovin.mediation.MaxReward;
import com.applovin.mediation.MaxRewardedAdListener;
import com.applovin.sdk.AppLovinSdk;

public class MaxRewardedAd {
    private static final String LOG_TAG = "AppLovinSdk";
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final String adUnitId;
    private MaxRewardedAdListener listener;
    private MaxAd loadedAd = null;

    private MaxRewardedAd(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    // A new ad object on each call here (the caller keeps it).
    public static MaxRewardedAd getInstance(String adUnitId, Activity activity) {
        Log.i(LOG_TAG, "MaxRewardedAd getInstance " + adUnitId);
        return new MaxRewardedAd(adUnitId);
    }

    public void setListener(MaxRewardedAdListener listener) {
        this.listener = listener;
    }

    public boolean isReady() {
        return loadedAd != null;
    }

    public void loadAd() {
        Log.i(LOG_TAG, "MaxRewardedAd loadAd " + adUnitId);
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
        Log.i(LOG_TAG, "MaxRewardedAd showAd " + adUnitId);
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
                listener.onUserRewarded(ad, new MaxReward());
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
        Log.i(LOG_TAG, "MaxRewardedAd destroy " + adUnitId);
        loadedAd = null;
    }
}
