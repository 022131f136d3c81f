/*
 * Tests for MainActivity's Home tab, driven through ChildFlowTestBase against ServerStandIn.
 * Logged out, Home shows a demo device whose child taps open LoginActivity and whose control
 * screens get an empty childId; logged in, it loads the chosen child's status, sets
 * APP.deviceInfoBean, and passes that child's id to the control screens. VIP status is changed on
 * the server with setVip and read again when a new MainActivity is launched, which is why tests
 * relaunch after each change. The helpers at the end are shared with RecordTest.
 */
package com.zy.remote_guardian_parents;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.widget.ListPopupWindow;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.zy.remote_guardian_parents.activity.BindDeviceActivity;
import com.zy.remote_guardian_parents.activity.LoginActivity;
import com.zy.remote_guardian_parents.activity.ScreenshotsActivity;
import com.zy.remote_guardian_parents.activity.SystemUseLimitActivity;
import com.zy.remote_guardian_parents.activity.TimingLockActivity;
import com.zy.remote_guardian_parents.activity.VipInfoActivity;
import com.zy.remote_guardian_parents.activity.WhiteListActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowListPopupWindow;
import org.robolectric.shadows.ShadowLooper;

import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.TimeUnit;

/** Home tab as MainActivity opens it. */
public class HomeTest extends ChildFlowTestBase {
    /**
     * The prompt any VIP-only action shows to a parent without VIP.
     */
    private static final String VIP_TIP = "此功能为VIP功能，是否去充值VIP？";

    @Test
    public void loggedOutHomeIsADemoWhoseChildTapsAskForLogin() {
        MainActivity main = launch(MainActivity.class);
        String home = home(main);
        assertTrue(home, home.contains("演示设备") && home.contains("扇贝英语") && home.contains("2小时6分钟"));
        // started consumes each intent, so each of the three taps must open LoginActivity on its
        // own.
        for (int id : new int[]{R.id.tvDeviceName, R.id.tvBind, R.id.ivBindMore}) {
            click(view(main, id));
            started(LoginActivity.class);
        }
        tap(main, "限制使用时长"); // the control screens open in demo form
        // The demo form passes an empty childId, not a missing one.
        assertEquals("", started(SystemUseLimitActivity.class).getStringExtra("childId"));
        tap(main, "远程截屏");
        assertEquals("", started(ScreenshotsActivity.class).getStringExtra("childId"));
    }

    @Test
    public void homeShowsTheChildPhonesStatusAndTodaysUse() {
        MainActivity main = vipHomeWithChild("小明");
        String home = home(main);
        // Status and today's use come from the bound child's record, and the demo app name no
        // longer appears.
        assertTrue(home, home.contains("小明") && home.contains("空闲中") && home.contains("76%") && home.contains("未锁屏"));
        assertTrue(home, home.contains("英语流利说") && home.contains("2小时6分钟") && !home.contains("扇贝英语"));
        assertTrue(text(main, R.id.tvConnectedTime).matches(" \\d\\d:\\d\\d"));
        // Loading Home also sets the app-wide current device.
        assertEquals("小明", APP.deviceInfoBean.getName());
    }

    @Test
    public void vipStatusLoadedByHomeOpensTheVipFeatures() {
        String phone = login(false);
        bindChild("小明");
        MainActivity main = launch(MainActivity.class);
        tap(main, "设置禁用时段");
        assertTrue(screen(main).contains(VIP_TIP));
        tap(main, "去开通");
        started(VipInfoActivity.class);

        // VIP is granted on the server; the newly launched MainActivity reloads it, so the same
        // tap now opens TimingLockActivity for the current child.
        server.setVip(phone, true);
        tap(launch(MainActivity.class), "设置禁用时段");
        assertEquals(APP.deviceInfoBean.getChildId(), started(TimingLockActivity.class).getStringExtra("childId"));
    }

    @Test
    public void switchingThePhoneShowsThePickedChild() {
        login(true);
        bindChild("小明");
        bindChild("小红");
        MainActivity main = launch(MainActivity.class);
        // Of the two children, the one bound first is shown first.
        assertEquals("小明", text(main, R.id.tvDeviceName));
        // The device name opens the device list popup; pick chooses a row by its text.
        click(view(main, R.id.tvDeviceName));
        pick("小红");
        assertEquals("小红", text(main, R.id.tvDeviceName));
        assertEquals("小红", APP.deviceInfoBean.getName());
    }

    @Test
    public void lockNowLocksThePhoneForTheChosenTime() {
        MainActivity main = vipHomeWithChild("小明");
        lockForOneHour(main);
        String home = home(main);
        assertTrue(home, home.contains("已锁屏") && home.contains("管控中") && home.contains("立即解锁"));
    }

    @Test
    public void unlockNowWorksAlsoWithoutVip() {
        String phone = login(true);
        bindChild("小明");
        lockForOneHour(launch(MainActivity.class));
        // VIP is removed after locking; unlocking must still reach the phone, and the result
        // arrives later, so until waits for it.
        server.setVip(phone, false);
        MainActivity main = launch(MainActivity.class);
        tap(main, "立即解锁");
        until(() -> home(main).contains("未锁屏"));
        assertTrue(home(main).contains("一键锁定"));
    }

    @Test
    public void menuOpensTheControlScreensOfThePhone() {
        MainActivity main = vipHomeWithChild("小明");
        // Each menu tile passes the current child's id to its screen.
        String childId = APP.deviceInfoBean.getChildId();
        tap(main, "限制使用时长");
        assertEquals(childId, started(SystemUseLimitActivity.class).getStringExtra("childId"));
        tap(main, "设置禁用时段");
        assertEquals(childId, started(TimingLockActivity.class).getStringExtra("childId"));
        tap(main, "应用管理");
        assertEquals(childId, started(WhiteListActivity.class).getStringExtra("childId"));
    }

    @Test
    public void screenshotTileOpensTheRemoteScreenshotsOfThePhone() {
        String phone = login(true);
        bindChild("小明");
        MainActivity main = launch(MainActivity.class);
        tap(main, "远程截屏");
        assertEquals(APP.deviceInfoBean.getChildId(), started(ScreenshotsActivity.class).getStringExtra("childId"));

        server.setVip(phone, false);
        MainActivity notVip = launch(MainActivity.class);
        // Without VIP nothing is started and the VIP prompt shows instead.
        tap(notVip, "远程截屏");
        assertNull(lastStarted());
        assertTrue(screen(notVip).contains(VIP_TIP));
    }

    @Test
    public void bindButtonOpensBindingForVip() {
        String phone = login(false);
        MainActivity main = launch(MainActivity.class);
        assertEquals("演示设备", text(main, R.id.tvDeviceName));
        click(view(main, R.id.tvBind));
        assertNull(lastStarted());
        assertTrue(screen(main).contains(VIP_TIP));

        server.setVip(phone, true);
        // After VIP is granted, the other bind control on a relaunched Home opens binding.
        click(view(launch(MainActivity.class), R.id.ivBindMore));
        started(BindDeviceActivity.class);
    }

    @Test
    public void customerServiceDialogOpensAndCloses() {
        MainActivity main = launch(MainActivity.class);
        click(view(main, R.id.ivKefu));
        Dialog kefu = ShadowDialog.getLatestDialog();
        assertTrue(screen(main).contains("联系客服"));
        // ivClose lives in the dialog; view searches showing dialogs before the activity, so it is
        // found there.
        click(view(main, R.id.ivClose));
        assertFalse(kefu.isShowing());
    }

    @Test
    public void lockWithoutAPhoneOffersBindingAndWithoutVipOffersVip() {
        String phone = login(true);
        MainActivity main = launch(MainActivity.class);
        // A VIP with no child goes through the lock dialog and only on submit gets the bind
        // prompt.
        tap(main, "立即锁屏");
        chooseOneHourAndSubmit(main);
        assertTrue(screen(main).contains("您还未绑定孩子，确认绑定吗？"));
        tap(main, "去绑定");
        started(BindDeviceActivity.class);

        bindChild("小明");
        server.setVip(phone, false);
        MainActivity notVip = launch(MainActivity.class);
        // Without VIP the prompt comes at the menu tap, before any lock dialog.
        tap(notVip, "立即锁屏");
        assertTrue(screen(notVip).contains(VIP_TIP));
    }

    @Test
    public void refreshFailuresAreToldAndEndTheRefresh() throws Exception {
        String phone = login(true);
        bindChild("小明");
        MainActivity main = launch(MainActivity.class);
        // the parent signs in on another phone: this phone's login is refused
        post("sms/send", "{\"phone\":\"" + phone + "\"}");
        post("user/login", "{\"phone\":\"" + phone + "\",\"code\":\"" + server.lastCode(phone) + "\"}");
        pullToRefresh(main);
        assertEquals("请先登录", toast());
        // the server cannot be reached
        System.setProperty("guardian.api.url", "http://127.0.0.1:9/api/");
        pullToRefresh(main);
        assertEquals("网络连接失败", toast());
    }

    // ------------------------------------------------------------------ steps, also used by RecordTest

    static String home(MainActivity main) {
        // Joined texts of the visible views under flMain.
        return texts(main.findViewById(R.id.flMain));
    }

    /** Menu "立即锁屏", a duration of 1 hour, submit; the result comes back over the WebSocket. */
    static void lockForOneHour(MainActivity main) {
        tap(main, "立即锁屏");
        chooseOneHourAndSubmit(main);
        // The locked state arrives later over the WebSocket, so until waits for it.
        until(() -> home(main).contains("已锁屏"));
    }

    private static void chooseOneHourAndSubmit(MainActivity main) {
        // tvSdTime opens the duration picker; wheels 1 and 0 give 01:00, shown in the lock dialog
        // before its own submit.
        click(view(main, R.id.tvSdTime));
        wheels(main, 1, 0);
        tap(main, "确定"); // the picker's
        assertTrue(screen(main).contains("01:00"));
        tap(main, "确定"); // the lock dialog's
    }

    /** Picks the row of the device list that shows name. */
    static void pick(String name) {
        ListPopupWindow pop = ShadowListPopupWindow.getLatestListPopupWindow();
        assertTrue(pop.isShowing());
        for (int i = 0; i < pop.getListView().getCount(); i++) {
            // Each row is rendered through the adapter and its joined texts compared exactly, so a
            // row matches only if its visible texts equal the name.
            if (texts(pop.getListView().getAdapter().getView(i, null, pop.getListView())).equals(name)) {
                pop.performItemClick(i);
                settle();
                return;
            }
        }
        throw new AssertionError("no " + name + " in the device list");
    }

    private static void pullToRefresh(MainActivity main) {
        SmartRefreshLayout refresh = main.findViewById(R.id.requestLayout);
        // autoRefresh returns false if no refresh starts; the looper is advanced one second for
        // the pull animation before waiting for the refresh to end.
        assertTrue(refresh.autoRefresh());
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS); // the pull animation
        until(() -> !refresh.isRefreshing());
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS); // the header closes
    }

    /** A request of the parent's other phone, straight to the server. */
    private static void post(String path, String json) throws Exception {
        // The path is appended to baseUrl, so it has no leading slash; the request bypasses the
        // app and must answer 200.
        HttpURLConnection c = (HttpURLConnection) new URL(server.baseUrl() + path).openConnection();
        c.setDoOutput(true);
        c.setRequestProperty("Content-Type", "application/json");
        c.getOutputStream().write(json.getBytes(StandardCharsets.UTF_8));
        assertEquals(200, c.getResponseCode());
    }
}
