package pay.cb;

import com.android.billingclient.api.Purchase;

import java.util.List;

public interface PayRecordCallback {
    /**
     * Receives the purchases found by a records query, as Play Billing Purchase objects.
     */
    void onGetPayRecords(List<Purchase> purchaseList);
}
