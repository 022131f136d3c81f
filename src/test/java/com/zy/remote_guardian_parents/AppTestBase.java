package com.zy.remote_guardian_parents;

import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import com.zy.remote_guardian_parents.net.LoginInfoManager;
import com.zy.websoket.WebSocketManager;

import butterknife.internal.DebouncingOnClickListener;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import stubserver.ServerStandIn;

/**
 * Starts the server stand-in once per sandbox, points the app at it and starts every test logged out with fresh
 * preferences.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {
    protected static ServerStandIn server;

    @Before
    public void pointAppAtServer() throws Exception {
        if (server == null) {
            server = ServerStandIn.start();
        }
        System.setProperty("guardian.api.url", server.baseUrl());
        LoginInfoManager.getInstance().clear();
        APP.vipInfoBean = null;
        APP.deviceInfoBean = null;
        // ButterKnife's click debounce is static: a test that ended inside a click must not block the next one
        ReflectionHelpers.setStaticField(DebouncingOnClickListener.class, "enabled", true);
    }

    /** One process has one APP: the application of a finished test stops listening and closes its socket. */
    @After
    public void stopApplication() {
        LoginInfoManager.getInstance().clear();
        WebSocketManager.getInstance().closeConnect();
        if (EventBus.getDefault().isRegistered(APP.instance)) {
            EventBus.getDefault().unregister(APP.instance);
        }
    }

    /** Runs the main looper until the background requests have answered. */
    protected static void settle() {
        for (int i = 0; i < 40; i++) {
            ShadowLooper.idleMainLooper();
            try {
                Thread.sleep(25);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
        ShadowLooper.idleMainLooper();
    }

    /** Runs the looper until cond holds, for a few seconds at most: an answer or the phone's report comes a moment later. */
    protected static void until(BooleanSupplier cond) {
        for (int i = 0; i < 5 && !cond.getAsBoolean(); i++) {
            settle();
        }
        assertTrue(cond.getAsBoolean());
    }

    protected static <T extends Activity> T launch(Class<T> type) {
        T activity = Robolectric.buildActivity(type).setup().get();
        settle();
        return activity;
    }

    /** Every text shown under the view, to read the screen as a user would. */
    protected static String texts(View view) {
        List<String> out = new ArrayList<>();
        collect(view, out);
        return String.join("|", out);
    }

    private static void collect(View view, List<String> out) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView) {
            out.add(((TextView) view).getText().toString());
        }
        if (view instanceof android.view.ViewGroup) {
            android.view.ViewGroup group = (android.view.ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                collect(group.getChildAt(i), out);
            }
        }
    }
}
