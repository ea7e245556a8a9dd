package pay.cb;

import com.android.billingclient.api.Purchase;

public interface PayUpdatedCallback {
    /**
     * Receives one purchase and its state code on each call.
     */
    void onPayUpdated(Purchase purchase, int state);
}
