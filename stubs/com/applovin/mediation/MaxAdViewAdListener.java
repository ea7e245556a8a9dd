// Stand-in for the AppLovin MAX SDK's MaxAdViewAdListener (the real SDK is an ad service, not rebuilt here).
package com.applovin.mediation;

public interface MaxAdViewAdListener extends MaxAdListener {
    void onAdExpanded(MaxAd ad);

    void onAdCollapsed(MaxAd ad);
}
