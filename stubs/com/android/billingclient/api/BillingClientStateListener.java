// Stand-in for the Play Billing client's BillingClientStateListener (4.x API; the real library only talks to the Play Store's billing service, which is not here).
package com.android.billingclient.api;

public interface BillingClientStateListener {
    void onBillingSetupFinished(BillingResult billingResult);

    void onBillingServiceDisconnected();
}
