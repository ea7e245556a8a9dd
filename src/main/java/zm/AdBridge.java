/*
 * Relays ad requests from script to AdManager and sends ad outcomes back to script. Each request
 * method logs, then posts its AdManager call onto the main-thread Handler. Load, show and
 * banner-create calls pass callbacks that map each outcome to a ZmAdEvent name and send it through
 * ZmBridge.callZMNativeCenter under the "NativeAd" domain, with the ad id and, for errors, a code.
 * createRewardAd, createInterstitialAd, loadAndShowBannerAd and removeBannerAd pass no callback
 * and report nothing back.
 */
package zm;

import ad.AdLoadCallback;
import ad.AdManager;
import ad.AdShowCallback;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import org.json.JSONException;
import org.json.JSONObject;

import utils.AdCountHandler;
import utils.DebugLog;

public class AdBridge {

	private static final String AD_DOMAIN = "NativeAd";
    public static Activity mMainActivity = null;
    /**
     * Handler on the main looper; every AdManager call here is posted to it, so AdManager runs on
     * the UI thread whichever thread the script call arrives on.
     */
    public static Handler m_Handler = new Handler(Looper.getMainLooper());
    private static final String LOG_TAG = "AdBridge";

    /**
     * Builds a payload holding only the ad id and sends evt with it; a JSONException from put is
     * printed, and the event is still sent with whatever fields were added.
     */
    public static void adevent(final String id, final String evt){
    	JSONObject jobj = new JSONObject();
    	try{
    		jobj.put("id",id);
    	}catch(JSONException e){
    		e.printStackTrace();
    	}
    	ZmBridge.callZMNativeCenter(AD_DOMAIN, evt, jobj);
    }
    
    /**
     * Same as the two-argument form but adds the numeric code, e.g. id "r1" and code 3 give the
     * fields id "r1" and code 3.
     */
    public static void adevent(final String id, final String evt, int code){
    	JSONObject jobj = new JSONObject();
    	try{
    		jobj.put("id",id);
    		jobj.put("code",code);
    	}catch(JSONException e){
    		e.printStackTrace();
    	}
    	ZmBridge.callZMNativeCenter(AD_DOMAIN, evt, jobj);
    }

    public static void onNetChange(){
    	DebugLog.d(LOG_TAG,"onNetChange");

    }

    public static void createRewardAd(final String adid){
    	DebugLog.d(LOG_TAG,"createRewardAd :" + adid);
        m_Handler.post(new Runnable() {
			@Override
			public void run() {
				AdManager.getInstance().createRewardAd(adid);
			}
		});
    }

    /**
     * A successful load comes back as the rewarded-loaded event, and a failure as the
     * rewarded-error event carrying AdManager's code.
     */
    public static void loadRewardedAd(final String adid){
    	DebugLog.d(LOG_TAG,"loadRewardedAd :" + adid);
    	m_Handler.post(new Runnable() {
			@Override
			public void run() {
				AdManager.getInstance().loadRewardedAd(adid,new AdLoadCallback(){
					@Override
					public void onAdLoaded(String adid) {
						adevent(adid,ZmAdEvent.NATIVE_ONREWARDEDADLOADED);
					}
					@Override
					public void onError(String adid,int code) {
						adevent(adid,ZmAdEvent.NATIVE_ONREWARDEDADERROR,code);
					}
				});
			}
		});
    }

    public static void showRewardedAd(final String adid){
    	DebugLog.d(LOG_TAG,"showRewardedAd :" + adid);
    	m_Handler.post(new Runnable() {
			@Override
			public void run() {
				AdManager.getInstance().showRewardedAd(adid,new AdShowCallback(){
					@Override
					public void onAdOpened(String adid) {
						adevent(adid,ZmAdEvent.NATIVE_ONREWARDEDADOPENED);
					}
					@Override
					public void onAdClosed(String adid) {
						adevent(adid,ZmAdEvent.NATIVE_ONREWARDEDADCLOSED);
					}
					@Override
					public void onError(String adid,int code) {
						// Show failures reuse the rewarded-error event that load failures send.
						adevent(adid,ZmAdEvent.NATIVE_ONREWARDEDADERROR,code);
					}
					@Override
					public void onUserEarnedReward(String adid) {
						// The reward is counted in AdCountHandler after the event is sent; opened,
						// closed and error outcomes are not counted.
						adevent(adid,ZmAdEvent.NATIVE_ONUSEREARNEDREWARD);
						AdCountHandler.addRewardedAdCount();
					}
				});
			}
		});
    }

    /**
     * params is passed unchanged to AdManager. A successful load sends two events back to back,
     * did-load and then will-expose, in that order.
     */
    public static void createBannerAd(final String params){
    	DebugLog.d(LOG_TAG,"createBannerAd :" + params);
    	m_Handler.post(new Runnable(){
			@Override
			public void run() {
				AdManager.getInstance().createBannerAd(params,new AdLoadCallback(){
					@Override
					public void onAdLoaded(String adid) {
						adevent(adid, ZmAdEvent.NATIVE_BANNERVIEWDIDLOAD);
						adevent(adid, ZmAdEvent.NATIVE_BANNERVIEWWILLEXPOSE);
					}
					@Override
					public void onError(String adid,int code) {
						adevent(adid,ZmAdEvent.NATIVE_BANNERVIEWFAILEDTOLOAD,code);
					}
				});
			}});
    }

    /**
     * adid is only logged; it is not passed to AdManager.
     */
    public static void loadAndShowBannerAd(final String adid){
    	DebugLog.d(LOG_TAG,"loadAndShowBannerAd :" + adid);
    	m_Handler.post(new Runnable(){
			@Override
			public void run() {
				AdManager.getInstance().loadAndShowBannerAd();
			}});
    }

    /**
     * As with loadAndShowBannerAd, adid is only logged and AdManager is called without it.
     */
    public static void removeBannerAd(final String adid){
    	DebugLog.d(LOG_TAG,"removeBannerAd :" + adid);
    	m_Handler.post(new Runnable(){
			@Override
			public void run() {
				AdManager.getInstance().removeBannerAd();
			}});
    }

    public static void createInterstitialAd(final String adid){
    	DebugLog.d(LOG_TAG,"createInterstitialAd :" + adid);
    	m_Handler.post(new Runnable(){
			@Override
			public void run() {
				AdManager.getInstance().createInterstitialAd(adid);

			}});
    }

    public static void loadInterstitialAd(final String adid){
    	DebugLog.d(LOG_TAG,"loadInterstitialAd :" + adid);
    	m_Handler.post(new Runnable() {
			@Override
			public void run() {
				// Interstitial load success and failure map to the interstitial-loaded and
				// interstitial-error events, with AdManager's code on errors.
				AdManager.getInstance().loadInterstitialAd(adid, new AdLoadCallback(){
					@Override
					public void onAdLoaded(String adid) {
						adevent(adid,ZmAdEvent.NATIVE_ONINTERSTITIALADLOADED);
					}
					@Override
					public void onError(String adid,int code) {
						adevent(adid,ZmAdEvent.NATIVE_ONINTERSTITIALADERROR,code);
					};
				});
			}
		});
    }

    public static void showInterstitialAd(final String adid){
    	DebugLog.d(LOG_TAG,"showInterstitialAd :" + adid);
    	m_Handler.post(new Runnable(){
			@Override
			public void run() {
				AdManager.getInstance().showInterstitialAd(adid, new AdShowCallback(){
					@Override
					public void onAdOpened(String adid) {
						adevent(adid,ZmAdEvent.NATIVE_ONINTERSTITIALADOPENED);
					}
					@Override
					public void onAdClosed(String adid) {
						adevent(adid,ZmAdEvent.NATIVE_ONINTERSTITIALADCLOSED);
					}
					@Override
					public void onError(String adid,int code) {
						adevent(adid,ZmAdEvent.NATIVE_ONINTERSTITIALADERROR,code);
					}
					// Reward callbacks for interstitials are ignored: nothing is sent and nothing
					// is counted.
					@Override
					public void onUserEarnedReward(String arg0) { }
				});
			}});
    }
}
