package zm;

import static demo.MainActivityTest.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Vibrator;

import demo.MainActivity;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowConnectivityManager;
import org.robolectric.shadows.ShadowNetworkInfo;

@RunWith(RobolectricTestRunner.class)
public class ZmBridgeTest {

    private MainActivity activity;

    @Before
    public void setUp() {
        // The flag is static, so it is reset before each test.
        ZmBridge.enterGame = false;
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    @Test
    public void splashEnterGameAndVersion() {
        ZmBridge.hideStartSplash();
        ZmBridge.enterGame();
        // enterGame posts its work, so the flag stays false until the looper runs.
        assertFalse(ZmBridge.enterGame);
        idle();
        assertFalse(MainActivity.mStartDialog.isShowing());
        assertTrue(ZmBridge.enterGame);
        assertTrue(logs("PayManager").contains("enablePayUpdate"));
        assertEquals("1.9.4", ZmBridge.getVersionName());
    }

    @Test
    public void callZMNativeCenterEscapesForTheScript() throws Exception {
        ZmBridge.callZMNativeCenter("D", "a", new JSONObject().put("v", "it's \\ ok"));
        ZmBridge.callZMNativeCenter("D", "b", null);
        idle();
        // For the single-quoted script string, ' becomes \' and each backslash is doubled. The
        // JSON already holds the one backslash as two, so the script gets four. A null argument is
        // sent as 'null'.
        assertEquals("zm.native.NativeCenter.call('D','a','{\"v\":\"it\\'s \\\\\\\\ ok\"}')\n"
                + "zm.native.NativeCenter.call('D','b','null')\n", logs("ConchJNI"));
    }

    @Test
    public void systemEventsReachTheGame() throws Exception {
        SystemBridge.onShow();
        SystemBridge.onHide();
        SystemBridge.onLogin(new JSONObject().put("id", 1));
        SystemBridge.onLink(new JSONObject());
        idle();
        String c = "zm.native.NativeCenter.call('NativeSystem','native_system_";
        // onlogin and onlink add a "key" field to the given JSON. onshow and onhide send null.
        assertEquals(c + "onshow','null')\n" + c + "onhide','null')\n" + c + "onlogin','{\"id\":1,\"key\":\"native login\"}')\n"
                + c + "onlink','{\"key\":\"native link\"}')\n", logs("ConchJNI"));
    }

    @Test
    public void networkAvailable() {
        ShadowConnectivityManager cm = shadowOf(activity.getSystemService(ConnectivityManager.class));
        cm.setActiveNetworkInfo(ShadowNetworkInfo.newInstance(null, 1, 0, true, NetworkInfo.State.CONNECTED));
        assertTrue(SystemBridge.getNetWorkAvailable());
        cm.setActiveNetworkInfo(ShadowNetworkInfo.newInstance(null, 1, 0, true, NetworkInfo.State.DISCONNECTED));
        assertFalse(SystemBridge.getNetWorkAvailable());
        // No active network counts as unavailable.
        cm.setActiveNetworkInfo(null);
        assertFalse(SystemBridge.getNetWorkAvailable());
    }

    @Test
    public void vibrate() {
        Vibrator vibrator = activity.getSystemService(Vibrator.class);
        DeviceBridge.vibrateShort();
        // A short vibration lasts 15 ms, a long one 400 ms.
        assertEquals(15, shadowOf(vibrator).getMilliseconds());
        DeviceBridge.vibrateLong();
        assertEquals(400, shadowOf(vibrator).getMilliseconds());
    }
}
