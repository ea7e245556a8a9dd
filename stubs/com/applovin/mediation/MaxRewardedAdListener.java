// Stand-in for the AppLovin MAX SDK's MaxRewardedAdListener (the real SDK is an ad service, not rebuilt here).
package com.applovin.mediation;

public interface MaxRewardedAdListener extends MaxAdListener {
    void onRewardedVideoStarted(MaxAd ad);

    void onRewardedVideoCompleted(MaxAd ad);

    void onUserRewarded(MaxAd ad, MaxReward reward);
}
