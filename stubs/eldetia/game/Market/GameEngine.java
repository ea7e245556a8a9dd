// Stand-in for the LayaAir Conch engine's GameEngine (the real engine runs the game's JavaScript natively, not rebuilt here).
package eldetia.game.Market;

import android.content.Context;
import android.util.Log;
import android.view.View;
import android.widget.AbsoluteLayout;

import java.util.HashMap;

import eldetia.game.IMarket.IPlugin;
import eldetia.game.IMarket.IPluginRuntimeProxy;

public class GameEngine implements IPlugin {

    private static final String TAG = "GameEngine";
    private final Context mContext;
    private final HashMap<String, String> mOptions = new HashMap<String, String>();
    private IPluginRuntimeProxy mProxy;
    private AbsoluteLayout mView;

    public GameEngine(Context context) {
        mContext = context;
    }

    @Override
    public void game_plugin_set_runtime_proxy(IPluginRuntimeProxy proxy) {
        Log.i(TAG, "set_runtime_proxy " + proxy.getClass().getName());
        mProxy = proxy;
    }

    @Override
    public void game_plugin_set_option(String key, String value) {
        Log.i(TAG, "set_option " + key + "=" + value);
        mOptions.put(key, value);
    }

    @Override
    public void game_plugin_init(int type) {
        Log.i(TAG, "init " + type + " gameUrl=" + mOptions.get("gameUrl") + " cacheDir=" + mProxy.getCacheDir());
        // the layout the engine's video render targets are added to
        mView = new AbsoluteLayout(mContext);
    }

    @Override
    public View game_plugin_get_view() {
        return mView;
    }

    @Override
    public void game_plugin_onPause() {
        Log.i(TAG, "onPause");
    }

    @Override
    public void game_plugin_onResume() {
        Log.i(TAG, "onResume");
    }

    @Override
    public void game_plugin_onDestory() {
        Log.i(TAG, "onDestory");
    }
}
