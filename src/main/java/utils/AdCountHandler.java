/*
 * Keeps running totals of rewarded and interstitial ads in NativeStorage, so they survive
 * restarts. init loads both totals and must run before either add method, because the storage
 * calls use the saved activity. Each increment is stored, then passed to TenjinEventHandler, which
 * reports only the counts 4, 6 and 8.
 */
package utils;

import android.app.Activity;

public class AdCountHandler {

    private static final String RWKey = "AD_RW";
    private static final String InterKey = "AD_Inter";

    private static Activity mActivity;
    private static int rwCount;
    private static int interCount;

    public static void init(Activity activity)
    {
        mActivity = activity;
        rwCount = NativeStorage.getInt(mActivity, RWKey);
        interCount = NativeStorage.getInt(mActivity, InterKey);
    }

    public static void addRewardedAdCount()
    {
        rwCount++;
        NativeStorage.setInt(mActivity, RWKey, rwCount);
        TenjinEventHandler.sendRewardedAdCountEvent(rwCount);
    }

    public static void addInterAdCount()
    {
        interCount++;
        NativeStorage.setInt(mActivity, InterKey, interCount);
        TenjinEventHandler.sendInterAdCountEvent(interCount);
    }
}
