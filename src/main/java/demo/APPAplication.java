/*
 * Application class that installs MultiDex once its base context is attached, and sends onCreate
 * through SafeDK logging and the DexBridge hook before the real super.onCreate. On Android 9 and
 * later, any process other than the main one gets a WebView data directory suffix named after that
 * process, because WebView cannot share one data directory across processes.
 */
package demo;

import android.app.Application;
import android.content.Context;
import android.os.Build;
import android.support.multidex.MultiDex;
import android.webkit.WebView;

import com.safedk.android.internal.DexBridge;
import com.safedk.android.utils.Logger;

public class APPAplication extends Application {

    public static void onCreateImpl(APPAplication app) {
        app.superOnCreate();
        if (Build.VERSION.SDK_INT >= 28) {
            String processName = getProcessName();
            String packageName = app.getPackageName();
            if (!packageName.equals(processName)) {
                WebView.setDataDirectorySuffix(processName);
            }
        }
    }

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        MultiDex.install(this);
    }

    @Override
    public void onCreate() {
        Logger.d("SafeDK|SafeDK: App> Ldemo/APPAplication;->onCreate()V");
        DexBridge.appClassOnCreateBefore(this);
        onCreateImpl(this);
    }

    private void superOnCreate() {
        super.onCreate();
    }
}
