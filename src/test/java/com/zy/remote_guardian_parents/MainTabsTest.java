/*
 * Checks MainActivity's bottom tabs: a click on each shows its fragment and expected text and
 * colors its label with the accent color. An "index" extra in the starting intent or in a new
 * intent selects the tab. shownTab, also used by LaunchTest, returns the visible fragment's class
 * and fails if two are visible.
 */
package com.zy.remote_guardian_parents;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.zy.remote_guardian_parents.fragment.HomeFragment;
import com.zy.remote_guardian_parents.fragment.MeFragment;
import com.zy.remote_guardian_parents.fragment.RecordFragment;
import com.zy.remote_guardian_parents.fragment.ScreenshotsFragment;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

/** The main screen's four tabs. */
public class MainTabsTest extends AppTestBase {

    @Test
    public void tabsSwitchAndEachShowsItsScreen() {
        MainActivity main = launch(MainActivity.class);
        assertEquals(HomeFragment.class, shownTab(main));
        // The three arrays are parallel, so index i pairs a tab button with its fragment class and
        // a text expected under flMain; the loop ends on Home, back where it began.
        int[] tabs = {R.id.tvTabRecord, R.id.tvTabScreen, R.id.tvTabMe, R.id.tvTabHome};
        Class<?>[] screens = {RecordFragment.class, ScreenshotsFragment.class, MeFragment.class, HomeFragment.class};
        String[] seen = {"Flutter engine: record_id", "开始录屏", "未登录-演示设备", "设备状态"};
        for (int i = 0; i < tabs.length; i++) {
            main.findViewById(tabs[i]).performClick();
            settle();
            assertEquals(screens[i], shownTab(main));
            assertTrue(seen[i], texts(main.findViewById(R.id.flMain)).contains(seen[i]));
            // The selected tab's label takes colorAccent.
            assertEquals(main.getResources().getColor(R.color.colorAccent), ((TextView) main.findViewById(tabs[i])).getCurrentTextColor());
        }
    }

    @Test
    public void indexExtraOpensItsTab() {
        // Index 3 opens the Me tab here, and 2 opens the screenshots tab below.
        Intent intent = new Intent(APP.getContext(), MainActivity.class).putExtra("index", 3);
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class, intent).setup();
        settle();
        assertEquals(MeFragment.class, shownTab(controller.get()));
        // newIntent delivers to the running activity, so the new index is honored without
        // recreating the screen.
        controller.newIntent(new Intent(APP.getContext(), MainActivity.class).putExtra("index", 2));
        settle();
        assertEquals(ScreenshotsFragment.class, shownTab(controller.get()));
    }

    /** The one tab whose screen is shown. */
    static Class<?> shownTab(MainActivity main) {
        // Stays null if no fragment is visible, for example before the transactions have settled.
        Class<?> shown = null;
        for (Fragment fragment : main.getSupportFragmentManager().getFragments()) {
            if (fragment.isVisible()) {
                assertTrue("one tab at a time", shown == null);
                shown = fragment.getClass();
            }
        }
        return shown;
    }
}
