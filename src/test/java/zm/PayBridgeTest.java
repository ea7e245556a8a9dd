package zm;

import static demo.MainActivityTest.idle;
import static demo.MainActivityTest.logs;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClient.BillingResponseCode;
import com.android.billingclient.api.Purchase.PurchaseState;

import demo.MainActivity;

import java.lang.reflect.Field;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import pay.PayManager;

@RunWith(RobolectricTestRunner.class)
public class PayBridgeTest {

    @Before
    public void setUp() throws Exception {
        // PayManager's singleton and the stub's owned list are static. They are reset so purchases
        // from earlier tests do not show up.
        Field instance = PayManager.class.getDeclaredField("instance");
        instance.setAccessible(true);
        instance.set(null, null);
        Field owned = BillingClient.class.getDeclaredField("owned");
        owned.setAccessible(true);
        ((java.util.List<?>) owned.get(null)).clear();
        // Static too, and the payment-update tests turn it on.
        ZmBridge.enterGame = false;
        // Prices are in micros: 990000 is 0.99 USD.
        BillingClient.listProduct("a", "$0.99", 990000, "USD");
        BillingClient.listProduct("b", "$4.99", 4990000, "USD");
        Robolectric.buildActivity(MainActivity.class).setup();
        idle();
    }

    private static boolean game(String action, String json) {
        // Matches the tail of a script call, e.g. "'native_pay_onRequestPayment','{...}')".
        return logs("ConchJNI").contains("'" + action + "','" + json + "')");
    }

    @Test
    public void detailsAreCachedForPurchases() {
        PayBridge.getDetails("a,b");
        idle();
        PayBridge.requestPayment("a");
        idle();
        String store = logs("BillingClient");
        // Pieces minus one counts the occurrences. The single query shows requestPayment reused
        // the details from getDetails.
        assertEquals(1, store.split("querySkuDetailsAsync").length - 1);
        assertTrue(store.contains("launchBillingFlow a"));
    }

    @Test
    public void unpaidByDefault() {
        PayBridge.requestPayment("a");
        idle();
        // With no flow set, the store answers code 1, USER_CANCELED in Play Billing, and state 0.
        assertTrue(game("native_pay_onRequestPayment", "{\"code\":1,\"state\":0}"));
    }

    @Test
    public void completedPurchaseIsCreditedAndConsumed() {
        BillingClient.setNextFlow(BillingResponseCode.OK, PurchaseState.PURCHASED, null);
        PayBridge.addPaymentUpdatedListener();
        // enterGame turns on PayManager's payment updates, as ZmBridgeTest checks.
        ZmBridge.enterGame();
        PayBridge.requestPayment("a");
        idle();
        PayBridge.getPaymentRecord();
        idle();
        assertTrue(game("native_pay_onRequestPayment", "{\"code\":0,\"state\":1}"));
        assertTrue(game("native_pay_onPaymentUpdated", "{\"skuId\":\"a\",\"state\":1}"));
        // The consumed purchase is no longer owned, so the record is empty.
        assertTrue(game("native_pay_onGetPaymentRecord", "{\"records\":\"\"}"));
        String tenjin = logs("TenjinSDK");
        assertTrue(tenjin.contains("eventWithName purchaseclick"));
        // The values are sku, currency, quantity and price, with 990000 micros giving 0.99.
        assertTrue(tenjin.contains("transaction a USD 1 0.99 {"));
    }

    @Test
    public void orderNotFromStoreIsNotCredited() {
        // A purchase with this order id is still answered as paid to the request, but it is not
        // credited.
        BillingClient.setNextFlow(BillingResponseCode.OK, PurchaseState.PURCHASED, "12999763169054705758.1");
        PayBridge.addPaymentUpdatedListener();
        ZmBridge.enterGame();
        PayBridge.requestPayment("a");
        idle();
        assertTrue(game("native_pay_onRequestPayment", "{\"code\":0,\"state\":1}"));
        assertFalse(logs("ConchJNI").contains("native_pay_onPaymentUpdated"));
    }

    @Test
    public void recordListsOwnedSkus() {
        PayBridge.getDetails("a,b");
        idle();
        PayBridge.requestPayment("a");
        PayBridge.requestPayment("b");
        PayBridge.getPaymentRecord();
        // The two payment requests are queued tasks. Running them one at a time gives each its own
        // PURCHASED flow, and idle() then runs getPaymentRecord.
        for (int i = 0; i < 2; i++) {
            BillingClient.setNextFlow(BillingResponseCode.OK, PurchaseState.PURCHASED, null);
            shadowOf(Looper.getMainLooper()).runOneTask();
        }
        idle();
        assertTrue(game("native_pay_onGetPaymentRecord", "{\"records\":\"a,b\"}"));
    }

    @Test
    public void storeAnswersReachTheGame() {
        int[][] answers = {{BillingResponseCode.OK, PurchaseState.PENDING},
                {BillingResponseCode.ITEM_ALREADY_OWNED, PurchaseState.PURCHASED},
                {BillingResponseCode.ITEM_ALREADY_OWNED, 0}};
        for (int[] a : answers) {
            BillingClient.setNextFlow(a[0], a[1], null);
            PayBridge.requestPayment("a");
            idle();
            assertTrue(game("native_pay_onRequestPayment", "{\"code\":" + a[0] + ",\"state\":" + a[1] + "}"));
        }
    }
}
