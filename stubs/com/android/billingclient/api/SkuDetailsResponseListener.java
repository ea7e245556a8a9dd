// Stand-in for the Play Billing client's SkuDetailsResponseListener (4.x API; the real library only talks to the Play Store's billing service, which is not here).
package com.android.billingclient.api;

import java.util.List;

public interface SkuDetailsResponseListener {
    void onSkuDetailsResponse(BillingResult billingResult, List<SkuDetails> skuDetailsList);
}
