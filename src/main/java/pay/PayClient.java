/*
 * Wraps the Google Play Billing client for one-time in-app products: it connects, starts
 * purchases, queries product details and owned purchases, and consumes bought items. init builds
 * the client with a purchase-update listener and starts the connection. Each public query first
 * checks readiness and, if the client is not connected, calls connectionService and returns
 * instead of waiting. Purchases in the PURCHASED state, whether from a purchase query or a
 * successful update, are reported to the PayUpdatedCallback and then consumed, so the same product
 * can be bought again. Disconnections are retried with a growing delay, and a successful setup
 * resets the retry count and replays owned purchases.
 */
package pay;

import android.app.Activity;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClient.BillingResponseCode;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.ConsumeParams;
import com.android.billingclient.api.ConsumeResponseListener;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchasesResponseListener;
import com.android.billingclient.api.PurchasesUpdatedListener;
import com.android.billingclient.api.SkuDetails;
import com.android.billingclient.api.SkuDetailsParams;
import com.android.billingclient.api.SkuDetailsResponseListener;

import java.util.ArrayList;
import java.util.List;

import pay.cb.PayCallback;
import pay.cb.PayRecordCallback;
import pay.cb.PayUpdatedCallback;

import utils.TenjinEventHandler;

public class PayClient {
    private static final String TAG = "PayClient";

    private BillingClient billingClient = null;

    private Activity mMainActivity = null;

    private PayUpdatedCallback payUpdatedCallback = null;

    /**
     * Upper bound, in seconds, of the squared backoff used by reConnect.
     */
    private static final long RetryConnectMaxInterval = 64L;
    /**
     * reConnect gives up once the attempt counter goes past this, so at most ten delayed
     * reconnects are scheduled between successful setups.
     */
    private static final long RetryConnectMaxCount = 10L;
    private int retryCount = 0;

    private void Log(String message)
    {
        android.util.Log.d(TAG, message);
    }

    /**
     * Must run before any other method; the remaining methods use billingClient without a null
     * check, and only connectionService throws when it is missing.
     */
    public void init(Activity activity, final PayCallback payCallback, PayUpdatedCallback payUpdatedCallback) {
        Log("init");
        mMainActivity = activity;
        this.payUpdatedCallback = payUpdatedCallback;

        billingClient = BillingClient.newBuilder(activity).setListener(new PurchasesUpdatedListener() {
            @Override
            public void onPurchasesUpdated(BillingResult billingResult, List<Purchase> purchases) {
                int responseCode = billingResult.getResponseCode();
                Log("onPurchasesUpdated: " + responseCode );

                // With OK, each purchase is handled by state: PURCHASED is announced to
                // payCallback and then recorded and consumed, PENDING is only announced, and other
                // states are skipped.
                if(responseCode ==  BillingClient.BillingResponseCode.OK && purchases != null) {
                    for (Purchase purchase : purchases) {
                        if (purchase.getPurchaseState() == Purchase.PurchaseState.PURCHASED) {
                            Log("purchase state PURCHASED");
                            payCallback.onPaySuccess(responseCode, SkuConstants.PurchaseState_PURCHASED);

                            handleSuccessPurchase(purchase);
                        }
                        else if (purchase.getPurchaseState() == Purchase.PurchaseState.PENDING) {
                            Log("purchase state PENDING");
                            payCallback.onPaySuccess(responseCode, SkuConstants.PurchaseState_PENDING);
                            // Here you can confirm to the user that they've started the pending
                            // purchase, and to complete it, they should follow instructions that
                            // are given to them. You can also choose to remind the user in the
                            // future to complete the purchase if you detect that it is still
                            // pending.
                        }
                    }
                }else if (responseCode ==  BillingClient.BillingResponseCode.ITEM_ALREADY_OWNED){
                    // ITEM_ALREADY_OWNED means an earlier purchase was never consumed; consuming
                    // it here frees the product for another purchase without reporting it through
                    // payUpdatedCallback.
                    if (purchases != null) {
                        for (Purchase purchase : purchases) {
                            if (purchase.getPurchaseState() == Purchase.PurchaseState.PURCHASED) {
                                Log("ITEM_ALREADY_OWNED purchase state PURCHASED");
                                payCallback.responseCode(responseCode, SkuConstants.PurchaseState_PURCHASED);

                                consumeAsync(purchase);
                            }
                            else if (purchase.getPurchaseState() == Purchase.PurchaseState.PENDING) {
                                payCallback.onPaySuccess(responseCode, SkuConstants.PurchaseState_PENDING);
                            }
                            else {
                                payCallback.responseCode(responseCode, SkuConstants.PurchaseState_FAIL);
                            }
                        }
                    }else {
                        // Without a purchase list, the already-owned result is still delivered
                        // through onPaySuccess, but with the FAIL state.
                        payCallback.onPaySuccess(responseCode, SkuConstants.PurchaseState_FAIL);
                    }
                }
                else {
                    // Handle any other error codes.
                    payCallback.responseCode(responseCode, SkuConstants.PurchaseState_FAIL);
                }
            }
        }).enablePendingPurchases().build();

        Log("BillingClient: Start connection...");
        connectionService();
    }

    public void destroy() {
        Log("destroy");

        // The connection is only ended when the client reports ready; otherwise destroy just logs.
        if (billingClient != null && billingClient.isReady()) {
            billingClient.endConnection();
        }
    }

    /**
     * 连接服务
     */
    private void connectionService() {
        if(billingClient == null){
            // Thrown when init has not built the client yet.
            throw new IllegalArgumentException("Please call init(); first!");
        }

        // Returning early keeps a call from starting a second connection while one is already
        // established.
        if(billingClient.isReady()){
            return;
        }

        Log("connectionService");

        billingClient.startConnection(new BillingClientStateListener() {
            @Override
            public void onBillingSetupFinished(BillingResult billingResult) {
                int responseCode = billingResult.getResponseCode();
                // Setup results other than OK are not retried here; the next public call that
                // finds the client not ready starts another connection.
                if (responseCode == BillingClient.BillingResponseCode.OK) {
                    // The BillingClient is ready. You can query purchases here.
                    Log( "onBillingSetupFinished: " + responseCode + " " + billingResult.getDebugMessage());
                    // Resetting the counter gives each later disconnection the full set of retries
                    // and the short early delays again.
                    retryCount = 0;
                    // 查询上次未完成的订单
                    queryPurchaseAndResume();
                }
            }
            @Override
            public void onBillingServiceDisconnected() {
                Log("onBillingServiceDisconnected");
                // Try to restart the connection on the next request to
                // Google Play by calling the startConnection() method.
                reConnect();
            }
        });
    }

    /**
     * 重新连接
     */
    private void reConnect() {
        // The counter grows with each disconnection and is reset only by a successful setup.
        retryCount++;
        if (retryCount > RetryConnectMaxCount) {
            Log("reConnect max count:" + retryCount);
            return;
        }

        Log("reConnect:" + retryCount);
        // The delay is min(n squared, 64) seconds plus up to one second of random jitter. Attempt
        // 3 waits 9 to 10 seconds, and attempt 8 reaches the 64-second cap and waits 64 to just
        // under 65 seconds.
        double waitMillis = (Math.min(Math.pow(retryCount, 2), RetryConnectMaxInterval)
                + Math.random()) * 1000;
        // The no-argument Handler posts to the looper of the thread running reConnect.
        android.os.Handler handler = new android.os.Handler();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                // Retry the initialization logic
                connectionService();
            }
        }, (long) waitMillis);
    }

    /**
     * 发起支付
     * @param skuDetails
     */
    public void launchBillingFlow(SkuDetails skuDetails) {
        // When not connected this only starts connecting; the purchase screen is not opened and
        // the caller has to ask again.
        if (!billingClient.isReady()) {
            connectionService();
            return;
        }

        Log("launchBillingFlow");

        BillingFlowParams flowParams = BillingFlowParams.newBuilder()
                .setSkuDetails(skuDetails)
                .build();
        BillingResult result = billingClient.launchBillingFlow(mMainActivity, flowParams);
        int responseCode = result.getResponseCode();
        String debugMessage = result.getDebugMessage();
        Log("launchBillingFlow: BillingResponse " + responseCode + " " + debugMessage);

        // OK only means the purchase screen opened; the outcome arrives later in the
        // PurchasesUpdatedListener set in init.
        if (responseCode == BillingResponseCode.OK) {
            TenjinEventHandler.sendPurchaseClickEvent();
        }
    }

    /**
     * 处理已支付的订单
     */
    private void handleSuccessPurchase(final Purchase purchase) {
        // The purchase is recorded through payUpdatedCallback before consumption is requested, so
        // it is reported even if consuming does not happen.
        Log("handleSuccessPurchase");

        // 更新支付记录
        payUpdatedCallback.onPayUpdated(purchase, SkuConstants.PurchaseState_PURCHASED);

        // 消耗掉时才能清除已有商品
        consumeAsync(purchase);
    }

    /**
     * 获取商品详情
     */
    public void querySkuDetails(final List<String> skuIdList, final SkuDetailsResponseListener skuDetailsResponseListener) {
        if (!billingClient.isReady()) {
            connectionService();
            return;
        }

        Log("querySkuDetails");

        // Only INAPP product details are requested, matching the purchase query and consume calls.
        SkuDetailsParams skuDetailsParamsBuilder = SkuDetailsParams.newBuilder()
                .setType(BillingClient.SkuType.INAPP)
                .setSkusList(skuIdList)
                .build();

        billingClient.querySkuDetailsAsync(skuDetailsParamsBuilder, skuDetailsResponseListener);
    }

    /**
     * 恢复支付
     */
    public void queryPurchaseAndResume(){
        // Passing null means owned purchases are only recorded and consumed, with no list handed
        // back.
        queryPurchasesAsync(null);
    }

    /**
     * 查询购买记录
     * @param payRecordCallback
     */
    public void queryPurchasesAsync(final PayRecordCallback payRecordCallback){
        if(!billingClient.isReady()){
            connectionService();

            // A null list signals that no query ran, while an empty list means the query succeeded
            // with no purchases; a non-OK response never reaches the callback.
            if (payRecordCallback != null) {
                payRecordCallback.onGetPayRecords(null);
            }
            return;
        }

        Log("queryPurchasesAsync");

        // Filled inside the listener; it is final so the anonymous class can capture it.
        final List<Purchase> resultList=new ArrayList<>();

        billingClient.queryPurchasesAsync(BillingClient.SkuType.INAPP, new PurchasesResponseListener() {
            @Override
            public void onQueryPurchasesResponse(BillingResult billingResult, List<Purchase> purchasesList) {
                int responseCode = billingResult.getResponseCode();
                Log("onQueryPurchasesResponse: " + responseCode);

                if (responseCode == BillingResponseCode.OK) {
                    // Every PURCHASED item goes through handleSuccessPurchase, so a purchase that
                    // is still unconsumed is reported again on each query.
                    for (Purchase purchase : purchasesList) {
                        if (purchase.getPurchaseState() == Purchase.PurchaseState.PURCHASED) {
                            handleSuccessPurchase(purchase);
                            resultList.add(purchase);
                        }
                    }

                    if(payRecordCallback != null){
                        payRecordCallback.onGetPayRecords(resultList);
                    }
                }
            }
        });
    }

    /**
     * 消费
     * @param purchase
     */
    private void consumeAsync(final Purchase purchase) {
        // If disconnected, the purchase is left unconsumed and is picked up again by
        // queryPurchaseAndResume after the next successful setup.
        if (!billingClient.isReady()) {
            connectionService();
            return;
        }

        Log("consumeAsync");

        // This method should be called for purchases of type 'inapp' only.
        int state = purchase.getPurchaseState();
        // Pending, unspecified and already acknowledged purchases are not consumed.
        if (state == Purchase.PurchaseState.PURCHASED && !purchase.isAcknowledged()){
            ConsumeParams consumeParams = ConsumeParams.newBuilder()
                    .setPurchaseToken(purchase.getPurchaseToken())
                    .build();

            ConsumeResponseListener listener = new ConsumeResponseListener() {
                @Override
                public void onConsumeResponse(BillingResult billingResult, String outToken) {
                    int responseCode = billingResult.getResponseCode();
                    String debugMessage = billingResult.getDebugMessage();
                    // The consume result is only logged; success or failure is not passed on.
                    Log("onConsumeResponse: " + responseCode + " " + debugMessage);
                }
            };

            billingClient.consumeAsync(consumeParams, listener);
        }
    }

}
