/*
 * Tests for the child details screen and the daily-limit and lock-period lists, each reached from
 * MainActivity through ChildFlowTestBase helpers against ServerStandIn. Most tests start with
 * vipHomeWithChild, so a VIP parent with one bound child; the rest check what a logged-out,
 * non-VIP or childless parent sees. Edits are confirmed through the list texts that screen()
 * joins, rows are joined with "|", and a screen's dialogs are searched before the activity, which
 * is how taps reach the pickers and confirmation dialogs.
 */
package com.zy.remote_guardian_parents;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.ViewGroup;
import android.widget.EditText;

import com.zy.remote_guardian_parents.activity.BindDeviceActivity;
import com.zy.remote_guardian_parents.activity.ChildDetailsActivity;
import com.zy.remote_guardian_parents.activity.LoginActivity;
import com.zy.remote_guardian_parents.activity.ScreenshotsActivity;
import com.zy.remote_guardian_parents.activity.SystemUseLimitActivity;
import com.zy.remote_guardian_parents.activity.TimingLockActivity;
import com.zy.remote_guardian_parents.activity.VipInfoActivity;
import com.zy.remote_guardian_parents.activity.WhiteListActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;

/** Child details, daily limits, lock periods, and their gates. */
public class ChildControlTest extends ChildFlowTestBase {

    /**
     * Reaches details the way a user does: Me tab, tap the row showing the child's name, then
     * launch the activity the app started.
     */
    private static ChildDetailsActivity details(MainActivity main, String name) {
        click(main.findViewById(R.id.tvTabMe));
        tap(main, name);
        return next(ChildDetailsActivity.class);
    }

    @Test
    public void meShowsChildDetails() {
        // The values come from the server's record for the child, as reported after binding.
        ChildDetailsActivity details = details(vipHomeWithChild("小明"), "小明");
        assertEquals("小明", text(details, R.id.tvNick));
        assertTrue(text(details, R.id.tvBothDay).matches("20\\d\\d-\\d\\d-\\d\\d"));
        assertEquals("未管控", text(details, R.id.tvGkStatus));
        assertEquals("HUAWEI MatePad 11", text(details, R.id.tvModel));
        // The connection time shows as a leading space and hh:mm.
        assertTrue(text(details, R.id.tvLwTime).matches(" \\d\\d:\\d\\d"));
        assertEquals("已授权", text(details, R.id.tvFzfw));
        assertEquals("已授权", text(details, R.id.tvDeviceManager));
    }

    @Test
    public void editNicknameAndBirthday() {
        MainActivity main = vipHomeWithChild("小明");
        ChildDetailsActivity details = details(main, "小明");
        // The nickname field here is an EditText, so it is set directly.
        details.<EditText>findViewById(R.id.tvNick).setText("小明明");
        click(details.findViewById(R.id.tvBothDay));
        wheels(details, 20, 0, 0); // 2010-01-01
        tap(details, "确定");
        assertEquals("2010-01-01", text(details, R.id.tvBothDay));
        click(details.findViewById(R.id.tvUpdate));
        // The screen closes on success; reopening under the new name from Me shows that the server
        // stored both edits.
        assertEquals("更新成功", toast());
        assertTrue(details.isFinishing());

        details = details(main, "小明明");
        assertEquals("2010-01-01", text(details, R.id.tvBothDay));
    }

    @Test
    public void unbindFinishesOnPhoneReport() {
        MainActivity main = vipHomeWithChild("小明");
        ChildDetailsActivity details = details(main, "小明");
        click(details.findViewById(R.id.tvUnbind));
        until(details::isFinishing);
        assertTrue(details.isFinishing()); // on the phone's WebSocket report, long before the 14 s timer
        click(main.findViewById(R.id.tvTabHome));
        // With the only child unbound, Home falls back to the demo device.
        assertEquals("演示设备", text(main, R.id.tvDeviceName));
    }

    @Test
    public void detailsGates() {
        // Logged out, Me lists the demo device, and updating it opens LoginActivity.
        MainActivity main = launch(MainActivity.class);
        ChildDetailsActivity demo = details(main, "演示设备");
        click(demo.findViewById(R.id.tvUpdate));
        started(LoginActivity.class);

        login(false);
        bindChild("小明");
        ChildDetailsActivity details = details(launch(MainActivity.class), "小明");
        // A non-VIP parent cannot unbind: the VIP prompt shows and the details screen stays open.
        click(details.findViewById(R.id.tvUnbind));
        assertTrue(screen(details).contains("此功能为VIP功能，是否去充值VIP？"));
        tap(details, "去开通");
        started(VipInfoActivity.class);
        assertFalse(details.isFinishing());
    }

    @Test
    public void dailyLimitAddEditDelete() {
        MainActivity main = vipHomeWithChild("小明");
        tap(main, "限制使用时长");
        SystemUseLimitActivity limits = next(SystemUseLimitActivity.class);
        assertTrue(screen(limits).contains("暂无时间限制策略"));

        // The add dialog checks the duration first, then the days, with a toast for each.
        click(limits.findViewById(R.id.tvAddStrategy));
        tap(limits, "确定");
        assertEquals("请使用使用时长", toast());
        tap(limits, "点击设置时长");
        // Wheels are hours then minutes, so 1 and 30 show as 01:30 and list as 1小时30分.
        wheels(limits, 1, 30);
        tap(limits, "确定");
        assertTrue(screen(limits).contains("01:30"));
        tap(limits, "确定");
        assertEquals("请选择生效日期", toast());
        tap(limits, "周一");
        tap(limits, "周三");
        tap(limits, "确定");
        assertTrue(screen(limits).contains("周一  周三  |1小时30分"));

        // Editing reopens the form with the stored duration as the tappable text; the days picked
        // before stay selected and Friday is added.
        click(row(limits, "1小时30分").findViewById(R.id.ivEdit));
        tap(limits, "1:30");
        wheels(limits, 2, 0);
        tap(limits, "确定");
        tap(limits, "周五");
        tap(limits, "确定");
        assertTrue(screen(limits).contains("周一  周三  周五  |2小时0分"));

        // Deleting asks for confirmation first; confirming empties the list.
        click(row(limits, "2小时0分").findViewById(R.id.ivDelete));
        assertTrue(screen(limits).contains("确认删除吗？"));
        tap(limits, "确定");
        assertTrue(screen(limits).contains("暂无时间限制策略"));
    }

    @Test
    public void lockPeriodAddEditDelete() {
        MainActivity main = vipHomeWithChild("小明");
        tap(main, "设置禁用时段");
        TimingLockActivity locks = next(TimingLockActivity.class);
        assertTrue(screen(locks).contains("暂无定时锁屏策略"));

        // An end before its start (11:00 to 08:30) is refused by toast; moving the start to 08:00
        // saves 08:00-08:30 for Saturday.
        click(locks.findViewById(R.id.tvAddLock));
        tap(locks, "周六");
        pickTime(locks, R.id.tvStartTime, 11, 0);
        pickTime(locks, R.id.tvEndTime, 8, 30);
        tap(locks, "确定");
        assertEquals("结束时间必须大于开始时间", toast());
        pickTime(locks, R.id.tvStartTime, 8, 0);
        tap(locks, "确定");
        assertTrue(screen(locks).contains("周六  |08:00-08:30"));

        click(row(locks, "08:00-08:30").findViewById(R.id.ivEdit));
        assertTrue(screen(locks).contains("08:00|至|08:30"));
        // ivCz adds a second period row; saving it while empty is refused by toast.
        click(view(locks, R.id.ivCz)); // a second period
        tap(locks, "确定");
        assertEquals("请补全锁屏时间", toast());
        pickTime(locks, R.id.tvStartTime, 0, 0); // midnight is a start like any other
        pickTime(locks, R.id.tvEndTime, 7, 0);
        tap(locks, "周日");
        tap(locks, "确定");
        // Periods of one rule are joined by commas in row order.
        assertTrue(screen(locks).contains("周六  周日  |08:00-08:30,00:00-07:00"));

        click(row(locks, "08:00-08:30,00:00-07:00").findViewById(R.id.ivDelete));
        tap(locks, "确定");
        assertTrue(screen(locks).contains("暂无定时锁屏策略"));
    }

    /** Opens the picker from the last period row's start or end and picks hour:minute. */
    private static void pickTime(Activity activity, int id, int hour, int minute) {
        // view returns the first rvLockTime on screen, dialogs first; the last child is the newest
        // row, so pickTime fills a row just added by ivCz.
        ViewGroup rows = (ViewGroup) view(activity, R.id.rvLockTime);
        click(rows.getChildAt(rows.getChildCount() - 1).findViewById(id));
        wheels(activity, hour, minute);
        tap(activity, "确定");
    }

    @Test
    public void demoListsWhenLoggedOutAndGates() {
        // Logged out, both lists show demo rules, and editing or deleting a demo row opens
        // LoginActivity.
        MainActivity main = launch(MainActivity.class);
        tap(main, "限制使用时长");
        SystemUseLimitActivity limits = next(SystemUseLimitActivity.class);
        assertTrue(screen(limits).contains("周一  周二  周三  周四  周五  |1小时0分|周六  周日  |2小时0分"));
        click(row(limits, "1小时0分").findViewById(R.id.ivEdit));
        started(LoginActivity.class);
        tap(main, "设置禁用时段");
        TimingLockActivity locks = next(TimingLockActivity.class);
        assertTrue(screen(locks).contains("周一  周二  周三  周四  周五  |08:00-11:30,14:00-17:00|周六  周日  |21:30-23:30"));
        click(row(locks, "21:30-23:30").findViewById(R.id.ivDelete));
        started(LoginActivity.class);

        // A VIP without a child: the demo form offers binding.
        login(true);
        // A VIP with no child gets the bind prompt, which opens BindDeviceActivity.
        main = launch(MainActivity.class);
        tap(main, "设置禁用时段");
        locks = next(TimingLockActivity.class);
        click(row(locks, "21:30-23:30").findViewById(R.id.ivEdit));
        assertTrue(screen(locks).contains("您还未绑定孩子，确认绑定吗？"));
        tap(locks, "去绑定");
        started(BindDeviceActivity.class);

        // No VIP: the screen asks for VIP first.
        login(false);
        tap(launch(MainActivity.class), "设置禁用时段");
        locks = next(TimingLockActivity.class);
        click(row(locks, "21:30-23:30").findViewById(R.id.ivEdit));
        assertTrue(screen(locks).contains("此功能为VIP功能，是否去充值VIP？"));
    }

    /** A childId that is no longer bound (unbound on another phone): each list screen shows the refusal. */
    @Test
    public void staleChildIsRefused() {
        login(true);
        // An id the server does not know; the same intent is used to launch each list screen in
        // turn.
        Intent stale = new Intent().putExtra("childId", "999999");
        for (Class<? extends Activity> type : Arrays.asList(SystemUseLimitActivity.class, TimingLockActivity.class,
                WhiteListActivity.class, ScreenshotsActivity.class)) {
            // Clears the toast of the previous screen so toast() reads this one's.
            ShadowToast.reset();
            Activity activity = Robolectric.buildActivity(type, stale).setup().get();
            settle();
            assertEquals("设备不存在", toast());
            // The empty-list placeholder must not show: the refusal is not presented as an empty
            // list.
            assertFalse(screen(activity).contains("暂无"));
        }
    }
}
