/*
 * Puts the activity into sticky immersive mode. The status and navigation bars are hidden, content
 * lays out behind them, and a swipe shows the bars only briefly.
 */
package utils;

import android.app.Activity;
import android.view.View;

public class HideBarHandler {

    public static void hideSystemBar(Activity activity) {
        activity.getWindow().getDecorView().setSystemUiVisibility(
                View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                | View.SYSTEM_UI_FLAG_FULLSCREEN
                | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
    }
}
