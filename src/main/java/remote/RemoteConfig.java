/*
 * Lazily created singleton that loads a JSON object from a raw resource in init and answers string
 * lookups from it. Before init, or after a parse failure, every lookup sees an empty object.
 */
package remote;

import android.app.Activity;

import com.my.ksdamengxiong.R;

import java.util.Scanner;

import org.json.JSONException;
import org.json.JSONObject;

import utils.DebugLog;

/**
 * 类:远程配置 (the values shipped in res/raw/remote_config.json)
 */

public class RemoteConfig {
    private static final String LOG_TAG = "RemoteConfig";
    private static RemoteConfig instance = null;
    private Activity mMainActivity = null;
    private JSONObject config = new JSONObject();

    public static RemoteConfig getInstance() {
        if (instance == null) {
            instance = new RemoteConfig();
        }
        return instance;
    }

    public void init(Activity activity) {
        mMainActivity = activity;
        Scanner scanner = new Scanner(mMainActivity.getResources().openRawResource(R.raw.remote_config), "UTF-8");
        try {
            // The \A delimiter makes next return the whole stream as one token. An empty resource
            // makes next throw NoSuchElementException, which this catch does not cover.
            config = new JSONObject(scanner.useDelimiter("\\A").next());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        scanner.close();
    }

    public String getRemoteConfig(String key) {
        DebugLog.d(LOG_TAG, "getRemoteConfig " + key);
        // A missing key gives an empty string, not null.
        return config.optString(key);
    }
}
