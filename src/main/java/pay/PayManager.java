/*
 * Singleton layer between the game bridge callbacks and PayClient. init creates the PayClient and
 * routes its events: result codes go to the bridge callback of the current purchase. Completed
 * purchases are queued in successPurchaseList and only delivered, one update per SKU plus a stat
 * event, once enablePayUpdate has run and an update listener is set. Product details are cached by
 * SKU id, filled in bulk by initSkuDetails or one at a time by getSkuDetails.
 */
package pay;

import android.app.Activity;
import android.text.TextUtils;
import android.util.Log;

import com.android.billingclient.api.BillingClient.BillingResponseCode;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.SkuDetails;
import com.android.billingclient.api.SkuDetailsResponseListener;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

import pay.cb.PayBridgeCallback;
import pay.cb.PayCallback;
import pay.cb.PayRecordCallback;
import pay.cb.PaySkuDetailsCallback;
import pay.cb.PayUpdatedCallback;

import stat.StatManager;

public class PayManager {

    private static final String TAG = "PayManager";

    private static PayManager instance;

    private PayClient payClient;

    private boolean enableUpdate;

    private ArrayList<Purchase> successPurchaseList;

    private HashMap<String, SkuDetails> saveSkuDetailsList;

    private Activity mMainActivity = null;

    private PayBridgeCallback payBridgePurchaseCallback = null;
    private PayBridgeCallback payBridgeUpdatedCallback = null;


    public static PayManager getInstance(){
        // Created lazily on first call; public methods that check payClient do nothing until init
        // has run.
        if(instance == null){
            instance = new PayManager();
        }
        return instance;
    }

    private void Log(String message)
    {
        android.util.Log.d(TAG, message);
    }

    public void init(Activity activity){
        mMainActivity = activity;

        // 缓存商品详情
        saveSkuDetailsList = new HashMap<>();

        // 缓存支付成功列表
        successPurchaseList = new ArrayList<>();

        // 请在所有代码初始化之后再启用通知
        enableUpdate = false;

        // Both onPaySuccess and responseCode go to the same bridge method, so the bridge tells
        // outcomes apart only by the two codes.
        payClient = new PayClient();
        payClient.init(mMainActivity, new PayCallback() {
            @Override
            public void onPaySuccess(int responseCode, int resultCode) {
                Log("onPaySuccess:" + responseCode + "-" + resultCode);
                if(payBridgePurchaseCallback != null) {
                    payBridgePurchaseCallback.onRequestPayment(responseCode, resultCode);
                }
            }

            @Override
            public void responseCode(int responseCode, int resultCode) {
                Log("responseCode:" + responseCode + "-" + resultCode);
                if(payBridgePurchaseCallback != null) {
                    payBridgePurchaseCallback.onRequestPayment(responseCode, resultCode);
                }
            }
        }, new PayUpdatedCallback() {
            @Override
            public void onPayUpdated(Purchase purchase, int state) {
                final String orderId = purchase.getOrderId();
                Log("onPayUpdated:" + orderId);
                // Only order IDs starting with GPA. are queued; other IDs are logged as warnings
                // and never delivered, though PayClient still consumes the purchase.
                if(orderId.startsWith("GPA.")){
                    successPurchaseList.add(purchase);

                    // Before enablePayUpdate, purchases pile up in the list and are flushed
                    // together when it is called.
                    if (enableUpdate) {
                        updateSuccessPayment();
                    }
                }else{
                    Log.w(TAG, "fake order id:" + orderId);
                }
            }
        });
    }

    /**
     * 启用更新支付
     */
    public void enablePayUpdate(){
        Log("enablePayUpdate");
        enableUpdate = true;
        updateSuccessPayment();
    }

    /**
     * 更新支付状态
     */
    private void updateSuccessPayment(){
        // The list is cleared only after delivery, so without an update listener purchases stay
        // queued until one is added and a later purchase or enablePayUpdate flushes them.
        if(successPurchaseList.size() > 0 && payBridgeUpdatedCallback != null){
            for (Purchase purchase : successPurchaseList){
                List<String> skuList = purchase.getSkus();
                for(String msku:skuList){
                    payBridgeUpdatedCallback.onPaymentUpdated(msku, SkuConstants.PurchaseState_PURCHASED);
                    Log("updateSuccessPayment:" + msku);
                }

                // Stat reporting runs once per purchase after all its SKUs are announced, each SKU
                // taking details from the cache or the store.
                statPurchase(purchase);
            }
            successPurchaseList.clear();
        }
    }

    public void addPaymentUpdatedListener(PayBridgeCallback payCallback) {
        payBridgeUpdatedCallback = payCallback;
    }

    public void initSkuDetails(String skuList){
        if(payClient == null){
            return;
        }

        Log("initSkuDetails");

        // The list is split on commas with no trimming, so "gem_10,gem_50" asks for two SKUs while
        // "gem_10, gem_50" asks for " gem_50" with a leading space.
        final String[] resultArr = skuList.split(",");
        payClient.querySkuDetails(Arrays.asList(resultArr), new SkuDetailsResponseListener() {
            @Override
            public void onSkuDetailsResponse(BillingResult billingResult, List<SkuDetails> skuDetailsList) {
                int responseCode = billingResult.getResponseCode();
                Log("onSkuDetailsResponse: " + responseCode);

                if (responseCode == BillingResponseCode.OK && skuDetailsList != null) {
                    // A successful response replaces the whole cache, dropping entries fetched one
                    // at a time earlier.
                    saveSkuDetailsList.clear();
                    for (SkuDetails skuDetails : skuDetailsList) {
                        saveSkuDetailsList.put(skuDetails.getSku(), skuDetails);
                    }
                    Log("saveSkuDetailsList: count " + saveSkuDetailsList.size());
                }
            }
        });
    }

    /**
     * 支付记录查询
     * @param payCallback
     */
    public void getPaymentRecord(final PayBridgeCallback payCallback){
        if(payClient == null){
            return;
        }

        Log("getPaymentRecord");

        payClient.queryPurchasesAsync(new PayRecordCallback() {
            @Override
            public void onGetPayRecords(List<Purchase> purchaseList) {
                // Null means the client was not connected and is passed on as null; otherwise the
                // SKUs of all owned purchases are flattened, so purchases holding [a] and [b, c]
                // yield "a,b,c".
                if(purchaseList != null){
                    // 遍历所有的获取到的sku列表
                    List<String> resultList = new ArrayList<>();
                    for (Purchase item : purchaseList){
                        resultList.addAll(item.getSkus());
                    }
                    final String str = TextUtils.join(",", resultList);
                    payCallback.onGetPaymentRecord(str);
                    Log("getPurchases records: " + str);
                }else{
                    payCallback.onGetPaymentRecord(null);
                    Log("getPurchases records: " + null);
                }

            }
        });
    }

    private void getSkuDetails(final String skuId, final PaySkuDetailsCallback payCallback){
        Log("getSkuDetails:" + skuId);

        // Cache hits answer at once; misses query the store for this single SKU and cache the
        // match. When PayClient is not connected the query is not sent and neither callback runs.
        SkuDetails skuDetails = saveSkuDetailsList.get(skuId);
        if(skuDetails != null){
            payCallback.onSuccess(skuDetails);
        }else{
            List<String> skuIdList = new ArrayList<>();
            skuIdList.add(skuId);
            payClient.querySkuDetails(skuIdList, new SkuDetailsResponseListener() {
                @Override
                public void onSkuDetailsResponse(BillingResult billingResult, List<SkuDetails> skuDetailsList) {
                    if (billingResult.getResponseCode() == BillingResponseCode.OK && skuDetailsList != null) {
                        for (SkuDetails skuDetails : skuDetailsList) {
                            String sku = skuDetails.getSku();
                            if(sku.equals(skuId)){
                                payCallback.onSuccess(skuDetails);
                                saveSkuDetailsList.put(skuDetails.getSku(), skuDetails);
                                return;
                            }
                        }
                    }
                    // Reached for a failed response, a null list, or a list without the requested
                    // SKU.
                    payCallback.onFail();
                }
            });
        }
    }

    /**
     * 购买
     * @param skuId
     */
    public void purchase(final String skuId, PayBridgeCallback payCallback) {
        if(payClient == null){
            return;
        }

        Log("purchase:" + skuId);

        // Only one purchase callback is held; a new purchase replaces it, so later results from
        // earlier purchases also go to the newest one.
        payBridgePurchaseCallback = payCallback;

        getSkuDetails(skuId, new PaySkuDetailsCallback() {
            @Override
            public void onSuccess(SkuDetails skuDetails) {
                // The billing flow starts only once details are known; if they cannot be found, no
                // purchase screen opens.
                payClient.launchBillingFlow(skuDetails);
            }
        });
    }

    /**
     * Stat purchase event
     * @param purchase
     */
    private void statPurchase(final Purchase purchase){
        if(payClient == null){
            return;
        }

        final ArrayList<String> skuList = purchase.getSkus();
        Log("statPurchase:" + skuList);

        // Each SKU is resolved separately, so a purchase with several SKUs produces one onPurchase
        // call per SKU whose details are found.
        for (String skuId : skuList){
            getSkuDetails(skuId, new PaySkuDetailsCallback() {
                @Override
                public void onSuccess(SkuDetails skuDetails) {
                    StatManager.getInstance().onPurchase(skuDetails, purchase);
                }
            });
        }
    }

    public void onResume(){
        if(payClient != null){

        }
    }

    public void onDestroy(){
        if(payClient != null){
            payClient.destroy();
        }
    }
}
