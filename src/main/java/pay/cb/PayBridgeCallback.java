/*
 * Payment callbacks with empty defaults, so subclasses override only what they need.
 */
package pay.cb;

public abstract class PayBridgeCallback {
    public void onPaymentUpdated(String skuId, int state) {
    }

    public void onRequestPayment(int code, int state) {
    }

    public void onGetPaymentRecord(String records) {
    }
}
