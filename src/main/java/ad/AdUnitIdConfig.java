package ad;

/**
 * Ad unit IDs used when creating ads; caller-supplied IDs are only echoed back.
 */
public class AdUnitIdConfig {
    public static final String MAX_ID_BannerAd = "YOUR_MAX_BANNER_AD_UNIT_ID";
    public static final String MAX_ID_RewardedAd = "YOUR_MAX_REWARDED_AD_UNIT_ID";
    public static final String MAX_ID_InterAd = "YOUR_MAX_INTERSTITIAL_AD_UNIT_ID";
}
