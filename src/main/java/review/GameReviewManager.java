package review;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import utils.DebugLog;

/**
 * 类:评价 (opens the app's store page)
 */

public class GameReviewManager {
    private static final String LOG_TAG = "GameReviewManager";
    private static GameReviewManager instance = null;
    private Activity mMainActivity = null;

    /**
     * Not synchronized, so call it from one thread only.
     */
    public static GameReviewManager getInstance() {
        if (instance == null) {
            instance = new GameReviewManager();
        }
        return instance;
    }

    public void init(Activity activity) {
        mMainActivity = activity;
    }

    public void show() {
        String pkg = mMainActivity.getPackageName();
        DebugLog.d(LOG_TAG, "show " + pkg);
        mMainActivity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + pkg)));
    }
}
