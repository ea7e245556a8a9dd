/*
 * Carries app lifecycle, login and link events to script as "NativeSystem" events, and answers
 * script queries about the network and account. The on* methods post to the main-thread Handler
 * and send through ZmBridge.callZMNativeCenter. The getters and review run at once on the calling
 * thread.
 */
package zm;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import net.NetUtil;

import org.json.JSONException;
import org.json.JSONObject;

import review.GameReviewManager;

import utils.DebugLog;

public class SystemBridge {

	private static final String SYSTEM_DOMAIN = "NativeSystem";
    public static Activity mMainActivity = null;
    public static Handler m_Handler = new Handler(Looper.getMainLooper());
    private static final String LOG_TAG = "SystemBridge";
	
	public SystemBridge(){}

    /**
     * Show and hide carry no payload, so callZMNativeCenter passes the text null as the third
     * argument.
     */
    public static void onShow() {
    	DebugLog.d(LOG_TAG,"onShow");
    	m_Handler.post(new Runnable(){
			@Override
			public void run() {
				ZmBridge.callZMNativeCenter(SYSTEM_DOMAIN,ZmSystemEvent.NATIVE_SYSTEM_ONSHOW,null);		
			}});
    }

    public static void onHide() {
    	DebugLog.d(LOG_TAG,"onHide");
    	m_Handler.post(new Runnable(){
			@Override
			public void run() {
				ZmBridge.callZMNativeCenter(SYSTEM_DOMAIN,ZmSystemEvent.NATIVE_SYSTEM_ONHIDE,null);		
			}});
    }

    /**
     * jobj must not be null, because toString is called while logging. Inside the posted task the
     * caller's object is changed in place: "key" is set to "native login", replacing any existing
     * key, before sending.
     */
    public static void onLogin(final JSONObject jobj){
    	DebugLog.d(LOG_TAG,"onLogin: " + jobj.toString());
    	m_Handler.post(new Runnable(){
			@Override
			public void run() {
				try {
					jobj.put("key", "native login");
				} catch (JSONException e) {
					e.printStackTrace();
				}
				ZmBridge.callZMNativeCenter(SYSTEM_DOMAIN,ZmSystemEvent.NATIVE_SYSTEM_ONLOGIN,jobj);		
			}});
    }

    /**
     * Same as onLogin, with key "native link" and the link event.
     */
    public static void onLink(final JSONObject jobj){
    	DebugLog.d(LOG_TAG,"onLink: " + jobj.toString());
        m_Handler.post(new Runnable(){
			@Override
			public void run() {
				try {
					jobj.put("key", "native link");
				} catch (JSONException e) {
					e.printStackTrace();
				}
				ZmBridge.callZMNativeCenter(SYSTEM_DOMAIN,ZmSystemEvent.NATIVE_SYSTEM_ONLINK,jobj);			
			}});
    }

    /**
     * Uses mMainActivity as the context, so setMainActivity must have run.
     */
    public static boolean getNetWorkAvailable() {
    	DebugLog.d(LOG_TAG,"getNetWorkState");
        return NetUtil.isNetworkAvailable(mMainActivity);
    }

    public static boolean getCanJsGameRun() {
    	DebugLog.d(LOG_TAG,"getCanJsGameRun");
    	return false;
    }

    public static String getGameLoginInfo(){
    	DebugLog.d(LOG_TAG,"getGameLoginInfo");

    	return "";
    }

    public static String getGameUserInfo(){
    	DebugLog.d(LOG_TAG,"getGameUserInfo");


    	return "";
    }


    public static void linkAcount(final String type){
    	DebugLog.d(LOG_TAG,"linkAcount: " + type);

    }

    public static boolean getLinkAcountState(final String type){
    	DebugLog.d(LOG_TAG,"getLinkAcountState: " + type);

    	return false;
    }

    /**
     * Unlike the on* methods, this calls GameReviewManager directly on the caller's thread without
     * posting to the Handler.
     */
    public static void review(){
    	DebugLog.d(LOG_TAG,"review");
    	GameReviewManager.getInstance().show();
    }


}
