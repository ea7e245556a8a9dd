package utils;

import static demo.MainActivityTest.*;
import static org.junit.Assert.*;

import com.applovin.sdk.AppLovinSdk;

import demo.MainActivity;

import java.lang.reflect.Field;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import zm.ZmBridge;

@RunWith(RobolectricTestRunner.class)
public class NativeInterAdTest {

    private ActivityController<MainActivity> controller;

    @Before
    public void setUp() throws Exception {
        ZmBridge.enterGame = false;
        // 0 lets ad loads succeed; failedLoadIsReportedNotShown sets 204.
        AppLovinSdk.loadErrorCode = 0;
        // NativeInterAd keeps its timers, count and showing flag in static fields, which survive
        // across tests.
        for (String name : new String[] {"pauseTimer", "adTimer", "adCount"}) field(name).setLong(null, 0);
        field("adShowing").setBoolean(null, false);
        controller = Robolectric.buildActivity(MainActivity.class).setup();
    }

    private static Field field(String name) throws Exception {
        Field f = NativeInterAd.class.getDeclaredField(name);
        f.setAccessible(true);
        return f;
    }

    // the code reads System.currentTimeMillis: move its timers back instead of waiting
    private static void move(String name, long by) throws Exception {
        field(name).setLong(null, field(name).getLong(null) + by);
    }

    /** Pauses for ms (by moving the pause time back), resumes; answers the interstitials shown so far. */
    private int pauseResume(long ms) throws Exception {
        controller.pause();
        move("pauseTimer", -ms);
        controller.resume();
        idle();
        // Counts log hits. With limit -1, split keeps trailing empty pieces, so hits = pieces − 1.
        // For example, "x showAd y showAd" splits into 3 pieces, which is 2 hits.
        return logs("AppLovinSdk").split("MaxInterstitialAd showAd", -1).length - 1;
    }

    @Test
    public void longPauseInGameShowsInterstitial() throws Exception {
        ZmBridge.enterGame();
        idle();
        // A 31 s pause in the game shows one interstitial and records ClickAd with ad_result 1.
        assertEquals(1, pauseResume(31000));
        assertTrue(events().contains("ClickAd"));
        assertTrue(events().contains("\"ad_result\":1"));
    }

    @Test
    public void atMostThreeTenMinutesApartOnlyInGame() throws Exception {
        // Outside the game there is no ad, and a 29 s pause is too short.
        assertEquals(0, pauseResume(31000));
        ZmBridge.enterGame();
        idle();
        assertEquals(0, pauseResume(29000));
        assertEquals(1, pauseResume(31000));
        // A second ad right after the first is not shown.
        assertEquals(1, pauseResume(31000));
        for (int i = 0; i < 3; i++) {
            // Each 10-minute move back allows one more ad, up to 3 in total, giving 2, 3, 3.
            move("adTimer", -10 * 60 * 1000);
            assertEquals(Math.min(2 + i, 3), pauseResume(31000));
        }
    }

    @Test
    public void failedLoadIsReportedNotShown() throws Exception {
        // 204 makes the load fail: nothing is shown, and ad_result 0 is recorded.
        AppLovinSdk.loadErrorCode = 204;
        ZmBridge.enterGame();
        idle();
        assertEquals(0, pauseResume(31000));
        assertTrue(events().contains("\"ad_result\":0"));
    }
}
