/*
 * Central bridge between the Android activity and the script runtime. setMainActivity hands the
 * activity to every other bridge. callZMNativeCenter turns a domain, an action and a JSON payload
 * into a NativeCenter.call script expression and runs it through ConchJNI. The remaining methods
 * post splash, enter-game and exit work onto the main thread.
 */
package zm;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import demo.MainActivity;

import eldetia.game.browser.ConchJNI;

import org.json.JSONObject;

import remote.RemoteConfig;

import utils.DebugLog;
import utils.PackageUtils;

public class ZmBridge {

    public static Activity mMainActivity = null;
    public static Handler m_Handler = new Handler(Looper.getMainLooper());
    public static boolean enterGame = false;
    private static final String LOG_TAG = "ZmBridge";

    /**
     * Must run before any bridge method that uses the activity, such as vibration or the network
     * check; it sets the same activity on all five other bridges.
     */
    public static void setMainActivity(Activity act){
        mMainActivity = act;
        DeviceBridge.mMainActivity = act;
        AdBridge.mMainActivity = act;
        ActBridge.mMainActivity = act;
        SystemBridge.mMainActivity = act;
        PayBridge.mMainActivity = act;
    }

    public static void hideStartSplash(){
    	m_Handler.post(new Runnable(){
			@Override
			public void run() {
				MainActivity.mStartDialog.dismissSplash();	
			}});
    }
    
    /**
     * Both tasks go to the main looper in the order posted, so enterGame is already true when
     * enablePayUpdate runs.
     */
    public static void enterGame(){      
    	m_Handler.post(new Runnable(){
			@Override
			public void run() {
				enterGame = true;	
				
			}});
    	PayBridge.enablePayUpdate();
    }

    public static String getVersionName() {
    	return PackageUtils.getVersionName(mMainActivity);
    }

    public static String getRemoteConfig(String key){
    	return RemoteConfig.getInstance().getRemoteConfig(key);
    }

    public static void exitGame() {
    	 DebugLog.d(LOG_TAG,"exitGame");
        m_Handler.post(new Runnable() {
            @Override
            public void run() {
            	// The cast requires the activity given to setMainActivity to be a MainActivity.
            	if(mMainActivity != null){
            		((MainActivity)mMainActivity).exitDialog();
            	}
            }
        });

    }

    /**
     * Posted to the main thread so the script always runs from there. jobj is converted only when
     * the task runs, so changes made to it before then are included.
     */
    public static void callZMNativeCenter(final String domain, final String action, final JSONObject jobj) {
        m_Handler.post(new Runnable() {
            @Override
            public void run() {
            	String method;
            	if(jobj != null){
            		// escape for embedding in a single-quoted JS string literal
            		String jsonStr = jobj.toString().replace("\\", "\\\\").replace("'", "\\'");
            		// For example, domain "NativeAd", action "native_onRewardedAdLoaded" and a
            		// payload with id "r1" give
            		// zm.native.NativeCenter.call('NativeAd','native_onRewardedAdLoaded','{"id":"r1"}').
            		method = "zm.native.NativeCenter.call('" + domain + "','" + action +"'," + "'" + jsonStr + "'" + ")";
            	}else{
            		// A null payload becomes the quoted text 'null', not a script null.
            		method = "zm.native.NativeCenter.call('" + domain + "','" + action +"'," + "'" + null + "'" + ")";
            	}
            	DebugLog.d(LOG_TAG,"callZMNativeCenter :" + method);
            	ConchJNI.RunJS(method);
            }
        });
    }

}
