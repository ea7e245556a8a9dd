package ad;

import android.app.Activity;

import org.json.JSONObject;

/**
 * 类:插屏&横幅&视频&奖励广告
 */

public class AdManager {
    /**
     * Process-wide instance, created lazily on the first getInstance call.
     */
    private static AdManager instance = null;
    private AdSdkInterface adSdk;
    private Boolean DebugMode = false;
    private Activity mMainActivity = null;

    public static AdManager getInstance() {
        if (instance == null) {
            instance = new AdManager();
        }
        return instance;
    }

    /**
     * In debug mode no SDK is created and adSdk stays null. Ad calls then return early or fake
     * their callbacks, and the lifecycle methods skip the null adSdk. Outside debug mode this must
     * run before any ad call.
     */
    public void init(Activity activity,Boolean beDebug) {
        DebugMode = beDebug;
        if(beDebug)return;

        mMainActivity = activity;
        adSdk = new SdkMax();
        adSdk.initSdk(mMainActivity);
    }

    //--奖励广告
    public void createRewardAd(String rewardedAdId) {
        if(DebugMode)return;
        adSdk.createRewardAd(mMainActivity, rewardedAdId);
    }
    /**
     * Debug mode reports an immediate successful load, so callers can proceed without the network.
     */
    public void loadRewardedAd(String rewardedAdId, AdLoadCallback rewardedAdLoadCallback) {
        if(DebugMode)
        {
            rewardedAdLoadCallback.onAdLoaded(rewardedAdId);
            return;
        }
        adSdk.loadRewardedAd(mMainActivity, rewardedAdId, rewardedAdLoadCallback);
    }
    public void showRewardedAd(String rewardedAdId, AdShowCallback rewardedAdShowCallback) {
        // Debug mode replays a full successful view: opened, reward, closed, in that order.
        if(DebugMode)
        {
            rewardedAdShowCallback.onAdOpened(rewardedAdId);
            rewardedAdShowCallback.onUserEarnedReward(rewardedAdId);
            rewardedAdShowCallback.onAdClosed(rewardedAdId);
            return;
        }
        adSdk.showRewardedAd(mMainActivity, rewardedAdId, rewardedAdShowCallback);
    }

    //--横幅广告
    public void createBannerAd(String params, AdLoadCallback callback) {
        if(DebugMode)return;

        // Unparsable params fall back to an empty object. The banner is still created, with an
        // empty "adid".
        JSONObject jsonData = new JSONObject();
        try {
            jsonData = new JSONObject(params);
        } catch (Exception e) {
            e.printStackTrace();
        }
        adSdk.createBannerAd(mMainActivity, jsonData, callback);
    }
    public void loadAndShowBannerAd() {
        if(DebugMode)return;
        adSdk.loadAndShowBannerAd(mMainActivity);
    }
    public void removeBannerAd() {
        if(DebugMode)return;
        adSdk.removeBannerAd();
    }

    //--插屏广告
    public void createInterstitialAd(String interstitialAdId) {
        if(DebugMode)return;
        adSdk.createInterstitialAd(mMainActivity, interstitialAdId);
    }
    public void loadInterstitialAd(String interstitialAdId, AdLoadCallback interstitialAdLoadCallback) {
        if(DebugMode)
        {
            interstitialAdLoadCallback.onAdLoaded(interstitialAdId);
            return;
        }
        adSdk.loadInterstitialAd(mMainActivity, interstitialAdId, interstitialAdLoadCallback);
    }
    public void showInterstitialAd(String interstitialAdId, AdShowCallback interstitialAdShowCallback) {
        // Same as the rewarded debug path, but without a reward callback.
        if(DebugMode)
        {
            interstitialAdShowCallback.onAdOpened(interstitialAdId);
            interstitialAdShowCallback.onAdClosed(interstitialAdId);
            return;
        }

        adSdk.showInterstitialAd(mMainActivity, interstitialAdId, interstitialAdShowCallback);
    }

    public void onPause() {
        if (adSdk != null)
            adSdk.onPause();
    }

    public void onResume() {
        if (adSdk != null)
            adSdk.onResume();
    }

    public void onDestroy() {
        if (adSdk != null)
            adSdk.onDestroy();
    }
}
