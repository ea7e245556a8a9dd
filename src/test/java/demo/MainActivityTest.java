package demo;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AbsoluteLayout;

import com.obvivex.analyticshwsdk.data.LocalStorage;
import com.obvivex.analyticshwsdk.data.ReportTask;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

import zm.StartSplashDialog;
import zm.ZmBridge;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    /**
     * The immersive full-screen flags. Checks mask with BARS because other UI flags may be set
     * too.
     */
    static final int BARS = View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_FULLSCREEN | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY;
    private ActivityController<MainActivity> controller;
    private MainActivity activity;

    // one message a line; tag ConchJNI: the scripts the game received
    public static String logs(String tag) {
        StringBuilder sb = new StringBuilder();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag)) sb.append(item.msg).append('\n');
        return sb.toString();
    }

    // the events stored by the analytics SDK
    public static String events() {
        ReportTask task = LocalStorage.loadSessionReport(null, null);
        StringBuilder sb = new StringBuilder();
        for (ReportTask.Entry e : task.getEntries()) if (e.kind.equals("event")) sb.append(e.data);
        return sb.toString();
    }

    public static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Before
    public void setUp() {
        // enterGame is static and survives between tests, so it is reset here.
        ZmBridge.enterGame = false;
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        activity = controller.get();
    }

    @Test
    public void startRunsTheEngineFullScreenWithSplash() {
        assertTrue(logs("SafeDK").contains("appClassOnCreateBefore demo.APPAplication"));
        assertTrue(((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0) instanceof AbsoluteLayout);
        // The engine gets the proxy first, then the options, then init.
        assertTrue(logs("GameEngine").startsWith("set_runtime_proxy demo.RuntimeProxy\nset_option localize=true\n"
                + "set_option gameUrl=http://stand.alone.version/index.js\ninit 3 "));
        assertEquals(BARS, activity.getWindow().getDecorView().getSystemUiVisibility() & BARS);
        assertNotEquals(0, activity.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_FULLSCREEN);
        assertTrue(ShadowDialog.getLatestDialog() instanceof StartSplashDialog);
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        assertTrue(events().contains("\"eventId\":\"zm_onlaunch\""));
    }

    @Test
    public void broughtToFrontFinishesAndLaunchesViewloge() {
        // A brought-to-front instance finishes during create and relaunches through Viewloge.
        Intent intent = new Intent(activity, MainActivity.class).addFlags(Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT);
        MainActivity second = Robolectric.buildActivity(MainActivity.class, intent).create().get();
        assertTrue(second.isFinishing());
        assertTrue(logs("Viewloge").contains("launch demo.MainActivity 57113"));
    }

    @Test
    public void lifecycleReachesEngineAndGameOnlyOnceInGame() {
        controller.pause().resume();
        idle();
        // Before the game has been entered, a resume sends nothing to the scripts.
        assertEquals("", logs("ConchJNI"));
        ZmBridge.enterGame();
        idle();
        controller.pause().resume();
        idle();
        // Once in the game, each resume sends exactly one onshow call.
        assertEquals("zm.native.NativeCenter.call('NativeSystem','native_system_onshow','null')\n", logs("ConchJNI"));
        controller.pause().stop().destroy();
        // The engine sees all three pause and resume pairs (setup and two cycles), then destroy.
        assertTrue(logs("GameEngine").endsWith("onResume\nonPause\nonResume\nonPause\nonResume\nonPause\nonDestory\n"));
        // Destroying the activity ends the billing connection.
        assertTrue(logs("BillingClient").endsWith("endConnection\n"));
    }

    @Test
    public void backKey() {
        KeyEvent back = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK);
        ZmBridge.enterGame();
        idle();
        // In the game, the back key is consumed and passed to the game as onhide.
        assertTrue(activity.onKeyDown(KeyEvent.KEYCODE_BACK, back));
        idle();
        assertTrue(logs("ConchJNI").contains("native_system_onhide"));
        ZmBridge.enterGame = false;
        // Outside the game, a back down followed by an up finishes the activity.
        activity.dispatchKeyEvent(back);
        activity.dispatchKeyEvent(KeyEvent.changeAction(back, KeyEvent.ACTION_UP));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void exitDialog() {
        ZmBridge.exitGame();
        idle();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Close Idle Bear Island? ", shadowOf(dialog).getMessage().toString());
        // Clears the bars so the check below can show that cancel restores immersive mode.
        activity.getWindow().getDecorView().setSystemUiVisibility(0);
        dialog.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        idle();
        assertFalse(dialog.isShowing());
        assertFalse(activity.isFinishing());
        assertEquals(BARS, activity.getWindow().getDecorView().getSystemUiVisibility() & BARS);
        ZmBridge.exitGame();
        idle();
        // Confirming the second exit dialog finishes the activity.
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
        assertTrue(activity.isFinishing());
    }
}
