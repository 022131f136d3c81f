package com.zy.remote_guardian_parents;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.contrarywind.view.WheelView;
import com.zy.remote_guardian_parents.activity.BindDeviceActivity;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Predicate;

/**
 * The user's steps the child-phone tests share: log in as LoginActivity does, bind a child through
 * BindDeviceActivity, follow the screen the app opens, tap what shows a text, turn picker wheels.
 * "On screen" means the showing dialogs (newest first), then the activity.
 */
public abstract class ChildFlowTestBase extends AppTestBase {
    private static int phones;

    /** Logs a new parent in with the code the stand-in kept; test code alone makes a parent VIP. */
    protected static String login(boolean vip) {
        String phone = String.format("139%08d", Math.floorMod(System.nanoTime() / 1000 + ++phones, 100_000_000L));
        assertTrue(LoginTest.logIn(phone).isFinishing());
        if (vip) {
            server.setVip(phone, true);
        }
        return phone;
    }

    /** Step 1 of BindDeviceActivity: nickname, the birthday the picker opens on, next; the bind code. */
    protected static String createChild(BindDeviceActivity bind, String name) {
        bind.<EditText>findViewById(R.id.etNick).setText(name);
        click(bind.findViewById(R.id.tvBothDay));
        tap(bind, "确定");
        click(bind.findViewById(R.id.tvNextOne));
        return text(bind, R.id.tvCode);
    }

    protected static void bindChild(String name) {
        assertTrue(server.bindChild(createChild(launch(BindDeviceActivity.class), name)));
        settle();
    }

    protected static MainActivity vipHomeWithChild(String name) {
        login(true);
        bindChild(name);
        return launch(MainActivity.class);
    }

    /** A finger's tap; the looper runs between taps (ButterKnife debounces them). */
    protected static void click(View view) {
        assertTrue(view.isShown());
        view.performClick();
        settle();
    }

    /** Taps the nearest clickable holder of the text. */
    protected static void tap(Activity activity, String text) {
        View view = shown(activity, text);
        while (!view.hasOnClickListeners()) {
            view = (View) view.getParent();
        }
        click(view);
    }

    protected static View view(Activity activity, int id) {
        return first(activity, v -> v.getId() == id);
    }

    private static View shown(Activity activity, String text) {
        return first(activity, v -> v instanceof TextView && ((TextView) v).getText().toString().equals(text));
    }

    /** The list row holding the text, to reach its edit/delete icons. */
    protected static View row(Activity activity, String text) {
        View view = shown(activity, text);
        while (!(view.getParent() instanceof RecyclerView)) {
            view = (View) view.getParent();
        }
        return view;
    }

    protected static String text(Activity activity, int id) {
        return activity.<TextView>findViewById(id).getText().toString();
    }

    protected static String screen(Activity activity) {
        StringBuilder sb = new StringBuilder();
        for (View root : roots(activity)) {
            sb.append(texts(root)).append("||");
        }
        return sb.toString();
    }

    /** Turns the wheels of the newest window having wheels to these items, in order. */
    protected static void wheels(Activity activity, int... items) {
        for (View root : roots(activity)) {
            List<View> found = new ArrayList<>();
            collect(root, v -> v instanceof WheelView, found);
            for (int i = 0; i < items.length && !found.isEmpty(); i++) {
                ((WheelView) found.get(i)).setCurrentItem(items[i]);
            }
            if (!found.isEmpty()) {
                return;
            }
        }
        throw new AssertionError("no wheels on screen");
    }

    /** Launches the activity the app started last, with the app's own Intent. */
    protected static <T extends Activity> T next(Class<T> type) {
        T activity = Robolectric.buildActivity(type, started(type)).setup().get();
        settle();
        return activity;
    }

    protected static Intent started(Class<? extends Activity> type) {
        Intent intent = lastStarted();
        assertEquals(type.getName(), intent == null ? null : intent.getComponent().getClassName());
        return intent;
    }

    /** The last activity started since the previous look, or null. */
    protected static Intent lastStarted() {
        Intent intent = null;
        for (Intent i; (i = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null; ) {
            intent = i;
        }
        return intent;
    }

    protected static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    private static View first(Activity activity, Predicate<View> match) {
        for (View root : roots(activity)) {
            List<View> found = new ArrayList<>();
            collect(root, match, found);
            if (!found.isEmpty()) {
                return found.get(0);
            }
        }
        throw new AssertionError("not on screen");
    }

    private static List<View> roots(Activity activity) {
        List<View> roots = new ArrayList<>();
        List<Dialog> dialogs = ShadowDialog.getShownDialogs();
        for (int i = dialogs.size() - 1; i >= 0; i--) {
            if (dialogs.get(i).isShowing()) {
                roots.add(dialogs.get(i).getWindow().getDecorView());
            }
        }
        roots.add(activity.getWindow().getDecorView());
        return roots;
    }

    private static void collect(View view, Predicate<View> match, List<View> out) {
        if (!view.isShown()) {
            return;
        }
        if (match.test(view)) {
            out.add(view);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), match, out);
            }
        }
    }
}
