// Stand-in for the LayaAir Conch engine's ConchJNI (the real one hands scripts to the native JavaScript runtime, not rebuilt here).
package eldetia.game.browser;

import android.util.Log;

public class ConchJNI {

    /**
     * Only logs the script; nothing is run, unlike the engine's RunJS.
     */
    public static void RunJS(String script) {
        Log.i("ConchJNI", script);
    }
}
