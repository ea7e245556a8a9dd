// Stand-in for the Play Billing client's Purchase (4.x API; the real library only talks to the Play Store's billing service, which is not here).
package com.android.billingclient.api;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;

public class Purchase {
    public interface PurchaseState {
        int PURCHASED = 1;
        int PENDING = 2;
    }

    private final String orderId;
    private final String sku;
    private final int purchaseState;
    private final String purchaseToken;

    Purchase(String orderId, String sku, int purchaseState, String purchaseToken) {
        this.orderId = orderId;
        this.sku = sku;
        this.purchaseState = purchaseState;
        this.purchaseToken = purchaseToken;
    }

    public int getPurchaseState() {
        return purchaseState;
    }

    public String getOrderId() {
        return orderId;
    }

    public ArrayList<String> getSkus() {
        ArrayList<String> skus = new ArrayList<>();
        skus.add(sku);
        return skus;
    }

    public String getPurchaseToken() {
        return purchaseToken;
    }

    // Nothing here acknowledges a purchase.
    public boolean isAcknowledged() {
        return false;
    }

    public String getOriginalJson() {
        JSONObject json = new JSONObject();
        try {
            json.put("orderId", orderId);
            json.put("productId", sku);
            json.put("purchaseState", purchaseState);
            json.put("purchaseToken", purchaseToken);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return json.toString();
    }

    // Unsigned: the stand-in holds no store key.
    public String getSignature() {
        return "";
    }
}
