package ad;

/**
 * Load result, reported with the ad ID the caller supplied.
 */
public interface AdLoadCallback extends AdCallback {

    /**
     * Called when an ad is successfully loaded.
     */
    void onAdLoaded(String adUnitId);

}
