package zm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.database.Cursor;
import android.os.Looper;

import demo.MainActivity;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class ActBridgeTest {
    private MainActivity activity;

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Run the work the activity posts during setup before any test reads the database or the
        // logs.
        shadowOf(Looper.getMainLooper()).idle();
    }

    // the analytics SDK's last stored event: "id eventId params"
    private String lastEvent() throws Exception {
        Cursor c = activity.openOrCreateDatabase("analyticshwsdk.db", 0, null)
                .rawQuery("SELECT id, data FROM record WHERE kind = 'event' ORDER BY id DESC", null);
        // Newest event first. With no stored event, moveToFirst fails and the getters below throw.
        c.moveToFirst();
        JSONObject e = new JSONObject(c.getString(1));
        return c.getLong(0) + " " + e.getString("eventId") + " " + e.optJSONObject("params");
    }

    @Test
    public void actionReachesAnalyticsSdk() throws Exception {
        ActBridge.logAction("{\"_act_name\":\"Shop\",\"item\":\"axe\",\"count\":2}");
        String last = lastEvent();
        assertTrue(last.endsWith(" Shop {\"item\":\"axe\",\"count\":2}"));
        // Malformed JSON must store nothing, so the newest row, id included, stays the same.
        ActBridge.logAction("{not json");
        assertEquals(last, lastEvent());
    }

    @Test
    public void tenjinRules() {
        // The expected tail shows the rules: the repeated day 2 is sent once, day 4 and step 998
        // send nothing, step 999 sends "tutorial", and the unterminated JSON is dropped.
        for (String json : new String[] {"{'_act_name':'Login','day':2}", "{'_act_name':'Login','day':2}",
                "{'_act_name':'Login','day':3}", "{'_act_name':'Login','day':4}", "{'_act_name':'UnlockIsland','idx':5}",
                "{'_act_name':'Guide','step':998}", "{'_act_name':'Guide','step':999}", "{'_act_name':'Login'"}) {
            ActBridge.logAction(json);
        }
        String sent = "";
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("TenjinSDK")) sent += item.msg + ";";
        assertTrue(sent.endsWith("connect;eventWithName login2d;eventWithName login3d;eventWithName unlockisland5;eventWithName tutorial;"));
    }
}
