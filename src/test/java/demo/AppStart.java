package demo;

import static org.robolectric.Shadows.shadowOf;

import android.os.Bundle;
import android.os.Looper;
import android.content.pm.PackageManager;

import com.obvivex.analyticshwsdk.server.Collector;

import java.net.URL;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

/**
 * The app's start, not a test: Robolectric, the Android host here, creates the manifest's Application and takes
 * MainActivity through create, start and resume, beside the analytics collector's stand-in on this machine.
 */
@RunWith(RobolectricTestRunner.class)
public class AppStart {

    @Test
    public void start() throws Exception {
        // Sends Log output to stdout so the run can be followed.
        ShadowLog.stream = System.out;
        Bundle meta = RuntimeEnvironment.getApplication().getPackageManager().getApplicationInfo(
                RuntimeEnvironment.getApplication().getPackageName(), PackageManager.GET_META_DATA).metaData;
        // The collector listens on the port from the manifest's analytics_server_url.
        Collector.start(new URL(meta.getString("analytics_server_url")).getPort());
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // About 2 s of looper idling and sleeping, so posted work and the background reports can
        // finish.
        for (int i = 0; i < 20; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(100);
        }
        // Prints the state instead of asserting, because this is a run, not a test.
        System.out.println("MainActivity resumed: " + activity.getWindow().getDecorView().isShown()
                + ", content view: " + activity.findViewById(android.R.id.content).getClass().getSimpleName()
                + " holding " + ((android.view.ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0)
                + ", splash showing: " + ShadowDialog.getLatestDialog().isShowing());
        // Stops the collector to free the port.
        Collector.stop();
    }
}
