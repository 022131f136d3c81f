package com.zy.remote_guardian_parents;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.widget.EditText;

import androidx.viewpager.widget.ViewPager;

import com.zy.remote_guardian_parents.activity.LoginActivity;
import com.zy.remote_guardian_parents.activity.VipInfoActivity;
import com.zy.remote_guardian_parents.activity.WhiteListActivity;

import org.junit.Test;
import org.robolectric.annotation.Config;

/** App management: the two tabs, allowed apps, app limits, their demo data and gates. */
@Config(qualifiers = "w360dp-h800dp") // a phone tall enough for the seven days of the limit sheet
public class AppManageTest extends ChildFlowTestBase {

    private static WhiteListActivity appManagement(MainActivity main) {
        tap(main, "应用管理");
        return next(WhiteListActivity.class);
    }

    @Test
    public void titlesSwitchPagesAndAllowedAppsAddRemove() {
        MainActivity main = vipHomeWithChild("小明");
        WhiteListActivity apps = appManagement(main);
        ViewPager pager = apps.findViewById(R.id.viewPager);
        tap(apps, "不可用");
        assertEquals(1, pager.getCurrentItem());
        tap(apps, "可用");
        assertEquals(0, pager.getCurrentItem());
        assertTrue(screen(apps).contains("暂无白名单应用"));

        click(view(apps, R.id.tvAddApps));
        assertTrue(screen(apps).contains("王者荣耀|英语流利说|开心消消乐|微信|作业帮|中国大学MOOC|计算器"));
        tap(apps, "作业帮");
        tap(apps, "中国大学MOOC");
        tap(apps, "确定");
        assertEquals("提交成功", toast());
        assertTrue(screen(apps).contains("作业帮|中国大学MOOC"));

        click(row(apps, "作业帮").findViewById(R.id.ivJian));
        assertFalse(screen(apps).contains("作业帮"));
        apps = appManagement(main);
        assertTrue(screen(apps).contains("中国大学MOOC"));
        assertFalse(screen(apps).contains("作业帮"));
    }

    @Test
    public void appLimitAddEditDelete() {
        MainActivity main = vipHomeWithChild("小明");
        WhiteListActivity apps = appManagement(main);
        tap(apps, "不可用");
        assertTrue(screen(apps).contains("暂无策略"));

        click(view(apps, R.id.tvAddStrategy));
        tap(apps, "确定");
        assertEquals("请添加应用", toast());
        click(view(apps, R.id.ivEdit));
        ((EditText) view(apps, R.id.etName)).setText("游戏");
        tap(apps, "王者荣耀");
        tap(apps, "开心消消乐");
        tap(apps, "确定");
        assertTrue(screen(apps).contains("已选应用：王者荣耀，开心消消乐"));
        tap(apps, "批量设置");
        wheels(apps, 1, 0);
        tap(apps, "确定");
        tap(apps, "周六");
        wheels(apps, 0, 0);
        tap(apps, "确定");
        assertTrue(screen(apps).contains("周五|1小时0分|>|周六|禁止|>|周日|1小时0分"));
        tap(apps, "确定");
        assertTrue(screen(apps).contains("游戏|周六禁止  "));

        click(row(apps, "游戏").findViewById(R.id.ivEdit));
        assertTrue(screen(apps).contains("已选应用：王者荣耀，开心消消乐"));
        click(view(apps, R.id.ivEdit)); // an app taken out stays out when the selector opens again
        tap(apps, "开心消消乐");
        tap(apps, "确定");
        click(view(apps, R.id.ivEdit));
        tap(apps, "确定");
        assertTrue(screen(apps).contains("已选应用：王者荣耀|"));
        tap(apps, "周日");
        tap(apps, "确定"); // 00:00 = 禁止
        tap(apps, "确定");
        assertTrue(screen(apps).contains("游戏|周六禁止  周日禁止  "));

        click(row(apps, "游戏").findViewById(R.id.ivDelete));
        assertTrue(screen(apps).contains("确定要删除吗？"));
        tap(apps, "确定");
        assertFalse(screen(apps).contains("游戏"));
        apps = appManagement(main);
        tap(apps, "不可用");
        assertTrue(screen(apps).contains("暂无策略"));
    }

    @Test
    public void demoListsWhenLoggedOutAndGates() {
        MainActivity main = launch(MainActivity.class);
        WhiteListActivity apps = appManagement(main);
        assertTrue(screen(apps).contains("学习通|慕课|学习"));
        click(row(apps, "慕课").findViewById(R.id.ivJian));
        started(LoginActivity.class);
        tap(apps, "不可用");
        assertTrue(screen(apps).contains("游戏限制|周一禁止  周二禁止  周三禁止  周四禁止  |视频限制|每日开放"));
        click(view(apps, R.id.tvAddStrategy));
        started(LoginActivity.class);

        // Logged in, no child, no VIP: the screen's own gate asks for VIP.
        login(false);
        apps = appManagement(launch(MainActivity.class));
        click(view(apps, R.id.tvAddApps));
        assertTrue(screen(apps).contains("此功能为VIP功能，是否去充值VIP？"));
        tap(apps, "去开通");
        started(VipInfoActivity.class);
    }
}
