package ad;

import android.app.Activity;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdViewAdListener;
import com.applovin.mediation.MaxError;
import com.applovin.mediation.ads.MaxAdView;
import com.my.ksdamengxiong.R;

/**
 * Banner that receives its own MAX events. createBannerAd must run first, because
 * loadBannerAndShow and removeBanner use adView without a null check.
 */
public class AdBanner implements MaxAdViewAdListener {
    private static final String LOG_TAG = "AdBanner";
    private String mBannerID = AdUnitIdConfig.MAX_ID_BannerAd;
    private MaxAdView adView;

    public void createBannerAd(final Activity activity)
    {
        // Create the banner view at the bottom of the screen
        adView = new MaxAdView( mBannerID, activity );
        adView.setListener( this );

        // The height comes from the banner_height dimension resource, already in pixels.
        int height = activity.getResources().getDimensionPixelSize(R.dimen.banner_height);

        // Stretch to the width of the screen for banners to be fully functional
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams( FrameLayout.LayoutParams.MATCH_PARENT, height );
        // Bottom gravity works because these are FrameLayout params for a child of the activity's
        // content root.
        layoutParams.gravity = Gravity.BOTTOM;

        adView.setLayoutParams( layoutParams );

        ViewGroup rootView = activity.findViewById( android.R.id.content );
        rootView.addView( adView );

        // Load the ad
        adView.loadAd();
    }

    public void loadBannerAndShow() {
        // Visibility and auto-refresh change together, so a hidden banner does not keep
        // refreshing.
        adView.setVisibility( View.VISIBLE );
        adView.startAutoRefresh();
    }

    public void removeBanner() {
        adView.setVisibility( View.GONE );
        adView.stopAutoRefresh();
    }

    @Override
    public void onAdLoaded(final MaxAd ad) {
        Log.i(LOG_TAG, ad.getAdUnitId());
    }

    @Override
    public void onAdLoadFailed(final String adUnitId, final MaxError error) {
        Log.e(LOG_TAG, error.getAdLoadFailureInfo());
    }

    @Override
    public void onAdDisplayed(final MaxAd ad) {

    }

    @Override
    public void onAdHidden(final MaxAd ad) {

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
}
