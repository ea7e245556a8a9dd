// Stand-in for the Play Billing client's BillingClient (4.x API; the real library only talks to the Play Store's billing service, which is not here).
package com.android.billingclient.api;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Random;
import java.util.UUID;

public class BillingClient {
    private static final String TAG = "BillingClient";

    public interface BillingResponseCode {
        int OK = 0;
        int USER_CANCELED = 1;
        int ITEM_ALREADY_OWNED = 7;
        int ITEM_NOT_OWNED = 8;
    }

    public interface SkuType {
        String INAPP = "inapp";
    }

    // The store: listed products and the purchases owned until consumed.
    private static final Map<String, SkuDetails> products = new LinkedHashMap<>();
    private static final List<Purchase> owned = new ArrayList<>();

    private static boolean nextFlowSet = false;
    private static int nextFlowCode;
    private static int nextFlowState;
    private static String nextFlowOrderId;

    private final PurchasesUpdatedListener listener;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private boolean ready = false;

    private BillingClient(PurchasesUpdatedListener listener) {
        this.listener = listener;
    }

    // Lists a product the store offers; nothing is listed by default.
    public static void listProduct(String sku, String price, long priceAmountMicros, String priceCurrencyCode) {
        Log.i(TAG, "listProduct " + sku + " " + price);
        products.put(sku, new SkuDetails(sku, price, priceAmountMicros, priceCurrencyCode));
    }

    // For tests only: the next billing flow (one) answers this code, with a purchase in this state (none for 0);
    // a null order id gets a "GPA." one. Without it a flow ends in USER_CANCELED.
    public static void setNextFlow(int responseCode, int purchaseState, String orderId) {
        Log.i(TAG, "setNextFlow " + responseCode + " " + purchaseState + " " + orderId);
        nextFlowSet = true;
        nextFlowCode = responseCode;
        nextFlowState = purchaseState;
        nextFlowOrderId = orderId;
    }

    public static Builder newBuilder(Context context) {
        return new Builder();
    }

    public static class Builder {
        private PurchasesUpdatedListener listener;

        public Builder setListener(PurchasesUpdatedListener listener) {
            this.listener = listener;
            return this;
        }

        /**
         * Returns the builder without effect; in the Play Billing library, build throws unless
         * this was called.
         */
        public Builder enablePendingPurchases() {
            return this;
        }

        /**
         * Builds even with no listener set, whereas the library's build throws when the listener
         * is null.
         */
        public BillingClient build() {
            return new BillingClient(listener);
        }
    }

    public boolean isReady() {
        return ready;
    }

    /**
     * Always reports OK on the main thread and marks the client ready, whereas the library reports
     * the real outcome of binding to the Play Store service.
     */
    public void startConnection(final BillingClientStateListener stateListener) {
        Log.i(TAG, "startConnection");
        handler.post(new Runnable() {
            @Override
            public void run() {
                ready = true;
                stateListener.onBillingSetupFinished(new BillingResult(BillingResponseCode.OK, ""));
            }
        });
    }

    public void endConnection() {
        Log.i(TAG, "endConnection");
        ready = false;
    }

    public BillingResult launchBillingFlow(Activity activity, BillingFlowParams params) {
        String sku = params.skuDetails.getSku();
        Log.i(TAG, "launchBillingFlow " + sku);
        int code = BillingResponseCode.USER_CANCELED;
        List<Purchase> purchases = null;
        if (nextFlowSet) {
            nextFlowSet = false;
            code = nextFlowCode;
            if (nextFlowState != 0) {
                String orderId = nextFlowOrderId != null ? nextFlowOrderId : newOrderId();
                Purchase purchase = new Purchase(orderId, sku, nextFlowState, UUID.randomUUID().toString());
                owned.add(purchase);
                purchases = new ArrayList<>();
                purchases.add(purchase);
            }
        }
        final BillingResult result = new BillingResult(code, "");
        final List<Purchase> answer = purchases;
        handler.post(new Runnable() {
            @Override
            public void run() {
                Log.i(TAG, "onPurchasesUpdated " + result.getResponseCode());
                listener.onPurchasesUpdated(result, answer);
            }
        });
        // Returns OK even when the client is not ready, whereas the library returns an error
        // result in that case.
        return new BillingResult(BillingResponseCode.OK, "");
    }

    public void querySkuDetailsAsync(SkuDetailsParams params, final SkuDetailsResponseListener detailsListener) {
        Log.i(TAG, "querySkuDetailsAsync " + params.skuType + " " + params.skusList);
        final List<SkuDetails> found = new ArrayList<>();
        for (String sku : params.skusList) {
            if (products.containsKey(sku)) {
                found.add(products.get(sku));
            }
        }
        handler.post(new Runnable() {
            @Override
            public void run() {
                detailsListener.onSkuDetailsResponse(new BillingResult(BillingResponseCode.OK, ""), found);
            }
        });
    }

    public void queryPurchasesAsync(String skuType, final PurchasesResponseListener purchasesListener) {
        Log.i(TAG, "queryPurchasesAsync " + skuType + " owned " + owned.size());
        final List<Purchase> found = new ArrayList<>(owned);
        handler.post(new Runnable() {
            @Override
            public void run() {
                purchasesListener.onQueryPurchasesResponse(new BillingResult(BillingResponseCode.OK, ""), found);
            }
        });
    }

    public void consumeAsync(final ConsumeParams params, final ConsumeResponseListener consumeListener) {
        Log.i(TAG, "consumeAsync " + params.purchaseToken);
        int code = BillingResponseCode.ITEM_NOT_OWNED;
        for (Iterator<Purchase> it = owned.iterator(); it.hasNext(); ) {
            if (it.next().getPurchaseToken().equals(params.purchaseToken)) {
                it.remove();
                code = BillingResponseCode.OK;
            }
        }
        final BillingResult result = new BillingResult(code, "");
        handler.post(new Runnable() {
            @Override
            public void run() {
                consumeListener.onConsumeResponse(result, params.purchaseToken);
            }
        });
    }

    private static String newOrderId() {
        Random random = new Random();
        return String.format(Locale.US, "GPA.%04d-%04d-%04d-%05d",
                random.nextInt(10000), random.nextInt(10000), random.nextInt(10000), random.nextInt(100000));
    }
}
