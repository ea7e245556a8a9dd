// Stand-in for the AppLovin MAX SDK's MaxRewardedAd (the real SDK is an ad service, not rebuilt here).
package com.applovin.mediation.ads;

import android.app.Activity;
import android.util.Log;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxReward;
import com.applovin.mediation.MaxRewardedAdListener;

public class MaxRewardedAd extends FullscreenAd {

    private MaxRewardedAd(String adUnitId) {
        super(adUnitId);
    }

    // A new ad object on each call here (the caller keeps it).
    public static MaxRewardedAd getInstance(String adUnitId, Activity activity) {
        Log.i(LOG_TAG, "MaxRewardedAd getInstance " + adUnitId);
        // MAX instead reuses one object per ad unit.
        return new MaxRewardedAd(adUnitId);
    }

    public void setListener(MaxRewardedAdListener listener) {
        this.listener = listener;
    }

    @Override
    void onShown(final MaxAd ad) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                ((MaxRewardedAdListener) listener).onUserRewarded(ad, new MaxReward());
            }
        });
    }
}
