package ad;

import android.app.Activity;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdListener;
import com.applovin.mediation.MaxAdViewAdListener;
import com.applovin.mediation.MaxError;
import com.applovin.mediation.MaxReward;
import com.applovin.mediation.MaxRewardedAdListener;
import com.applovin.mediation.ads.MaxAdView;
import com.applovin.mediation.ads.MaxInterstitialAd;
import com.applovin.mediation.ads.MaxRewardedAd;
import com.applovin.sdk.AppLovinSdk;
import com.applovin.sdk.AppLovinSdkConfiguration;
import com.applovin.sdk.AppLovinSdkUtils;

import org.json.JSONObject;

import stat.StatManager;

import utils.DebugLog;

/**
 * 类:插屏&横幅&奖励广告
 */

public class SdkMax implements AdSdkInterface {
    /**
     * Holds one rewarded ad, one interstitial and one banner view. Each format keeps the ID and
     * callbacks from its latest call and reports events to them.
     */
    private static final String LOG_TAG = "Max";
    /**
     * Sent to onError when a show is requested before an ad is ready, in the same way as SDK error
     * codes.
     */
    public static final int ERROR_CODE_NO_FILL = 3;
    //=============奖励广告
    private String rewardedAdId;
    private MaxRewardedAd rewardedAd = null;
    private boolean isRewardedAdLoading = false;
    private AdLoadCallback rewardedAdLoadCallback = null;
    private AdShowCallback rewardedAdShowCallback = null;
    /**
     * One listener serves every rewarded load and show. It reports to the callbacks stored last,
     * using rewardedAdId rather than the SDK's unit ID.
     */
    private MaxRewardedAdListener maxRewardedAdListener = new MaxRewardedAdListener() {
        @Override
        public void onAdLoaded(final MaxAd ad) {
            isRewardedAdLoading = false;
            if (rewardedAdLoadCallback != null)
                rewardedAdLoadCallback.onAdLoaded(rewardedAdId);

            DebugLog.d(LOG_TAG, "Rewarded onAdLoaded " + ad.getNetworkName());
            // Statistics tags "start", "success", "fail", "display", "close" and "reward" trace
            // the rewarded ad flow.
            StatManager.getInstance().rewardAdLoadEvent("success", ad.getNetworkName());
        }

        @Override
        public void onAdLoadFailed(final String adUnitId, final MaxError error) {
            // Cleared before the callback, so a retry from onError is not stopped by the loading
            // guard.
            isRewardedAdLoading = false;
            if (rewardedAdLoadCallback != null)
                rewardedAdLoadCallback.onError(rewardedAdId, error.getCode());

            DebugLog.d(LOG_TAG, "Rewarded failed to load:" + error.getMessage());
            StatManager.getInstance().rewardAdLoadEvent("fail", "");
        }

        @Override
        public void onAdDisplayed(final MaxAd ad) {
            if (rewardedAdShowCallback != null)
                rewardedAdShowCallback.onAdOpened(rewardedAdId);
            StatManager.getInstance().rewardAdLoadEvent("display", ad.getNetworkName());
            DebugLog.d(LOG_TAG, "Rewarded ad display!");
        }

        @Override
        public void onAdHidden(final MaxAd ad) {
            if (rewardedAdShowCallback != null)
                rewardedAdShowCallback.onAdClosed(rewardedAdId);

            StatManager.getInstance().rewardAdLoadEvent("close", ad.getNetworkName());

            DebugLog.d(LOG_TAG, "Rewarded ad hidden!");
        }

        @Override
        public void onAdClicked(final MaxAd ad) {
        }

        @Override
        public void onAdDisplayFailed(final MaxAd ad, final MaxError error) {
            if (rewardedAdShowCallback != null)
                rewardedAdShowCallback.onError(rewardedAdId, error.getCode());

            DebugLog.d(LOG_TAG, "Rewarded ad failed to display:" + error.getMessage());
        }

        @Override
        public void onRewardedVideoStarted(final MaxAd ad) {
        }

        @Override
        public void onRewardedVideoCompleted(final MaxAd ad) {
        }

        // The reward arrives through this separate event, never through onAdHidden. The SDK
        // decides its order relative to onAdHidden.
        @Override
        public void onUserRewarded(final MaxAd ad, final MaxReward reward) {
            if (rewardedAdShowCallback != null)
                rewardedAdShowCallback.onUserEarnedReward(rewardedAdId);
            StatManager.getInstance().rewardAdLoadEvent("reward", ad.getNetworkName());
            DebugLog.d(LOG_TAG, "Rewarded ad onUserRewarded!");
        }
    };

    //==================插屏
    private MaxInterstitialAd interstitialAd;
    private boolean isInterstitialAdLoading = false;
    private String interstitialAdId;
    private AdLoadCallback interstitialLoadCallback = null;
    private AdShowCallback interstitialShowCallback = null;
    /**
     * Interstitial listener; same pattern as the rewarded one, without statistics events.
     */
    private MaxAdListener maxAdListener = new MaxAdListener() {
        @Override
        public void onAdLoaded(final MaxAd ad) {
            isInterstitialAdLoading = false;
            if (interstitialLoadCallback != null)
                interstitialLoadCallback.onAdLoaded(interstitialAdId);

            DebugLog.d(LOG_TAG, "Inter onAdLoaded");
        }

        @Override
        public void onAdLoadFailed(final String adUnitId, final MaxError error) {
            isInterstitialAdLoading = false;
            if (interstitialLoadCallback != null)
                interstitialLoadCallback.onError(interstitialAdId, error.getCode());

            DebugLog.d(LOG_TAG, "Inter failed to load:" + error.getMessage());
        }

        @Override
        public void onAdDisplayed(final MaxAd ad) {
            if (interstitialShowCallback != null)
                interstitialShowCallback.onAdOpened(interstitialAdId);
            DebugLog.d(LOG_TAG, "Interstitial ad display!");
        }

        @Override
        public void onAdHidden(final MaxAd ad) {
            if (interstitialShowCallback != null)
                interstitialShowCallback.onAdClosed(interstitialAdId);
            DebugLog.d(LOG_TAG, "Interstitial ad hidden!");
        }

        @Override
        public void onAdClicked(final MaxAd ad) {
        }

        @Override
        public void onAdDisplayFailed(final MaxAd ad, final MaxError error) {
            if (interstitialShowCallback != null)
                interstitialShowCallback.onError(interstitialAdId, error.getCode());

            DebugLog.d(LOG_TAG, "Inter ad failed to display:" + error.getMessage());
        }
    };

    //==================横幅
    private MaxAdView adView;

    @Override
    public void initSdk(Activity activity) {
        // The init result is only logged. Ads may be created and loaded before onSdkInitialized
        // runs.
        AppLovinSdk.getInstance(activity).setMediationProvider( "max" );
        AppLovinSdk.initializeSdk(activity, new AppLovinSdk.SdkInitializationListener() {
            @Override
            public void onSdkInitialized(final AppLovinSdkConfiguration configuration) {
                DebugLog.d(LOG_TAG, "Max onSdkInitialized");
            }
        });
    }

    @Override
    public void createRewardAd(Activity activity, String adUnitId) {
        // The ID is stored even when the ad already exists, so later callbacks report the newest
        // caller's ID. The SDK ad is built only once per SdkMax, or again after onDestroy, from
        // the configured unit ID.
        rewardedAdId = adUnitId;
        if (rewardedAd != null)
            return;
        rewardedAd = MaxRewardedAd.getInstance(AdUnitIdConfig.MAX_ID_RewardedAd, activity);
        rewardedAd.setListener(maxRewardedAdListener);
    }

    @Override
    public void loadRewardedAd(Activity activity, String adUnitId, AdLoadCallback rewardedAdLoadCallback) {
        // A ready ad answers at once; the callback is not stored and no load starts.
        if (rewardedAd != null && rewardedAd.isReady()) {
            rewardedAdLoadCallback.onAdLoaded(adUnitId);
            return;
        }
        createRewardAd(activity, adUnitId);

        // While a load is pending, a second request returns without replacing the stored callback.
        // Only the first caller hears the result.
        if(isRewardedAdLoading)return;

        isRewardedAdLoading = true;
        // Stored before loadAd, so the listener finds it however soon the result arrives.
        this.rewardedAdLoadCallback = rewardedAdLoadCallback;
        rewardedAd.loadAd();

        StatManager.getInstance().rewardAdLoadEvent("start", "");
    }

    @Override
    public void showRewardedAd(Activity activity, String rewardedAdId, AdShowCallback rewardedAdShowCallback) {
        // ID and callback are replaced only when a show starts. A failed show leaves the previous
        // ones for later events.
        if (rewardedAd != null && rewardedAd.isReady()) {
            this.rewardedAdId = rewardedAdId;
            this.rewardedAdShowCallback = rewardedAdShowCallback;
            rewardedAd.showAd();
        } else { // Not loaded yet: report it as no fill
            // The not-ready case is reported synchronously with code 3, and nothing is loaded
            // here. The caller must load again.
            rewardedAdShowCallback.onError(rewardedAdId, ERROR_CODE_NO_FILL);
            DebugLog.d(LOG_TAG, "The rewarded ad wasn't loaded yet.");
        }
    }

    @Override
    public void createInterstitialAd(Activity activity, String adUnitId) {
        this.interstitialAdId = adUnitId;
        if (interstitialAd != null)
            return;
        interstitialAd = new MaxInterstitialAd(AdUnitIdConfig.MAX_ID_InterAd, activity);
        interstitialAd.setListener(maxAdListener);
    }

    @Override
    public void loadInterstitialAd(Activity activity, String adUnitId, AdLoadCallback interstitialLoadCallback) {
        // Same guards as the rewarded path: a ready ad answers at once, and a pending load keeps
        // the first caller's callback.
        if (interstitialAd != null && interstitialAd.isReady()) {
            interstitialLoadCallback.onAdLoaded(adUnitId);
            return;
        }
        createInterstitialAd(activity, adUnitId);

        if (isInterstitialAdLoading)
            return;

        isInterstitialAdLoading = true;
        this.interstitialLoadCallback = interstitialLoadCallback;
        interstitialAd.loadAd();
    }

    @Override
    public void showInterstitialAd(Activity activity, String interstitialAdId, AdShowCallback interstitialShowCallback) {
        if (interstitialAd != null && interstitialAd.isReady()) {
            this.interstitialAdId = interstitialAdId;
            this.interstitialShowCallback = interstitialShowCallback;
            interstitialAd.showAd();
        } else {
            interstitialShowCallback.onError(interstitialAdId, ERROR_CODE_NO_FILL);
            DebugLog.d(LOG_TAG, "The interstitial ad wasn't loaded yet.");
        }
    }

    @Override
    public void createBannerAd(Activity activity, JSONObject params, AdLoadCallback callback) {
        // A missing "adid" gives an empty string. It is only logged and echoed to the callback;
        // the view uses the configured banner ID.
        final String bannerId = params.optString("adid");
        DebugLog.d(LOG_TAG, "bannerId: "+ bannerId);

        // Create the banner view at the bottom of the screen
        adView = new MaxAdView( AdUnitIdConfig.MAX_ID_BannerAd, activity );

        // Banner height on phones and tablets is 50 and 90, respectively
        int heightPx = AppLovinSdkUtils.dpToPx( activity, AppLovinSdkUtils.isTablet( activity ) ? 90 : 50 );

        // Stretch to the width of the screen for banners to be fully functional
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams( FrameLayout.LayoutParams.MATCH_PARENT, heightPx );
        layoutParams.gravity = Gravity.BOTTOM;

        adView.setLayoutParams( layoutParams );

        ViewGroup rootView = activity.findViewById( android.R.id.content );
        rootView.addView( adView );

        // Listen for banner events, then load the ad
        adView.setListener(new MaxAdViewAdListener() {
            @Override
            public void onAdLoaded(final MaxAd ad) {
                if (callback != null)
                    callback.onAdLoaded(bannerId);
                DebugLog.d(LOG_TAG, "Banner onAdLoaded");
            }

            @Override
            public void onAdLoadFailed(final String adUnitId, final MaxError error) {
                if (callback != null)
                    callback.onError(bannerId, error.getCode());
                DebugLog.d(LOG_TAG, "Banner failed to load:" + error.getAdLoadFailureInfo());
            }

            @Override
            public void onAdDisplayed(final MaxAd ad) {
                DebugLog.d(LOG_TAG, "Banner ad display!");
            }

            @Override
            public void onAdHidden(final MaxAd ad) {
                DebugLog.d(LOG_TAG, "Banner ad hidden!");
            }

            @Override
            public void onAdClicked(final MaxAd ad) {
            }

            @Override
            public void onAdExpanded(final MaxAd ad) {
            }

            @Override
            public void onAdCollapsed(final MaxAd ad) {
            }

            @Override
            public void onAdDisplayFailed(final MaxAd ad, final MaxError error) {
            }
        });
        adView.loadAd();
    }

    @Override
    public void loadAndShowBannerAd(Activity activity) {
        // The null check covers calls before createBannerAd or after onDestroy; these then do
        // nothing.
        if(adView!=null)
        {
            adView.setVisibility(View.VISIBLE);
            adView.startAutoRefresh();
        }
    }

    @Override
    public void removeBannerAd() {
        if(adView!=null)
        {
            adView.setVisibility(View.GONE);
            adView.stopAutoRefresh();
        }
    }

    @Override
    public void onPause() {
    }

    @Override
    public void onResume() {
    }

    @Override
    public void onDestroy() {
        // Each field is nulled after destroy. A later create call then builds a new ad instead of
        // returning early on the destroyed one.
        if (rewardedAd != null) {
            rewardedAd.destroy();
            rewardedAd = null;
        }

        if (interstitialAd != null) {
            interstitialAd.destroy();
            interstitialAd = null;
        }

        if (adView != null) {
            adView.destroy();
            adView = null;
        }
    }
}
