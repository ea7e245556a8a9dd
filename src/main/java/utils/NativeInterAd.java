/*
 * Tries to show an interstitial ad when the game returns to the foreground after more than 30
 * seconds away. loadAndShow checks its gates: the game has been entered, no ad is on screen, fewer
 * than MaxCount tries in this process, and CD has passed since the last try. It then loads, and
 * shows only if the load finished within 300 ms. show's callbacks keep adShowing in step with the
 * ad on screen, and each result is reported through stat.
 */
package utils;

import ad.AdLoadCallback;
import ad.AdManager;
import ad.AdShowCallback;

import org.json.JSONException;
import org.json.JSONObject;

import stat.StatManager;

import zm.ZmBridge;

/**
 * Inter ad in Game
 */

public class NativeInterAd {

    private static final String LOG_TAG = "NativeInterAd";
    private static final long Interval = 30 * 1000;
    private static final long CD = 10 * 60 * 1000;

    private static final int MaxCount = 3;

    private static final String InterAdId = "native_interstitialad";

    private static boolean adShowing;
    private static long pauseTimer;
    private static long adTimer;
    /**
     * Held only in memory, so the MaxCount limit resets when the process restarts.
     */
    private static long adCount;

    private static void show() {
        AdManager.getInstance().showInterstitialAd(InterAdId, new AdShowCallback() {
            @Override
            public void onError(String id, int errorCode) {
                DebugLog.d(LOG_TAG,"onError:" + errorCode);
                // A failed show clears adShowing so a later resume can try again.
                NativeInterAd.onAdClosed();
                stat(false);
            }

            @Override
            public void onAdOpened(String id) {
                DebugLog.d(LOG_TAG,"onAdOpened");
                NativeInterAd.onAdOpened();
                stat(true);
            }

            @Override
            public void onAdClosed(String id) {
                DebugLog.d(LOG_TAG,"onAdClosed");
                NativeInterAd.onAdClosed();
            }

            @Override
            public void onUserEarnedReward(String id) {
                DebugLog.d(LOG_TAG,"onUserEarnedReward");
            }
        });
    }

    private static void loadAndShow()
    {
        // 未进入游戏或者正在显示，就不再尝试
        if(!ZmBridge.enterGame || adShowing) {
            return;
        }

        // 次数限制
        if(adCount >= MaxCount) {
            return;
        }

        // CD
        long curTimestamp = System.currentTimeMillis();
        if(curTimestamp - adTimer < CD)
        {
            return;
        }
        // The try's start time feeds both the CD gate and the 300 ms check in onAdLoaded. It is
        // recorded, and adCount raised, before loading, so a failed load still uses up a try and
        // starts the cooldown.
        adTimer = curTimestamp;

        // Load & Show
        adCount++;
        AdManager.getInstance().loadInterstitialAd(InterAdId, new AdLoadCallback() {
            @Override
            public void onAdLoaded(String id) {
                // A load finishing more than 300 ms after the try started is dropped and reported
                // as not shown, so the ad appears only right after the resume.
                if(System.currentTimeMillis() - adTimer <= 300) {
                    show();
                }
                else
                {
                    stat(false);
                }
            }

            @Override
            public void onError(String id, int errorCode) {
                stat(false);
            }
        });
    }

    public static void onAdOpened()
    {
        adShowing = true;
        // Only a show that actually opened counts toward the persisted total kept by
        // AdCountHandler.
        AdCountHandler.addInterAdCount();
    }

    public static void onAdClosed()
    {
        adShowing = false;
    }

    public static void onResume()
    {
        // pauseTimer starts at 0, so the first resume always passes. Returning 45 s after onPause
        // passes; returning after 20 s does not.
        if(System.currentTimeMillis() - pauseTimer > Interval) {
            loadAndShow();
        }
    }

    public static void onPause()
    {
        pauseTimer = System.currentTimeMillis();
    }

    private static void stat(boolean shown)
    {
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("ad_result", shown ? 1 : 0);
            jsonObject.put("ad_type", "Inter");
            jsonObject.put("ad_start_time", adTimer);
            jsonObject.put("ad_stop_time", System.currentTimeMillis());
            jsonObject.put("limit_count", -1);
            jsonObject.put("ad_position", "resume");
            StatManager.getInstance().report("ClickAd", jsonObject);
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

}
