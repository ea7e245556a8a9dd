package utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.os.Bundle;
import android.provider.Settings;

import com.google.android.gms.common.ConnectionResult;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class UtilsTest {
    private final Context app = RuntimeEnvironment.getApplication();

    @Test
    public void zmUtilsConversions() throws Exception {
        // The escape is one surrogate pair, one code point in two chars. 120 of them are 240
        // chars.
        JSONObject json = new JSONObject().put("n", 7).put("d", 1.5).put("s", "\uD83D\uDC3B".repeat(120))
                .put("a", new JSONArray("[1,2]")).put("skip", "x");
        Bundle bundle = ZmUtils.jsonToBundle(json, new String[] {"skip"});
        // JSON ints come back from the Bundle as long.
        assertEquals(7L, bundle.getLong("n"));
        assertEquals(1.5, bundle.getDouble("d"), 0);
        // Trimming counts code points, so 100 remain and no pair is split.
        assertEquals(100, bundle.getString("s").codePointCount(0, bundle.getString("s").length()));
        // Arrays are stored as their JSON text.
        assertEquals("[1,2]", bundle.getString("a"));
        assertFalse(bundle.containsKey("skip"));

        assertEquals("{skip=x, n=7}", ZmUtils.jsonToMap(json, new String[] {"s", "a", "d"}).toString());
        // An empty object gives null, not an empty map.
        assertNull(ZmUtils.jsonToMap(new JSONObject(), null));
        assertNull(ZmUtils.trimString(null, 100));
    }

    @Test
    public void nativeStorageRoundTrip() {
        // A missing key reads as an empty string, not null.
        assertEquals("", NativeStorage.getString(app, "k"));
        NativeStorage.setString(app, "k", "v");
        NativeStorage.setInt(app, "i", 3);
        // 1L << 40 is outside the int range, so this checks the full long is kept.
        NativeStorage.setLong(app, "l", 1L << 40);
        assertEquals("v", NativeStorage.getString(app, "k"));
        assertEquals(3, NativeStorage.getInt(app, "i"));
        assertEquals(1L << 40, NativeStorage.getLong(app, "l"));
    }

    @Test
    public void packageChecks() {
        assertEquals("http://stand.alone.version/index.js", PackageUtils.getGameStartJsPath(app));
        assertFalse(PackageUtils.isDebugApp(app));
        // isDebugApp reads this flag from the app's ApplicationInfo.
        app.getApplicationInfo().flags |= ApplicationInfo.FLAG_DEBUGGABLE;
        assertTrue(PackageUtils.isDebugApp(app));

        assertFalse(PackageUtils.isGooglePlayInstalled(app));
        // An installed, enabled com.android.vending package is what isGooglePlayInstalled looks
        // for.
        PackageInfo store = new PackageInfo();
        store.packageName = "com.android.vending";
        store.applicationInfo = new ApplicationInfo();
        store.applicationInfo.enabled = true;
        shadowOf(app.getPackageManager()).installPackage(store);
        assertTrue(PackageUtils.isGooglePlayInstalled(app));

        // Robolectric provides no Play services, so the result is never SUCCESS.
        assertNotEquals(ConnectionResult.SUCCESS, PackageUtils.isGooglePlayServicesAvailable(app));
    }

    @Test
    public void androidId() {
        // (devices answer System reads of android_id from Secure; Robolectric does not)
        Settings.System.putString(app.getContentResolver(), Settings.Secure.ANDROID_ID, "b3a1");
        // getAndroidId returns the value written just above.
        assertEquals("b3a1", AdvertisingIdHandler.getAndroidId(app));
    }
}
