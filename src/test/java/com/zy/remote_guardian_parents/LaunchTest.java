/*
 * Drives StartActivity through the shared app and its Flutter engine, feeding it messages as if
 * Dart had sent them on "messageChannel", then checks which screen it starts, what the test server
 * recorded and what Flurry logged. The first test relies on call order: the first launch shows the
 * guide and reports one session, and the second forwards to MainActivity with no new report. dart
 * delivers a message and settles the queued work. openMain builds the started screen from its
 * intent. sessions filters the server's recorded events down to this device's session events.
 */
package com.zy.remote_guardian_parents;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Build;
import android.provider.Settings;

import com.flurry.android.FlurryAgent;
import com.flurry.android.FlurryEventRecordStatus;
import com.google.gson.JsonObject;
import com.zy.remote_guardian_parents.activity.StartActivity;
import com.zy.remote_guardian_parents.event.EventModel;
import com.zy.remote_guardian_parents.fragment.HomeFragment;
import com.zy.remote_guardian_parents.fragment.ScreenshotsFragment;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.stream.Collectors;

/** The launch screen: the Flutter guide on the first run, the main screen later. */
public class LaunchTest extends AppTestBase {
    /**
     * Stored as the secure Android ID before the first launch, so the session report and the brand
     * event can be matched to this device through VisitorID and visitorId.
     */
    private static final String DEVICE_ID = "5f3a9c0e7b21d486";

    @Test
    public void firstRunShowsGuideAndReportsSessionThenLaterRunsOpenMain() throws Exception {
        Settings.Secure.putString(APP.getContext().getContentResolver(), Settings.Secure.ANDROID_ID, DEVICE_ID);
        // Counted first because the server's event list may already hold sessions from earlier
        // tests; every later count is compared against this base.
        int before = sessions().size();
        StartActivity first = launch(StartActivity.class);
        // The guide is the Flutter view, and its engine id shows up among the window's texts.
        assertTrue(texts(first.getWindow().getDecorView()).contains("my_engine_id"));
        List<JsonObject> sessions = sessions();
        assertEquals(before + 1, sessions.size());
        String content = sessions.get(sessions.size() - 1).get("content").getAsString();
        // The whole content is the assertion message, so a failure shows exactly what was sent.
        assertTrue(content, content.contains("\"channel\":\"YINGYONGBAO\"") && content.contains("\"VisitorID\":\"" + DEVICE_ID + "\""));
        // A separate event whose action is the lower-cased device brand, tagged with the same
        // visitor.
        assertTrue(server.events().stream().anyMatch(e -> e.has("action") && DEVICE_ID.equals(e.get("visitorId").getAsString())
                && Build.BRAND.toLowerCase().equals(e.get("action").getAsString())));
        // getTime is bracketed by two clock reads, and the parse uses a millisecond pattern, so
        // the check proves the string carries the current local time: with reads at 1000 and 1003,
        // a parsed 1001 passes and 999 fails.
        long from = System.currentTimeMillis();
        String time = EventModel.getInstance().getTime(); // the events' clock, to the millisecond
        long to = System.currentTimeMillis();
        long read = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS").parse(time).getTime();
        assertTrue(time, from <= read && read <= to);

        // A second launch in the same test finds the first run done, so it starts MainActivity and
        // finishes itself instead of showing the guide.
        StartActivity second = launch(StartActivity.class);
        Intent next = shadowOf(second).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(second.isFinishing());
        // Still before + 1: a later run sends no second session report.
        assertEquals("reported once", before + 1, sessions().size());
    }

    @Test
    public void guideExperienceHomeOpensMainOnHome() {
        StartActivity guide = launch(StartActivity.class);
        // This variant finishes the guide and opens MainActivity on HomeFragment; plain
        // experience_immediately in the next test opens the screenshots tab instead.
        dart("experience_immediately_home");
        assertTrue(guide.isFinishing());
        assertEquals(HomeFragment.class, MainTabsTest.shownTab(openMain(shadowOf(guide).getNextStartedActivity())));
    }

    @Test
    public void guideExperienceOpensMainOnScreenRecordWithAnalyticsOn() {
        StartActivity guide = launch(StartActivity.class);
        // The guide's events go to the real Umeng and Flurry SDKs that APP started, and the flow goes on
        dart(tracking("App_Guide_Page1"));
        // The Flurry session the app started is still active after a tracking message is handled.
        assertTrue(FlurryAgent.isSessionActive());
        dart("experience_immediately");
        assertTrue(guide.isFinishing());
        assertEquals(ScreenshotsFragment.class, MainTabsTest.shownTab(openMain(shadowOf(guide).getNextStartedActivity())));
    }

    @Test
    public void guideDownloadOpensBrowser() {
        StartActivity guide = launch(StartActivity.class);
        // go_download starts a view intent for the download link and also finishes the guide.
        dart("go_download");
        Intent browser = shadowOf(guide).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, browser.getAction());
        assertEquals("https://api.app-download.example/dl/childApk", browser.getDataString());
        assertTrue(guide.isFinishing());
    }

    @Test
    @Config(shadows = RecordedFlurry.class)
    public void guideTrackingLogsItsEvent() {
        StartActivity guide = launch(StartActivity.class);
        dart(tracking("App_Guide_Page2"));
        assertTrue(RecordedFlurry.events.contains("App_Guide_Page2"));
        // A message the guide does not know must neither finish it nor start any screen.
        dart("something_else");
        assertFalse(guide.isFinishing());
        assertTrue(shadowOf(guide).getNextStartedActivity() == null);
    }

    private static void dart(Object message) {
        // Hands the message to the engine's executor as if Dart had sent it; settle then lets the
        // resulting UI work run before the caller asserts.
        APP.getFlutterEngine().getDartExecutor().deliverFromDart("messageChannel", message);
        settle();
    }

    /** The guide's tracking call; a Dart map arrives as a HashMap. */
    private static HashMap<String, Object> tracking(String id) {
        HashMap<String, Object> message = new HashMap<>();
        message.put("trackingMethod", id);
        return message;
    }

    private static MainActivity openMain(Intent intent) {
        // Fails on the intent's target before any activity is built.
        assertEquals(MainActivity.class.getName(), intent.getComponent().getClassName());
        // setup drives the activity to resumed, and settle lets fragment transactions finish so
        // shownTab sees the final tab.
        MainActivity main = Robolectric.buildActivity(MainActivity.class, intent).setup().get();
        settle();
        return main;
    }

    private static List<JsonObject> sessions() {
        // An event without an event field maps to null and is dropped; visitorId is read only for
        // session events, so each of those must carry one.
        return server.events().stream().filter(e -> "ParentApp_Action_Sessions".equals(e.has("event") ? e.get("event").getAsString() : null)
                && DEVICE_ID.equals(e.get("visitorId").getAsString())).collect(Collectors.toList());
    }

    /** Flurry's servers, as far as the app can reach them: the events logged. */
    @Implements(FlurryAgent.class)
    public static class RecordedFlurry {
        /**
         * A shared static list the shadow appends to; tests check it with contains rather than
         * exact content.
         */
        static final List<String> events = new ArrayList<>();

        @Implementation
        protected static FlurryEventRecordStatus logEvent(String id) {
            // Records the id and reports it as recorded without contacting Flurry.
            events.add(id);
            return FlurryEventRecordStatus.kFlurryEventRecorded;
        }
    }
}
