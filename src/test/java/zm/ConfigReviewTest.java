package zm;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import demo.MainActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ConfigReviewTest {
    private MainActivity activity;

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    @Test
    public void remoteConfigShippedValues() {
        // Shipped defaults answer known keys. An unknown key gives an empty string, not null.
        assertEquals("60", ZmBridge.getRemoteConfig("inter_ad_interval"));
        assertEquals("", ZmBridge.getRemoteConfig("no_such_key"));
    }

    @Test
    public void reviewOpensStorePage() {
        SystemBridge.review();
        // The store intent is started from the activity built in setUp.
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        assertEquals("market://details?id=com.my.ksdamengxiong", intent.getDataString());
    }
}
