package zm;

import static demo.MainActivityTest.idle;
import static org.junit.Assert.assertEquals;

import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.applovin.sdk.AppLovinSdk;

import demo.MainActivity;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import utils.NativeStorage;

@RunWith(RobolectricTestRunner.class)
public class AdBridgeTest {
    private MainActivity activity;

    @Before
    public void launch() {
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        idle();
        // Drop what setup logged, so only the test body's events are compared.
        ShadowLog.clear();
    }

    @After
    public void resetNoFill() {
        // loadErrorCode is static, so a failing setting would otherwise leak into later tests.
        AppLovinSdk.loadErrorCode = 0;
    }

    // What the game heard, as "event json", and what a stand-in logged with the given prefix.
    private static List<String> logs(String tag, String prefix) {
        List<String> out = new ArrayList<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag)) {
            if (item.msg.startsWith(prefix)) {
                // Turns "zm.native.NativeCenter.call('NativeAd','native_x','{json}')" into
                // "native_x {json}". Lines of another shape are kept unchanged.
                out.add(item.msg.replaceAll("^zm\\.native\\.NativeCenter\\.call\\('NativeAd','(\\w+)','(.*)'\\)$", "$1 $2"));
            }
        }
        return out;
    }

    private static List<String> events() {
        return logs("ConchJNI", "zm.native.NativeCenter.call('NativeAd'");
    }

    @Test
    public void rewardedAdReachesTheGameAndFourthRewardGoesToTenjin() {
        AdBridge.createRewardAd("rw");
        // Four full load and show cycles of four events each give 16 events. AD_RW counts to 4,
        // and only the fourth reward is sent to Tenjin, as reward_ads_4.
        for (int i = 0; i < 4; i++) {
            AdBridge.loadRewardedAd("rw");
            idle();
            AdBridge.showRewardedAd("rw");
            idle();
        }
        assertEquals(Arrays.asList("native_onRewardedAdLoaded {\"id\":\"rw\"}", "native_onRewardedAdOpened {\"id\":\"rw\"}",
                "native_onUserEarnedReward {\"id\":\"rw\"}", "native_onRewardedAdClosed {\"id\":\"rw\"}"), events().subList(0, 4));
        assertEquals(16, events().size());
        assertEquals(4, NativeStorage.getInt(activity, "AD_RW"));
        assertEquals(Arrays.asList("eventWithName reward_ads_4"), logs("TenjinSDK", "eventWithName"));
    }

    @Test
    public void interstitialAdReachesTheGame() {
        AdBridge.createInterstitialAd("in");
        AdBridge.loadInterstitialAd("in");
        idle();
        AdBridge.showInterstitialAd("in");
        idle();
        assertEquals(Arrays.asList("native_onInterstitialAdLoaded {\"id\":\"in\"}", "native_onInterstitialAdOpened {\"id\":\"in\"}",
                "native_onInterstitialAdClosed {\"id\":\"in\"}"), events());
    }

    @Test
    public void bannerLoadsAtTheBottomShowsAndHides() {
        AdBridge.createBannerAd("{\"adid\":\"bn\"}");
        idle();
        assertEquals(Arrays.asList("native_BannerViewDidLoad {\"id\":\"bn\"}", "native_BannerViewWillExpose {\"id\":\"bn\"}"), events());
        ViewGroup content = activity.findViewById(android.R.id.content);
        // The banner is the last child added to the content view.
        View banner = content.getChildAt(content.getChildCount() - 1);
        assertEquals(Gravity.BOTTOM, ((FrameLayout.LayoutParams) banner.getLayoutParams()).gravity);
        AdBridge.removeBannerAd("bn");
        idle();
        assertEquals(View.GONE, banner.getVisibility());
        AdBridge.loadAndShowBannerAd("bn");
        idle();
        assertEquals(View.VISIBLE, banner.getVisibility());
    }

    @Test
    public void showBeforeLoadAnswersError3() {
        // Showing with no load done answers error code 3 for both ad kinds.
        AdBridge.showRewardedAd("rw");
        AdBridge.showInterstitialAd("in");
        idle();
        assertEquals(Arrays.asList("native_onRewardedAdError {\"id\":\"rw\",\"code\":3}",
                "native_onInterstitialAdError {\"id\":\"in\",\"code\":3}"), events());
    }

    @Test
    public void failedLoadAnswersItsCodeAndALoadUnderwayIsNotRepeated() {
        // Both the rewarded load and the banner load fail with this code until it is reset.
        AppLovinSdk.loadErrorCode = 204;
        AdBridge.loadRewardedAd("rw");
        AdBridge.createBannerAd("{\"adid\":\"bn\"}");
        idle();
        AppLovinSdk.loadErrorCode = 0;
        AdBridge.loadRewardedAd("rw");
        // A second load while one is underway is not passed to the SDK, so the SDK logs two loadAd
        // calls in all: the failed one and the successful one.
        AdBridge.loadRewardedAd("rw");
        idle();
        assertEquals(Arrays.asList("native_onRewardedAdError {\"id\":\"rw\",\"code\":204}",
                "native_BannerViewFailedToLoad {\"id\":\"bn\",\"code\":204}", "native_onRewardedAdLoaded {\"id\":\"rw\"}"), events());
        assertEquals(2, logs("AppLovinSdk", "MaxRewardedAd loadAd").size());
    }
}
