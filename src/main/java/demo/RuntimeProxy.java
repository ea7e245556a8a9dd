/*
 * Supplies the plugin runtime with the absolute path of the main activity's cache directory.
 */
package demo;

import android.app.Activity;

import eldetia.game.IMarket.IPluginRuntimeProxy;

public class RuntimeProxy implements IPluginRuntimeProxy {

    private Activity mMainActivity;

    public RuntimeProxy(Activity mainActivity) {
        mMainActivity = mainActivity;
    }

    @Override
    public String getCacheDir() {
        return mMainActivity.getCacheDir().getAbsolutePath();
    }
}
