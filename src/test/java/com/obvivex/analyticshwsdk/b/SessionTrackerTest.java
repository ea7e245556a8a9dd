package com.obvivex.analyticshwsdk.b;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.os.Bundle;
import android.os.Looper;

import com.obvivex.analyticshwsdk.Information;
import com.obvivex.analyticshwsdk.data.LocalStorage;
import com.obvivex.analyticshwsdk.data.ReportTask;
import com.obvivex.analyticshwsdk.server.Collector;
import com.obvivex.analyticshwsdk.util.Prefs;
import com.sun.net.httpserver.HttpServer;

import demo.MainActivity;

import java.lang.reflect.Constructor;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class SessionTrackerTest {
    private Context app;
    private int port;

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        // Takes the port from the manifest's analytics_server_url, so the collector listens where
        // the reports go.
        port = new URL(ReportHandler.getInstance(app).getServerUrl()).getPort();
        // The received bodies are kept across tests, so they are cleared here.
        Collector.received().clear();
    }

    @After
    public void tearDown() {
        // Stops the collector so the next test can bind the same port again.
        Collector.stop();
    }

    private SessionTracker newTracker() {
        SessionTracker tracker = new SessionTracker();
        tracker.init(app, "key", "test", "2.0");
        return tracker;
    }

    /**
     * Lists each stored record as its kind followed by its JSON, for example "session{...}". The
     * list is empty when nothing is stored.
     */
    private static List<String> stored() {
        List<String> records = new ArrayList<>();
        ReportTask task = LocalStorage.loadSessionReport(SessionTracker.appInfo, null);
        for (ReportTask.Entry entry : task == null ? new ArrayList<ReportTask.Entry>() : task.getEntries()) {
            records.add(entry.kind + entry.data);
        }
        return records;
    }

    /**
     * Polls up to 100 times, 50 ms apart (about 5 s), running the main looper each time. On
     * timeout it returns without failing, so callers assert afterwards.
     */
    private static void await(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 100 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
    }

    /**
     * Clears the logs after the match, so the next awaitKept does not match an old "records kept"
     * line.
     */
    private static void awaitKept() throws InterruptedException {
        await(() -> ShadowLog.getLogsForTag("AnalyticsHWSdk").stream().anyMatch(l -> l.msg.contains("records kept")));
        ShadowLog.clear();
    }

    private static int received(String text) {
        return (int) Collector.received().stream().filter(b -> b.contains(text)).count();
    }

    @Test
    public void launchedAppStoresSessionAndEventThenReportsSavedSession() throws Exception {
        Collector.start(port);
        Robolectric.buildActivity(MainActivity.class).setup();
        String records = stored().toString();
        assertTrue(records, records.contains("session{") && records.contains("page{") && records.contains("zm_onlaunch"));
        // Pulls the sessionId value out of the stored records' text.
        String sessionId = records.replaceAll("(?s).*\"sessionId\":\"([^\"]+)\".*", "$1");

        // Starting a second tracker sends the saved session once and empties storage. That send
        // does not set the new tracker's remoteTaskSent.
        SessionTracker next = newTracker();
        await(() -> stored().isEmpty());
        assertTrue(stored().isEmpty());
        assertEquals(1, received(sessionId));
        assertFalse(next.remoteTaskSent);
    }

    @Test
    public void failedOrCancelledReportKeepsRecords() throws Exception {
        // No collector is running yet, so this report cannot be delivered, and both records stay
        // stored.
        SessionTracker tracker = newTracker();
        tracker.trackEvent(app, "absent", "", null);
        tracker.reportSavedSession(app);
        awaitKept();
        assertEquals(2, stored().size());
        assertTrue(tracker.remoteTaskSent);

        // A server that answers 500 on the same port: an error response also keeps the records.
        HttpServer refusing = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        refusing.createContext("/", exchange -> {
            exchange.sendResponseHeaders(500, -1);
            exchange.close();
        });
        refusing.start();
        // remoteTaskSent was set by the earlier attempt, so it is reset before each retry.
        tracker.remoteTaskSent = false;
        tracker.reportSavedSession(app);
        awaitKept();
        refusing.stop(0);
        assertEquals(2, stored().size());

        Collector.start(port);
        tracker.remoteTaskSent = false;
        tracker.reportSavedSession(app);
        // Logging out right after sending cancels the report, so the records stay even though the
        // collector is up.
        tracker.setLogoutState(true);
        awaitKept();
        assertEquals(2, stored().size());
    }

    @Test
    public void sessionResumedAfterThirtySecondsIdleStartsANewOne() {
        SessionTracker tracker = newTracker();
        Activity activity = Robolectric.buildActivity(Activity.class).create().get();
        tracker.onActivityResume(activity);
        // Moving only startTime back does not end the session on the next resume. The idle time in
        // lastActiveTime is what counts.
        tracker.session.startTime -= 31000L;
        String first = tracker.session.sessionId;
        tracker.onActivityPause(activity);
        tracker.onActivityResume(activity);
        assertEquals(first, tracker.session.sessionId);

        tracker.onActivityPause(activity);
        tracker.session.startTime -= 31000L;
        // Idle for more than 30 s, so the next resume starts a new session.
        tracker.lastActiveTime -= 31000L;
        tracker.onActivityResume(activity);

        assertNotSame(first, tracker.session.sessionId);
        // The two 31 s shifts of startTime add up to at least 62000 ms.
        assertTrue(tracker.session.interval >= 62000L);
        String records = stored().toString();
        // The ended session is stored with duration 31, whether or not it is the last key.
        assertTrue(records, records.contains("\"duration\":31,") || records.contains("\"duration\":31}"));
        assertTrue(records, records.contains(tracker.session.sessionId));
    }

    @Test
    public void reportHandlerWithoutMetaDataHasNoServer() throws Exception {
        // Removes the meta-data and restores it in finally, so later tests still see the server
        // URL.
        ApplicationInfo info = shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).applicationInfo;
        Bundle metaData = info.metaData;
        info.metaData = null;
        // Calls the constructor through reflection, because the singleton was already built with
        // the meta-data.
        Constructor<ReportHandler> create = ReportHandler.class.getDeclaredConstructor(Context.class);
        create.setAccessible(true);
        try {
            assertNull(create.newInstance(app).getServerUrl());
        } finally {
            info.metaData = metaData;
        }
    }

    @Test
    public void dailyActiveIsReportedOncePerDay() throws Exception {
        Collector.start(port);
        newTracker();
        newTracker();
        // Two trackers on the same day send two type-0 reports but only one type-2 report.
        await(() -> received("\"type\":0") == 2);
        assertEquals(1, received("\"type\":2"));

        // activeAppsTime holds the day number, ms / 86400000. For example, 1700000000000 gives
        // 19675. Storing yesterday's number makes the next init report daily active again.
        Prefs.putString(app, "activeAppsTime", String.valueOf(System.currentTimeMillis() / 86400000L - 1));
        newTracker();
        await(() -> received("\"type\":2") == 2);
        assertEquals(2, received("\"type\":2"));
    }

    @Test
    public void informationCarriesDeviceIdVersionAndUser() {
        SessionTracker tracker = newTracker();
        String[] id = new String[1];
        tracker.fetchDeviceId(app, deviceId -> id[0] = deviceId);
        tracker.setUserInfo(app, "bear");
        Information info = tracker.getInformation(app);
        assertEquals(id[0], info.get("deviceId"));
        assertEquals("2.0", info.get("appVersionName"));
        // The account set by setUserInfo appears in the app's report data.
        assertEquals("bear", SessionTracker.getAppInfo(app).toReportData().optString("account"));
    }
}
