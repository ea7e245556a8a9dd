/*
 * Relays payment calls from script to PayManager and sends results back as "NativePay" events.
 * Each method posts its PayManager call onto the main-thread Handler. Callbacks wrap the result
 * fields in JSON and pass it to ZmBridge.callZMNativeCenter with a ZmPayEvent name.
 * ZmBridge.enterGame calls enablePayUpdate when the game is entered.
 */
package zm;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import org.json.JSONException;
import org.json.JSONObject;

import pay.PayManager;
import pay.cb.PayBridgeCallback;

import utils.DebugLog;

public class PayBridge {
	
	private static final String PAY_DOMAIN = "NativePay";
    public static Activity mMainActivity = null;
    public static Handler m_Handler = new Handler(Looper.getMainLooper());
    private static final String LOG_TAG = "PayBridge";

    public PayBridge() {
        
    	
    }

    public static void enablePayUpdate(){
    	m_Handler.post(new Runnable() {
			@Override
			public void run() {
				PayManager.getInstance().enablePayUpdate();
			}
		});
    }

    /**
     * Registers a listener with PayManager that sends each update's skuId and state to script
     * under the payment-updated event.
     */
    public static void addPaymentUpdatedListener(){
    	DebugLog.d(LOG_TAG,"addPaymentUpdatedListener");
    	m_Handler.post(new Runnable() {
			@Override
			public void run() {
				PayManager.getInstance().addPaymentUpdatedListener(new PayBridgeCallback(){
					@Override
					public void onPaymentUpdated(String skuId, int state) {
						JSONObject jobj = new JSONObject();
						try {
							jobj.put("skuId", skuId);
							jobj.put("state", state);
						} catch (JSONException e) {
							// The exception is only printed; the event is still sent with
							// whichever fields were put.
							e.printStackTrace();
						}
						ZmBridge.callZMNativeCenter(PAY_DOMAIN,ZmPayEvent.NATIVE_PAY_ONPAYMENTUPDATED,jobj);					
					}
	
				});
			}
		});   	
    }

    /**
     * skuIds is passed as one unparsed string to PayManager.initSkuDetails, and this method sends
     * no result back.
     */
    public static void getDetails(final String skuIds){
    	DebugLog.d(LOG_TAG,"getDetails skuIds:" + skuIds);
    	m_Handler.post(new Runnable() {
			@Override
			public void run() {
				PayManager.getInstance().initSkuDetails(skuIds);
			}
		});
    }

    /**
     * The purchase result's code and state are sent to script unchanged under the request-payment
     * event.
     */
    public static void requestPayment(final String skuId){
    	DebugLog.d(LOG_TAG,"requestPayment skuId:" + skuId);
    	m_Handler.post(new Runnable() {
			@Override
			public void run() {
				PayManager.getInstance().purchase(skuId, new PayBridgeCallback(){

					@Override
					public void onRequestPayment(final int code, final int state) {
						JSONObject jobj = new JSONObject();
						try {
							jobj.put("code", code);
							jobj.put("state", state);
						} catch (JSONException e) {
							e.printStackTrace();
						}
						ZmBridge.callZMNativeCenter(PAY_DOMAIN,ZmPayEvent.NATIVE_PAY_ONREQUESTPAYMENT,jobj);					
					}
					
				});
			}
		});    	
    }

    /**
     * records arrives as a string and is stored as a string field, so script gets it as text
     * inside the records value, not as nested objects.
     */
    public static void getPaymentRecord(){
    	DebugLog.d(LOG_TAG,"getPaymentRecord");
    	m_Handler.post(new Runnable() {
			@Override
			public void run() {
				PayManager.getInstance().getPaymentRecord(new PayBridgeCallback(){

					@Override
					public void onGetPaymentRecord(final String records) {
						JSONObject jobj = new JSONObject();
						try {
							jobj.put("records", records);
						} catch (JSONException e) {
							e.printStackTrace();
						}	
						ZmBridge.callZMNativeCenter(PAY_DOMAIN,ZmPayEvent.NATIVE_PAY_ONGETPAYMENTRECORD,jobj);			
					}
				});
			}
		});    	
    }
}
