/*
 * Launches the app under Robolectric against a local ServerStandIn, follows any chain of launch
 * screens that finish and hand on, renders the screen that stays to target/start.png, and keeps
 * the "common_sp" preferences between runs. The order matters: the server is started and
 * "guardian.api.url" is set before any activity is built, preferences are restored before the
 * launch so the first screen reads them, and they are saved only after rendering, so values
 * written during startup are kept. run() drives the main looper after each launch so background
 * answers reach the UI.
 */
package com.zy.remote_guardian_parents;

import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.OutputStream;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

import stubserver.ServerStandIn;

/**
 * The start command (README): the host is Robolectric. Starts the server stand-in on 127.0.0.1, points the app at
 * it, launches the manifest's MAIN/LAUNCHER activity, runs the main looper, prints the activity shown and writes
 * target/start.png. The app's preferences are kept in target/app-data between starts, as an installed app keeps
 * them; delete that folder for a fresh install. Not part of the test suite (its name matches no test pattern).
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStart {
    /**
     * Java-serialized HashMap of every "common_sp" entry, written by save and read back by
     * restore; save creates its folder.
     */
    private static final File DATA = new File("target/app-data/common_sp.ser");

    @Test
    public void start() throws Exception {
        ServerStandIn server = ServerStandIn.start();
        // Set before any activity exists, so every request the app makes goes to ServerStandIn.
        System.setProperty("guardian.api.url", server.baseUrl());
        Context context = RuntimeEnvironment.getApplication();
        SharedPreferences preferences = context.getSharedPreferences("common_sp", Context.MODE_PRIVATE);
        // Restored before launching so the first screen sees the previous run's login state.
        restore(preferences);

        // Resolves the MAIN/LAUNCHER activity of the manifest; asSubclass throws
        // ClassCastException if that class is not an Activity.
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        Activity shown = Robolectric.buildActivity(Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent).setup().get();
        run();
        // follow the screens the launcher hands on to, as the system would
        Intent next;
        // Follows a successor only while the shown activity is finishing; getNextStartedActivity
        // consumes the intent, so each hand-off is followed once, and the loop ends at the first
        // screen that stays open or finishes without starting another.
        while (shown.isFinishing() && (next = Shadows.shadowOf(shown).getNextStartedActivity()) != null) {
            shown = Robolectric.buildActivity(Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next).setup().get();
            run();
        }
        System.out.println("Activity shown: " + shown.getClass().getName());

        View decor = shown.getWindow().getDecorView();
        // An exact 540x960 measure followed by layout is needed before draw, otherwise the views
        // have no size and the bitmap stays blank.
        decor.measure(View.MeasureSpec.makeMeasureSpec(540, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(960, View.MeasureSpec.EXACTLY));
        decor.layout(0, 0, 540, 960);
        Bitmap bitmap = Bitmap.createBitmap(540, 960, Bitmap.Config.ARGB_8888);
        decor.draw(new Canvas(bitmap));
        File png = new File("target/start.png");
        try (OutputStream out = new FileOutputStream(png)) {
            // Fails the run if PNG encoding reports failure.
            assertTrue(bitmap.compress(Bitmap.CompressFormat.PNG, 100, out));
        }
        System.out.println("Screen written to " + png.getAbsolutePath());
        save(preferences);
        server.stop();
    }

    private static void run() throws InterruptedException {
        // Twenty rounds of idling plus 50 ms sleeps, about one second, so work posted from
        // background threads is run on the main looper.
        for (int i = 0; i < 20; i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(50);
        }
    }

    @SuppressWarnings("unchecked")
    private static void restore(SharedPreferences preferences) throws Exception {
        // No file means a fresh install: preferences are left as the sandbox made them.
        if (!DATA.exists()) {
            return;
        }
        SharedPreferences.Editor editor = preferences.edit();
        try (ObjectInputStream in = new ObjectInputStream(new FileInputStream(DATA))) {
            // Serialization keeps the boxed type, so each entry goes back through the matching
            // setter; a Set is restored as a string set and anything else is cast to String, which
            // throws for other types.
            for (Map.Entry<String, Object> entry : ((Map<String, Object>) in.readObject()).entrySet()) {
                Object value = entry.getValue();
                if (value instanceof Boolean) {
                    editor.putBoolean(entry.getKey(), (Boolean) value);
                } else if (value instanceof Integer) {
                    editor.putInt(entry.getKey(), (Integer) value);
                } else if (value instanceof Long) {
                    editor.putLong(entry.getKey(), (Long) value);
                } else if (value instanceof Float) {
                    editor.putFloat(entry.getKey(), (Float) value);
                } else if (value instanceof Set) {
                    editor.putStringSet(entry.getKey(), (Set<String>) value);
                } else {
                    editor.putString(entry.getKey(), (String) value);
                }
            }
        }
        // commit writes synchronously, so the values are in place before the activity is built.
        editor.commit();
    }

    private static void save(SharedPreferences preferences) throws Exception {
        DATA.getParentFile().mkdirs();
        try (ObjectOutputStream out = new ObjectOutputStream(new FileOutputStream(DATA))) {
            // The entries are copied into a HashMap, which is Serializable and is read back by
            // restore as a Map.
            out.writeObject(new HashMap<>(preferences.getAll()));
        }
    }
}
