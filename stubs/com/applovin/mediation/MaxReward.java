// Stand-in for the AppLovin MAX SDK's MaxReward (the real SDK is an ad service, not rebuilt here).
package com.applovin.mediation;

/**
 * No amount or label, unlike MAX.
 */
public class MaxReward {
}
