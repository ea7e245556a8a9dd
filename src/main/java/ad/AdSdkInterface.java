package ad;

import android.app.Activity;

import org.json.JSONObject;

/**
 * 广告接口
 */

public interface AdSdkInterface {

    /**
     * Called once by AdManager.init before any other method. Later calls receive the activity that
     * owns the ads and views.
     */
    public void initSdk(Activity activity);

    //==奖励广告
    public void createRewardAd(Activity activity, String adUnitId);
    public void loadRewardedAd(Activity activity, String adUnitId, AdLoadCallback rewardedAdLoadCallback);
    public void showRewardedAd(Activity activity, String adUnitId, AdShowCallback rewardedAdShowCallback);

    //==插屏广告
    public void createInterstitialAd(Activity activity, String adUnitId);
    public void loadInterstitialAd(Activity activity, String adUnitId, AdLoadCallback interstitialAdLoadCallback);
    public void showInterstitialAd(Activity activity, String adUnitId, AdShowCallback interstitialAdShowCallback);

    //==横幅广告
    public void createBannerAd(Activity activity, JSONObject params, AdLoadCallback adLoadCallback);
    public void loadAndShowBannerAd(Activity activity);
    public void removeBannerAd();

    public void onPause();
    public void onResume();
    public void onDestroy();
}
