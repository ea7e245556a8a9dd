// Stand-in for the AppLovin MAX SDK's AppLovinSdkConfiguration (the real SDK is an ad service, not rebuilt here).
package com.applovin.sdk;

public class AppLovinSdkConfiguration {
}
