/*
 * Exercises the Me tab and the screens reached from it against the test server: the account and
 * VIP header, bound children, logout, settings, about, invites, free VIP, recommend and web pages.
 * Most tests log in with their own phone number so server records from other tests do not mix in,
 * then reopen the Me tab to load fresh data. api and signInElsewhere act on the server as another
 * phone would, through the app's own Retrofit Api, while server.setVip and server.bindChild change
 * its state directly. The dialog helpers read the latest dialog, so each assumes the dialog just
 * shown is the one meant.
 */
package com.zy.remote_guardian_parents;

import static com.zy.remote_guardian_parents.LoginTest.logIn;
import static com.zy.remote_guardian_parents.LoginTest.me;
import static com.zy.remote_guardian_parents.LoginTest.meTab;
import static com.zy.remote_guardian_parents.LoginTest.next;
import static com.zy.remote_guardian_parents.LoginTest.started;
import static com.zy.remote_guardian_parents.LoginTest.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import androidx.recyclerview.widget.RecyclerView;

import com.zy.remote_guardian_parents.activity.ChildDetailsActivity;
import com.zy.remote_guardian_parents.activity.InviteFriendsActivity;
import com.zy.remote_guardian_parents.activity.LoginActivity;
import com.zy.remote_guardian_parents.entity.DeviceInfoBean;
import com.zy.remote_guardian_parents.net.Api;
import com.zy.remote_guardian_parents.net.AppRetrofitServiceManager;
import com.zy.remote_guardian_parents.net.LoginInfoManager;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.time.LocalDate;
import java.util.concurrent.TimeUnit;

import okhttp3.MediaType;
import okhttp3.RequestBody;

public class MeTest extends AppTestBase {

    /** The app's own Api, with the logged-in user's token: test-side setup another phone or screen would do. */
    static Api api() {
        // Built anew on each call rather than cached.
        return new AppRetrofitServiceManager().create(Api.class);
    }

    static RequestBody json(String text) {
        return RequestBody.create(MediaType.parse("application/json"), text);
    }

    /** Another phone signs in on the server (with an invitation code, as the invite page would send). */
    static void signInElsewhere(String phone, String invitationCode) {
        // blockingFirst waits for each response, so the SMS code exists on the server before
        // lastCode reads it for the login call.
        api().sendSms(json("{\"phone\":\"" + phone + "\"}")).blockingFirst();
        // The JSON is joined from strings, so phone, code and invitation code must not contain
        // quotes.
        api().login(json("{\"phone\":\"" + phone + "\",\"code\":\"" + server.lastCode(phone) + "\",\"invitationCode\":\"" + invitationCode + "\"}")).blockingFirst();
    }

    private static Dialog dialog() {
        // The most recently created dialog, still returned after it is dismissed, which is why
        // tests can assert that isShowing is false.
        return ShadowDialog.getLatestDialog();
    }

    private static String dialogText() {
        return texts(dialog().getWindow().getDecorView());
    }

    private static void tapInDialog(int id) {
        dialog().findViewById(id).performClick();
        settle();
    }

    private static WebView page(Activity screen) {
        // The WebView is expected to be flContent's first child.
        return (WebView) ((ViewGroup) screen.findViewById(R.id.flContent)).getChildAt(0);
    }

    @Test
    public void meShowsAccountAndVipState() {
        logIn("13700137001");
        MainActivity main = meTab();
        assertTrue(me(main).startsWith("137 **** 7001|VIP会员|普通用户"));
        // Not VIP: the icon is hidden and the app-wide vipInfoBean agrees.
        assertEquals(View.GONE, main.findViewById(R.id.ivVipIcon).getVisibility());
        assertFalse(APP.vipInfoBean.isVip());

        server.setVip("13700137001", true);
        main = meTab();
        // Reopening the tab reloads the VIP state, and the header expects an expiry date of today
        // plus one year.
        assertTrue(me(main).startsWith("137 **** 7001|VIP会员|" + LocalDate.now().plusYears(1) + "到期"));
        assertEquals(View.VISIBLE, main.findViewById(R.id.ivVipIcon).getVisibility());
        assertTrue(APP.vipInfoBean.isVip());

        server.setVip("13700137001", false);
        main = meTab();
        // An account that was VIP and is no longer shows as expired, and its icon stays visible,
        // unlike the never-VIP case above.
        assertTrue(me(main).startsWith("137 **** 7001|VIP会员|VIP已过期"));
        assertEquals(View.VISIBLE, main.findViewById(R.id.ivVipIcon).getVisibility());
    }

    @Test
    public void meListsBoundChildAndOpensIt() {
        // Before login the list shows the demo device.
        assertTrue(me(meTab()).contains("我的设备|+ 绑定设备|演示设备|Android 手机"));
        logIn("13700137002");
        // createChild returns the new child's data, which bindChild then links to the logged-in
        // account.
        server.bindChild(api().createChild(json("{\"name\":\"小明\",\"birthday\":\"2015-06-01\"}")).blockingFirst().getData());
        MainActivity main = meTab();
        assertTrue(me(main).contains("我的设备|+ 绑定设备|小明|"));
        assertFalse(me(main).contains("演示设备"));
        ((RecyclerView) main.findViewById(R.id.rvBindDevice)).findViewHolderForAdapterPosition(0).itemView.performClick();
        Intent open = Shadows.shadowOf(main).getNextStartedActivity();
        assertEquals(ChildDetailsActivity.class.getName(), open.getComponent().getClassName());
        // The intent carries the whole child as a Serializable plus its id as a separate string,
        // and both must agree.
        DeviceInfoBean child = (DeviceInfoBean) open.getSerializableExtra("data");
        assertEquals("小明", child.getName());
        assertEquals(child.getChildId(), open.getStringExtra("childId"));
        Activity details = Robolectric.buildActivity(ChildDetailsActivity.class, open).setup().get();
        settle();
        assertTrue(texts(details.getWindow().getDecorView()).contains("宝贝昵称|小明|宝贝生日|2015-06-01"));
    }

    @Test
    public void meLogoutAsksThenReturnsToDemo() {
        logIn("13700137003");
        MainActivity main = meTab();
        tap(main, R.id.tvExit);
        assertTrue(dialogText().contains("确定要退出登录吗？"));
        // Cancel leaves the account logged in.
        tapInDialog(R.id.tvCancel);
        assertTrue(me(main).startsWith("137 **** 7003"));
        tap(main, R.id.tvExit);
        // The dialog's own exit button confirms; it shares the id name with the screen's exit
        // entry.
        tapInDialog(R.id.tvExit);
        assertNull(LoginInfoManager.getInstance().getLoginInfo());
        assertTrue(me(main).startsWith("未登录-演示设备|登录/注册"));
        assertFalse(me(main).contains("退出登录"));
    }

    @Test
    public void meEntriesAskToLogInWhenLoggedOut() {
        MainActivity main = meTab();
        // Each entry needs an account, and started consumes the intent, so each pass sees only its
        // own start.
        for (int id : new int[]{R.id.tvShare, R.id.tvFreeVip, R.id.tvVipGo, R.id.tvBindDevice}) {
            tap(main, id);
            assertEquals(LoginActivity.class.getName(), started(main));
        }
    }

    @Test
    public void settingsLogoutClosesAndLogsOut() {
        logIn("13700137005");
        MainActivity main = meTab();
        tap(main, R.id.ivExit);
        Activity settings = next(main);
        tap(settings, R.id.tvLogout);
        tapInDialog(R.id.tvExit);
        assertTrue(settings.isFinishing());
        assertNull(LoginInfoManager.getInstance().getLoginInfo());
        assertTrue(me(main).startsWith("未登录-演示设备"));
    }

    @Test
    public void settingsCancelAccountLogsOutAfterProgress() {
        logIn("13700137006");
        MainActivity main = meTab();
        tap(main, R.id.ivExit);
        Activity settings = next(main);
        tap(settings, R.id.tvZx);
        assertTrue(dialogText().contains("确定要注销账号吗？"));
        tapInDialog(R.id.tvExit);
        // Confirming shows progress instead of closing at once: the dialog stays up and settings
        // stays open until main-looper time moves on.
        assertTrue(dialog().isShowing());
        assertFalse(settings.isFinishing());
        // Running one second of main-looper time performs the delayed step that closes the dialog,
        // finishes settings and clears the login.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertFalse(dialog().isShowing());
        assertTrue(settings.isFinishing());
        assertNull(LoginInfoManager.getInstance().getLoginInfo());
        assertTrue(me(main).startsWith("未登录-演示设备"));
    }

    @Test
    public void aboutShowsVersionAndPostsApk() {
        MainActivity main = meTab();
        tap(main, R.id.tvAbout);
        Activity about = next(main);
        assertTrue(texts(about.getWindow().getDecorView()).contains("当前版本|1.0.0"));
        tap(about, R.id.reCheckUpdate);
        settle();
        // Logged out, the update check is refused; the same open about screen succeeds after
        // login, so the login is read at tap time.
        assertEquals("请先登录", ShadowToast.getTextOfLatestToast());
        logIn("13700137007");
        tap(about, R.id.reCheckUpdate);
        settle();
        assertEquals("成功", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void inviteShowsCountsReloadsOnResumeAndSharesToWeChat() {
        logIn("13700137008");
        MainActivity main = meTab();
        // The invitation code comes from the VIP info loaded when the Me tab opened.
        String code = APP.vipInfoBean.getInvitationCode();
        // One invitee registers and is made VIP, giving 1 registered, 0 bound and 1 for the third
        // count.
        signInElsewhere("13500135001", code);
        server.setVip("13500135001", true);
        tap(main, R.id.reInvite);
        ActivityController<InviteFriendsActivity> screen = Robolectric.buildActivity(InviteFriendsActivity.class,
                Shadows.shadowOf(main).getNextStartedActivity()).setup();
        settle();
        InviteFriendsActivity invite = screen.get();
        assertTrue(texts(invite.getWindow().getDecorView()).contains("1|注册人数|0|绑定人数|1|获得VIP(天)|邀请记录|用户5001|135 **** 5001|已注册"));

        signInElsewhere("13500135002", code);
        // Cycling the screen back to resumed reloads the counts, and the second invitee raises
        // registrations to 2.
        screen.pause().stop().restart().start().resume();
        settle();
        assertTrue(texts(invite.getWindow().getDecorView()).contains("2|注册人数|0|绑定人数|1|获得VIP(天)"));

        tap(invite, R.id.tvShare);
        assertTrue(dialogText().contains("微信好友|朋友圈"));
        // Choosing the friends option closes the share dialog and starts the chat app's activity
        // with the invite link in its extras.
        tapInDialog(R.id.llFriend);
        assertFalse(dialog().isShowing());
        Intent toWeChat = Shadows.shadowOf(invite).getNextStartedActivity();
        assertEquals("com.tencent.mm", toWeChat.getComponent().getPackageName());
        // The link carries the inviter's phone and the invitation code.
        assertTrue(toWeChat.getExtras().toString().contains("https://invite.app.example/?phone=13700137008&invitationCode=" + code));

        signInElsewhere("13700137008", ""); // the account logs in on another phone: this one's token is refused
        screen.pause().stop().restart().start().resume();
        // After the refused token, the reload ends with the login toast and no dialog left
        // showing.
        settle();
        assertEquals("请先登录", ShadowToast.getTextOfLatestToast());
        assertFalse(dialog().isShowing());
    }

    @Test
    public void inviteLoggedOutAsksToLogIn() {
        MainActivity main = meTab();
        tap(main, R.id.reInvite);
        Activity invite = next(main);
        // Logged out, all three counts are zero.
        assertTrue(texts(invite.getWindow().getDecorView()).contains("0|注册人数|0|绑定人数|0|获得VIP(天)"));
        tap(invite, R.id.tvShare);
        assertEquals(LoginActivity.class.getName(), started(invite));
    }

    @Test
    public void freeVipAndRecommendLeadToInvite() {
        logIn("13700137009");
        MainActivity main = meTab();
        tap(main, R.id.tvFreeVip);
        Activity free = next(main);
        assertTrue(texts(free.getWindow().getDecorView()).contains("免费领取VIP|邀请好友下载并注册"));
        tap(free, R.id.tvInvite);
        assertEquals(InviteFriendsActivity.class.getName(), started(free));
        tap(main, R.id.tvShare);
        Activity recommend = next(main);
        assertTrue(texts(recommend.getWindow().getDecorView()).contains("推荐给好友|觉得好用？"));
        tap(recommend, R.id.tvShare);
        assertEquals(InviteFriendsActivity.class.getName(), started(recommend));
    }

    @Test
    public void agreementAndSurveyShowTheirPages() {
        MainActivity main = meTab();
        tap(main, R.id.tvXy);
        // next opens the web screen, and page reads the URL its WebView loaded last.
        assertEquals("https://docs.example/docs/share/c4e35776-1325-4780-8f8b-951e1346ca4e", Shadows.shadowOf(page(next(main))).getLastLoadedUrl());
        tap(main, R.id.tvUserXy);
        assertEquals("https://docs.example/docs/share/ba352f2a-b5e3-4a72-a4ac-cff5aafea893", Shadows.shadowOf(page(next(main))).getLastLoadedUrl());
        tap(main, R.id.tvHelpFeedback);
        Activity survey = next(main);
        assertEquals("https://www.wjx.cn/vm/hFr2nUw.aspx", Shadows.shadowOf(page(survey)).getLastLoadedUrl());
        // The survey screen also opens a customer-service dialog, which ivClose dismisses.
        assertTrue(dialogText().contains("联系客服"));
        tapInDialog(R.id.ivClose);
        assertFalse(dialog().isShowing());
    }
}
