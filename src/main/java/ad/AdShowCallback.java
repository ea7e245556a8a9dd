package ad;

/**
 * On a successful show the order is onAdOpened, then onUserEarnedReward for rewarded ads, then
 * onAdClosed. onError reports a failed show.
 */
public interface AdShowCallback extends AdCallback {

    /**
     * Called when an ad opens an overlay that covers the screen.
     *
     * @param adUnitId The unit ID of the ad.
     */
    void onAdOpened(String adUnitId);

    /**
     * Called when the user should be rewarded for interacting with the ad.
     *
     * @param adUnitId The unit ID of the ad.
     */
    void onUserEarnedReward(String adUnitId);

    /**
     * Called when an ad has exited the overlay that covered the screen.
     *
     * @param adUnitId The unit ID of the ad.
     */
    void onAdClosed(String adUnitId);

}
