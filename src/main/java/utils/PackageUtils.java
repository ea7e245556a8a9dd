/*
 * Answers questions about the app and the device: which script path starts the game, the app's
 * version, whether the app is debuggable, and whether Google Play services and the Play Store are
 * available.
 */
package utils;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

import com.google.android.gms.common.GoogleApiAvailabilityLight;

public class PackageUtils {

    public static boolean getGameLocalize(Context context)
    {
        // Returns true for any context, so getGameStartJsPath takes its first branch.
        return true;
    }

    /**
     * 获取进入游戏JS代码路径
     */
    public static String getGameStartJsPath(Context context) {
        if(getGameLocalize(context))
        {
            return "http://stand.alone.version/index.js";
        }
        int versionCode = getVersionCode(context);
        String versionName = getVersionName(context);
        // A version name beginning with "0" selects the debug path, and any other name selects the
        // release path; both use the version code as a path segment.
        if(versionName.startsWith("0")) {
            return "http://cdn.example/qiedao_ks_debug/" + versionCode + "/index.js";
        }
        else
        {
            return "http://cdn.example/qiedao_ks_release/" + versionCode + "/index.js";
        }
    }

    /** 获取当前App的VersionCode */
    public static int getVersionCode(Context context) {
        // A fixed value, not read from the package manager; getGameStartJsPath uses it together
        // with the version name.
        return 94;
    }

    /** 获取当前App的VersionName */
    public static String getVersionName(Context context) {
        return "1.9.4";
    }

    /**
     * App是否是Debug打包
     */
    public static boolean isDebugApp(Context context) {
        boolean debuggable = false;

        try {
            ApplicationInfo appinfo = context.getApplicationInfo();
            // Any exception while reading the flags leaves the result false.
            debuggable = (0 != (appinfo.flags & ApplicationInfo.FLAG_DEBUGGABLE));
        } catch (Exception e) {}

        return debuggable;
    }

    /**
     * 谷歌play服务是否可用
     */
    public static int isGooglePlayServicesAvailable(Context context) {
        // Returns a Google Play services status code rather than a boolean;
        // ConnectionResult.SUCCESS means the services are available.
        return GoogleApiAvailabilityLight.getInstance().isGooglePlayServicesAvailable(context);
    }

    private static final String GooglePlayPackageName = "com.android.vending";

    /**
     * 判断谷歌playstore是否可用
     */
    public static boolean isGooglePlayInstalled(Context context) {
        PackageManager pm = context.getPackageManager();
        boolean installed = false;
        try {
            ApplicationInfo info = pm.getApplicationInfo(GooglePlayPackageName,0);
            // True only when the package is both installed and enabled; a missing package gives
            // false.
            installed = info.enabled;
        } catch (PackageManager.NameNotFoundException e) {
            installed = false;
        }

        return installed;
    }
}
