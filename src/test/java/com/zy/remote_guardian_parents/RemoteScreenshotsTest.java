/*
 * Tests the 远程截屏 tile on Home and ScreenshotsActivity against the test server. It covers taking a
 * shot, the row text the shot produces, sharing its image URL, deleting one row or all rows, and
 * the gates for logged-out, child-less and non-VIP users. The helpers chain: screenshots() taps
 * the tile and opens the activity that was started, take() taps the add button and waits until the
 * 截屏中... placeholder leaves the screen, and shown() counts rows by the app name that every served
 * shot carries.
 */
package com.zy.remote_guardian_parents;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.zy.remote_guardian_parents.activity.BindDeviceActivity;
import com.zy.remote_guardian_parents.activity.LoginActivity;
import com.zy.remote_guardian_parents.activity.ScreenshotsActivity;
import com.zy.remote_guardian_parents.activity.ScreenshotsShareDetailsActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.ArrayList;

/** Remote screenshots of the child phone, their demo list and gates. */
public class RemoteScreenshotsTest extends ChildFlowTestBase {

    private static ScreenshotsActivity screenshots(MainActivity main) {
        tap(main, "远程截屏");
        return next(ScreenshotsActivity.class);
    }

    /** 立即截屏, then the reload on the phone's WebSocket report (long before the 14 s timer). */
    private static void take(ScreenshotsActivity shots) {
        click(shots.findViewById(R.id.tvAddScreenshots));
        // The wait ends on the phone's WebSocket report, not on the app's own timer, so a shot
        // appears as soon as the server answers.
        until(() -> !screen(shots).contains("截屏中..."));
    }

    private static int shown(ScreenshotsActivity shots) {
        // A split limit of -1 keeps trailing empty pieces, so the piece count minus one is the
        // number of occurrences: two rows give three pieces, so 2.
        return screen(shots).split("使用：王者荣耀", -1).length - 1;
    }

    @Test
    public void takeListAndShare() {
        ScreenshotsActivity shots = screenshots(vipHomeWithChild("小明"));
        assertTrue(screen(shots).contains("暂无截屏数据"));

        take(shots);
        String screen = screen(shots);
        // screen() joins the visible texts with "|", so the pattern checks for an HH:mm time
        // followed by the app and location the server reports for the shot.
        assertTrue(screen, screen.matches(".*\\|\\d\\d:\\d\\d\\|使用：王者荣耀\\|位置：北京市海淀区中关村大街27号\\|.*"));

        click(row(shots, "使用：王者荣耀").findViewById(R.id.tvShare));
        Intent share = started(ScreenshotsShareDetailsActivity.class);
        ArrayList<String> imgs = share.getStringArrayListExtra("imgs");
        assertEquals(1, imgs.size());
        // The shared image must be a URL under the test server's shots/ path, not a local file.
        assertTrue(imgs.get(0), imgs.get(0).startsWith(server.baseUrl() + "shots/"));
        // The share intent is replayed into a real details activity to check that it shows the
        // time passed in its extras.
        ScreenshotsShareDetailsActivity details = Robolectric.buildActivity(ScreenshotsShareDetailsActivity.class, share).setup().get();
        assertTrue(screen(details).contains("截屏时间：" + share.getStringExtra("time")));
    }

    @Test
    public void deleteOneThenAll() {
        ScreenshotsActivity shots = screenshots(vipHomeWithChild("小明"));
        take(shots);
        take(shots);
        assertEquals(2, shown(shots));

        click(row(shots, "使用：王者荣耀").findViewById(R.id.tvDelete));
        assertTrue(screen(shots).contains("确认删除吗？"));
        // Confirming removes only the tapped row, so two shots become one.
        tap(shots, "确定");
        assertEquals(1, shown(shots));

        take(shots);
        tap(shots, "全部删除");
        assertTrue(screen(shots).contains("确认删除全部截屏吗？"));
        tap(shots, "确定");
        // The 全部删除 path clears every row, including the one taken after the single delete.
        assertEquals(0, shown(shots));
        assertTrue(screen(shots).contains("暂无截屏数据"));
    }

    @Test
    public void demoListWhenLoggedOutAndGates() {
        MainActivity main = launch(MainActivity.class);
        ScreenshotsActivity shots = screenshots(main);
        // Logged out, the screen shows a fixed two-row demo list, and both add and share on it
        // only lead to login.
        assertTrue(screen(shots).contains("15:30|使用：学习通|位置：家|16:05|使用：慕课|位置：暂无"));
        click(shots.findViewById(R.id.tvAddScreenshots));
        started(LoginActivity.class);
        click(row(shots, "使用：慕课").findViewById(R.id.tvShare));
        started(LoginActivity.class);

        // Logged in without a child: the demo screen offers binding.
        login(true);
        shots = screenshots(launch(MainActivity.class));
        // Logged in but with no child, deleting a demo row asks to bind instead of deleting.
        click(row(shots, "使用：学习通").findViewById(R.id.tvDelete));
        assertTrue(screen(shots).contains("您还未绑定孩子，确认绑定吗？"));
        tap(shots, "去绑定");
        started(BindDeviceActivity.class);

        // A child but no VIP: the Home tile asks for VIP.
        login(false);
        // login(false) followed by a bound child gives a child without VIP, so the tile asks for
        // VIP on Home instead of opening the screen.
        bindChild("小明");
        main = launch(MainActivity.class);
        tap(main, "远程截屏");
        assertTrue(screen(main).contains("此功能为VIP功能，是否去充值VIP？"));
    }
}
