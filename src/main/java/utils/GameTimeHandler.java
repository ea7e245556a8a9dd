/*
 * Measures how long the game stays in the foreground each day and reports each newly completed
 * ten-minute block. init loads the stored total, the last reported count and the day mark, and
 * resets all three when the mark falls on another day. onResume starts a timer that adds elapsed
 * time every ten seconds, and onPause or onDestroy stops it. Each addition is saved and passed to
 * commitEvent, which hands new counts to TenjinEventHandler.
 */
package utils;

import android.app.Activity;

import java.util.Timer;
import java.util.TimerTask;

public class GameTimeHandler {

    private static final String LOG = "GameTimeHandler";
    private static final String TimeKey = "Time_Daily";
    private static final String TimeMarkKey = "Time_Mark";
    private static final String SendCountKey = "Time_Count";

    private static long dailyTime;
    private static long dailyTimeMark;
    private static int dailySendCount;

    private static Activity mActivity;

    public static void init(Activity activity)
    {
        mActivity = activity;
        dailySendCount = NativeStorage.getInt(mActivity, SendCountKey);
        dailyTime = NativeStorage.getLong(mActivity, TimeKey);
        dailyTimeMark = NativeStorage.getLong(mActivity, TimeMarkKey);
        // The day check runs only here, so a session that spans midnight keeps adding to the same
        // day's total.
        if(!isToday(dailyTimeMark))
        {
            dailySendCount = 0;
            NativeStorage.setInt(mActivity, SendCountKey, dailySendCount);
            dailyTime = 0;
            NativeStorage.setLong(mActivity, TimeKey, dailyTime);
            dailyTimeMark = System.currentTimeMillis();
            NativeStorage.setLong(mActivity, TimeMarkKey, dailyTimeMark);
        }
        timestamp = 0;
    }

    public static boolean isToday(long oldTimestamp)
    {
        long curTimestamp = System.currentTimeMillis();
        return getDayNum(oldTimestamp) == getDayNum(curTimestamp);
    }

    private static int getDayNum(long timestamp)
    {
        // Gives whole days since the epoch in UTC by long division: 90,000,000 ms gives day 1,
        // because one day is 86,400,000 ms.
        return (int) Math.ceil(timestamp / (24 * 60 * 60 * 1000));
    }

    private static long timestamp;

    public static void onResume() {
        startCount();
    }

    public static void onPause() {
        stopCount();
    }

    public static void onDestroy() {
        stopCount();
    }

    private static Timer timer;

    private static void startCount() {
        // Cancelling first keeps two resumes in a row from running two timers that would both add
        // time.
        stopCount();
        timestamp = System.currentTimeMillis();
        timer = new Timer();
        // Fires at once and then every 10 seconds on the Timer's own thread, so the storage writes
        // happen off the main thread.
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                addTotalTime();
            }
        }, 0, 10 * 1000);
    }

    private static void stopCount() {
        if(timer!=null) {
            timer.cancel();
        }
        timer = null;
    }

    private static void addTotalTime()
    {
        long curTimestamp = System.currentTimeMillis();
        // Skips ticks where the clock has not moved forward, so the total never shrinks.
        if(curTimestamp > timestamp) {
            dailyTime += (curTimestamp - timestamp);
            NativeStorage.setLong(mActivity, TimeKey, dailyTime);
            timestamp = curTimestamp;
            commitEvent();
        }
    }

    private static void commitEvent()
    {
        // Counts whole ten-minute units: 1,250,000 ms gives 2. Only a count above the last one
        // sent is reported, so a jump from 0 to 2 reports 2 alone.
        int curCount = (int)dailyTime / (10 * 60 * 1000);
        if(curCount > dailySendCount)
        {
            TenjinEventHandler.sendDailyGameTimeEvent(curCount);
            dailySendCount = curCount;
            NativeStorage.setInt(mActivity, SendCountKey, dailySendCount);
        }
    }
}
