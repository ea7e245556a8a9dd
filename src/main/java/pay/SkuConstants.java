/*
 * Purchase state codes passed as resultCode to payment callbacks.
 */
package pay;

public interface SkuConstants {
    int PurchaseState_FAIL = 0;
    int PurchaseState_PURCHASED = 1;
    int PurchaseState_PENDING = 2;
}
