/*
 * Forwards analytics events from script to StatManager: logAction parses a JSON string, takes the
 * event name out of the "_act_name" key and reports the remaining fields under that name.
 */
package zm;

import android.app.Activity;

import org.json.JSONException;
import org.json.JSONObject;

import stat.StatManager;

import utils.DebugLog;

public class ActBridge {
	
	private static final String Evt_Name_Key = "_act_name";
    public static Activity mMainActivity = null;
    private static final String LOG_TAG = "ActBridge";

    public static void logRegister(final String uuid) {
    	DebugLog.d(LOG_TAG,"logRegister uuid:" + uuid);

    }

    public static void logAction(final String paramsJsonStr) {
    	DebugLog.d(LOG_TAG,"logAction params:" + paramsJsonStr);
    	JSONObject jobj = null;
    	try{
    		jobj = new JSONObject(paramsJsonStr);
    	}catch(JSONException e){}
    	if(jobj != null){
    		String evtName = jobj.optString(Evt_Name_Key);
    		jobj.remove(Evt_Name_Key);
    		StatManager.getInstance().report(evtName, jobj);
    	}
    }

}
