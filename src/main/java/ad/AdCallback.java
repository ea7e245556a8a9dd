package ad;

/**
 * Shared failure path; error is a MAX error code or SdkMax.ERROR_CODE_NO_FILL.
 */
public interface AdCallback {

    /**
     * Called when ad loading or display error.
     * @param adUnitId The unit ID of the ad.
     * @param error The error code.
     */
    void onError(String adUnitId, int error);

}
