/*
 * Event names AdBridge sends to script under the "NativeAd" domain. Rewarded load and show
 * failures share one error name, and interstitial failures share another. Banners report did-load,
 * will-expose and failed-to-load.
 */
package zm;

public interface ZmAdEvent {
	String NATIVE_ONREWARDEDADLOADED = "native_onRewardedAdLoaded";
	String NATIVE_ONREWARDEDADOPENED = "native_onRewardedAdOpened";
	String NATIVE_ONREWARDEDADCLOSED = "native_onRewardedAdClosed";
	String NATIVE_ONREWARDEDADERROR = "native_onRewardedAdError";
	String NATIVE_ONUSEREARNEDREWARD = "native_onUserEarnedReward";
	String NATIVE_ONINTERSTITIALADLOADED = "native_onInterstitialAdLoaded";
	String NATIVE_ONINTERSTITIALADOPENED = "native_onInterstitialAdOpened";
	String NATIVE_ONINTERSTITIALADCLOSED = "native_onInterstitialAdClosed";
	String NATIVE_ONINTERSTITIALADERROR = "native_onInterstitialAdError";
	String NATIVE_BANNERVIEWDIDLOAD = "native_BannerViewDidLoad";
	String NATIVE_BANNERVIEWWILLEXPOSE = "native_BannerViewWillExpose";

	String NATIVE_BANNERVIEWFAILEDTOLOAD = "native_BannerViewFailedToLoad";
}
