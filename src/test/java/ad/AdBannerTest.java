package ad;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.my.ksdamengxiong.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class AdBannerTest {

    @Test
    public void bannerIsBannerHeightAtTheBottomShownThenRemoved() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        AdBanner adBanner = new AdBanner();
        adBanner.createBannerAd(activity);
        // Runs the posted main-thread work, so the banner is added and its log entry written.
        shadowOf(Looper.getMainLooper()).idle();
        // The first AdBanner log entry is the banner ad unit id.
        assertEquals(AdUnitIdConfig.MAX_ID_BannerAd, ShadowLog.getLogsForTag("AdBanner").get(0).msg);
        View banner = ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) banner.getLayoutParams();
        assertEquals(activity.getResources().getDimensionPixelSize(R.dimen.banner_height), params.height);
        assertEquals(Gravity.BOTTOM, params.gravity);
        // removeBanner only sets the view to GONE, so loadBannerAndShow makes the same view
        // visible again.
        adBanner.removeBanner();
        assertEquals(View.GONE, banner.getVisibility());
        adBanner.loadBannerAndShow();
        assertEquals(View.VISIBLE, banner.getVisibility());
    }
}
