/*
 * Product detail callback; onSuccess must be implemented, while onFail does nothing by default.
 */
package pay.cb;

import com.android.billingclient.api.SkuDetails;

public abstract class PaySkuDetailsCallback {
    public abstract void onSuccess(SkuDetails skuDetails);

    public void onFail() {
    }
}
