// Stand-in for the AppLovin MAX SDK's MaxAd (the real SDK is an ad service, not rebuilt here).
package com.applovin.mediation;

public class MaxAd {
    private final String adUnitId;

    public MaxAd(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public String getAdUnitId() {
        return adUnitId;
    }

    // No mediated network here: the ad comes from the SDK itself.
    public String getNetworkName() {
        return "AppLovin";
    }
}
