/*
 * Vibrates the device through the activity's Vibrator service, with a 15 ms pulse for vibrateShort
 * and a 400 ms pulse for vibrateLong.
 */
package zm;

import android.app.Activity;
import android.content.Context;
import android.os.Vibrator;

public class DeviceBridge {

	public static Activity mMainActivity = null;

    public DeviceBridge() {
    	
    }

    public static void vibrateShort() {
    	 // mMainActivity starts null, so ZmBridge.setMainActivity must have run first.
    	 Vibrator vibrator = (Vibrator) mMainActivity.getSystemService(Context.VIBRATOR_SERVICE);
         vibrator.vibrate(15L);
    }

    public static void vibrateLong() {
   	 Vibrator vibrator = (Vibrator) mMainActivity.getSystemService(Context.VIBRATOR_SERVICE);
        vibrator.vibrate(400L);
    }
}
