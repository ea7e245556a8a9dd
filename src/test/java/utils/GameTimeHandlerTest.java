package utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import demo.MainActivity;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

import zm.ActBridge;

@RunWith(RobolectricTestRunner.class)
public class GameTimeHandlerTest {
    private static final long MIN = 60 * 1000;
    private final Context app = RuntimeEnvironment.getApplication();

    /**
     * Seeds the stored marks before launch, so the handler reads them when it starts.
     */
    private ActivityController<MainActivity> launch(long mark, long daily, int count) {
        NativeStorage.setLong(app, "Time_Mark", mark);
        NativeStorage.setLong(app, "Time_Daily", daily);
        NativeStorage.setInt(app, "Time_Count", count);
        return Robolectric.buildActivity(MainActivity.class).setup();
    }

    // with the timer stopped: one tick finding `minutes` played since the last
    private void play(long minutes) throws Exception {
        Field last = GameTimeHandler.class.getDeclaredField("timestamp");
        last.setAccessible(true);
        // Moves the last tick back by `minutes`, so this tick counts that much time.
        last.setLong(null, System.currentTimeMillis() - minutes * MIN);
        // addTotalTime is private and static, so it is called through reflection.
        Method tick = GameTimeHandler.class.getDeclaredMethod("addTotalTime");
        tick.setAccessible(true);
        tick.invoke(null);
    }

    @Test
    public void firstDayPlaytimeEveryTenMinutes() throws Exception {
        // Pausing stops the timer, so only play() adds time; the day starts at 5 minutes.
        launch(System.currentTimeMillis(), 5 * MIN, 0).pause();
        ActBridge.logAction("{\"_act_name\":\"Login\",\"is_first\":1}");
        // 5 + 5 + 10 + 10 + 10 gives 40 minutes. Passing 10, 20 and 30 sends one playtime event
        // each.
        for (long minutes : new long[] {5, 10, 10, 10}) play(minutes);
        String sent = "";
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("TenjinSDK")) sent += item.msg + ";";
        assertTrue(sent.endsWith(";eventWithName playtime10;eventWithName playtime20;eventWithName playtime30;"));
        long stored = NativeStorage.getLong(app, "Time_Daily");
        // The upper bound leaves room for real time passing during the test.
        assertTrue(stored >= 40 * MIN && stored < 41 * MIN);
    }

    @Test
    public void newDayStartsFromZero() {
        // A mark 24 hours old is a new day: daily time restarts near zero, the count goes to 0,
        // and the mark moves to today.
        launch(System.currentTimeMillis() - 24 * 60 * MIN, 25 * MIN, 2).pause();
        assertTrue(NativeStorage.getLong(app, "Time_Daily") < MIN);
        assertEquals(0, NativeStorage.getInt(app, "Time_Count"));
        assertTrue(GameTimeHandler.isToday(NativeStorage.getLong(app, "Time_Mark")));
    }
}
