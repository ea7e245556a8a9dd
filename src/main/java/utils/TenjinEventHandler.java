/*
 * Turns game events and counters into named reports sent through StatManager.tenjinReport.
 * addEvent passes each event to three checks, each of which matches one event name; AdCountHandler
 * and GameTimeHandler call the send methods directly. init must run first, since it loads the last
 * reported login day and sets the activity used by the storage calls.
 */
package utils;

import android.app.Activity;

import org.json.JSONObject;

import stat.StatManager;

public class TenjinEventHandler {

    private static final String LoginDayKey = "TJ_LoginDay";
    private static final String FDGameTimeKey = "TJ_FDGameTime";

    private static int loginDay;
    private static int fdGameTime;
    private static boolean isFirstDay;
    private static Activity mActivity;

    public static void init(Activity activity)
    {
        mActivity = activity;
        loginDay = NativeStorage.getInt(mActivity, LoginDayKey);
        fdGameTime = NativeStorage.getInt(mActivity, FDGameTimeKey);
        // isFirstDay is not stored, so it stays false until a Login event in this process sets it,
        // and playtime reports wait for that.
        isFirstDay = false;
    }

    public static void addEvent(String eventName, JSONObject params)
    {
        // check first login
        checkLoginDayEvent(eventName, params);

        checkUnlockIslandEvent(eventName, params);

        checkGuideFinishEvent(eventName, params);
    }

    /** 是否为第一天 **/
    private static void checkLoginDayEvent(String eventName, JSONObject params)
    {
        if(loginDay > 3)
        {
            return;
        }
        if(eventName.equals("Login"))
        {
            int day = params.optInt("day");
            // Only days 2 and 3 are reported, each once. With loginDay 0, day 2 sends "login2d"
            // and stores 2, so a later day 2 is skipped and day 3 sends "login3d".
            if(day > 1 && day < 4 && day > loginDay)
            {
                String data = "login" + day + "d";
                StatManager.getInstance().tenjinReport(data);
                loginDay = day;
                NativeStorage.setInt(mActivity, LoginDayKey, day);
            }
            // Set on every Login event that passes the guard above, whatever the day.
            isFirstDay = (params.optInt("is_first") == 1);
        }
    }

    private static void checkUnlockIslandEvent(String eventName, JSONObject params)
    {
        if(eventName.equals("UnlockIsland"))
        {
            int id = params.optInt("idx");
            String data = "unlockisland" + id;
            StatManager.getInstance().tenjinReport(data);
        }
    }

    private static void checkGuideFinishEvent(String eventName, JSONObject params)
    {
        if(eventName.equals("Guide"))
        {
            int step = params.optInt("step");
            // Sent each time a Guide event has a step of 999 or more, not just the first time.
            if(step >= 999)
            {
                StatManager.getInstance().tenjinReport("tutorial");
            }
        }
    }

    public static void sendPurchaseClickEvent()
    {
        StatManager.getInstance().tenjinReport("purchaseclick");
    }

    public static void sendRewardedAdCountEvent(int count)
    {
        if(checkAdReportCount(count)) {
            StatManager.getInstance().tenjinReport("reward_ads_" + count);
        }
    }

    public static void sendInterAdCountEvent(int count)
    {
        if(checkAdReportCount(count)) {
            StatManager.getInstance().tenjinReport("inter_ads_" + count);
        }
    }

    public static void sendDailyGameTimeEvent(int curCount)
    {
        // curCount comes from GameTimeHandler's ten-minute units, so counts 1 to 3 send
        // playtime10, playtime20 and playtime30.
        if(isFirstDay && curCount <= 3) {
            String gt = "playtime" + curCount * 10;
            StatManager.getInstance().tenjinReport(gt);
        }
    }

    private static boolean checkAdReportCount(int count)
    {
        // Ad totals are reported only when they equal exactly 4, 6 or 8.
        return count==4 || count==6 || count==8;
    }
}
