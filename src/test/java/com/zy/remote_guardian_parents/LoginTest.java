/*
 * Logs users in through LoginActivity as a person would: typing the phone, tapping send-code,
 * reading the code from the test server, typing it and tapping login. It then checks toasts, the
 * Me tab and the login LoginInfoManager holds. MeTest reuses the static helpers, and next and
 * started each consume the activity's next started intent, so a call changes what the following
 * call sees. loginSurvivesRestart clears cached singletons and the shared-preferences cache to
 * force the stored values to be read back.
 */
package com.zy.remote_guardian_parents;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;

import com.zy.remote_guardian_parents.activity.LoginActivity;
import com.zy.remote_guardian_parents.model.db.DataManager;
import com.zy.remote_guardian_parents.net.LoginInfoManager;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import butterknife.internal.DebouncingOnClickListener;

public class LoginTest extends AppTestBase {

    /**
     * A user's tap. ButterKnife ignores a click until the main looper has run once since the last one; a test that
     * ended right after a click leaves that flag off for the next test, so it is set as a new frame would.
     */
    static void tap(Activity screen, int id) {
        // The flag is set before every click so a stale debounce state cannot swallow this one;
        // idling the main looper afterwards runs the work the click posted.
        ReflectionHelpers.setStaticField(DebouncingOnClickListener.class, "enabled", true);
        screen.findViewById(id).performClick();
        ShadowLooper.idleMainLooper();
    }

    static void type(Activity screen, int id, String text) {
        ((EditText) screen.findViewById(id)).setText(text);
    }

    /** Logs in as a user does on LoginActivity: phone, "获取验证码", the code the server printed, "登录". */
    static LoginActivity logIn(String phone) {
        return logIn(launch(LoginActivity.class), phone);
    }

    /**
     * Takes an already open LoginActivity so a test can check earlier steps first; the code is
     * read from the server only after the send-code request has settled, since it exists only
     * then.
     */
    static LoginActivity logIn(LoginActivity login, String phone) {
        type(login, R.id.etPhone, phone);
        tap(login, R.id.tvSendCode);
        settle();
        type(login, R.id.etCode, server.lastCode(phone));
        tap(login, R.id.tvLogin);
        settle();
        return login;
    }

    /** The screen the activity asked to start, opened as the system would. */
    static Activity next(Activity from) {
        // getNextStartedActivity removes the intent from the shadow's queue, so a second call
        // returns the following start or null.
        Intent intent = Shadows.shadowOf(from).getNextStartedActivity();
        assertNotNull("no screen started", intent);
        // The class is loaded by the component's name, so any screen can be opened without the
        // caller naming its type.
        Activity a = Robolectric.buildActivity(ReflectionHelpers.loadClass(from.getClassLoader(),
                intent.getComponent().getClassName()).asSubclass(Activity.class), intent).setup().get();
        settle();
        return a;
    }

    static String started(Activity from) {
        Intent intent = Shadows.shadowOf(from).getNextStartedActivity();
        // Null when nothing was started, which lets callers assert that no navigation happened.
        return intent == null ? null : intent.getComponent().getClassName();
    }

    /** Starts the app's main screen and opens the Me tab. */
    static MainActivity meTab() {
        MainActivity main = launch(MainActivity.class);
        main.findViewById(R.id.tvTabMe).performClick();
        settle();
        return main;
    }

    static String me(MainActivity main) {
        return texts(main.findViewById(R.id.flMain));
    }

    @Test
    public void meLoginWithPrintedCodeShowsAccount() {
        MainActivity main = meTab();
        // Logged out, the tab shows the demo-device header followed by the login entry.
        assertTrue(me(main).startsWith("未登录-演示设备|登录/注册"));
        tap(main, R.id.tvLogin);
        LoginActivity login = (LoginActivity) next(main);
        type(login, R.id.etPhone, "13800138000");
        tap(login, R.id.tvSendCode);
        settle();
        assertEquals("验证码已发送", ShadowToast.getTextOfLatestToast());
        logIn(login, "13800138000");
        assertTrue(login.isFinishing());
        // The phone is shown masked, keeping the first three and last four digits: 13800138000
        // becomes 138 **** 8000.
        assertTrue(me(main).startsWith("138 **** 8000|VIP会员|普通用户"));
        assertTrue(me(main).endsWith("退出登录"));
        assertNotNull(LoginInfoManager.getInstance().getLoginInfo().getAuthorization());
    }

    @Test
    public void wrongCodeOrInputShowsMessageAndStaysLoggedOut() {
        LoginActivity login = launch(LoginActivity.class);
        // Seven digits fail the phone check before any request is sent.
        type(login, R.id.etPhone, "1380013");
        tap(login, R.id.tvSendCode);
        assertEquals("请输入正确的手机号", ShadowToast.getTextOfLatestToast());
        type(login, R.id.etPhone, "13800138001");
        // With no code typed, login is refused locally.
        tap(login, R.id.tvLogin);
        assertEquals("请输入手机号和验证码", ShadowToast.getTextOfLatestToast());
        tap(login, R.id.tvSendCode);
        settle();
        String code = server.lastCode("13800138001");
        // Only the first digit of the real code changes: a leading 1 becomes 2 and any other
        // becomes 1, so 4821 becomes 1821, which has the right length but is wrong.
        type(login, R.id.etCode, (code.charAt(0) == '1' ? "2" : "1") + code.substring(1));
        tap(login, R.id.tvLogin);
        settle();
        assertEquals("验证码错误", ShadowToast.getTextOfLatestToast());
        assertFalse(login.isFinishing());
        assertNull(LoginInfoManager.getInstance().getLoginInfo());
    }

    /** A new process reads the login and the flags back from storage. */
    @Test
    public void loginSurvivesRestart() {
        logIn("13800138002");
        // Nulling both singletons and ContextImpl's shared-preferences cache makes the next
        // getInstance calls and preference reads go back to storage, as a fresh process would.
        ReflectionHelpers.setStaticField(LoginInfoManager.class, "instance", null);
        ReflectionHelpers.setStaticField(DataManager.class, "instance", null);
        ReflectionHelpers.setStaticField(ReflectionHelpers.loadClass(getClass().getClassLoader(), "android.app.ContextImpl"), "sSharedPrefsCache", null);
        assertEquals("13800138002", LoginInfoManager.getInstance().getLoginInfo().getPhone());
        // The protocol flag stored during login must also come back from storage.
        assertTrue(DataManager.getInstance().isAgreeProtocol());
        assertTrue(me(meTab()).startsWith("138 **** 8002"));
    }
}
