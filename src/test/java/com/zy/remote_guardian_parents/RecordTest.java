/*
 * Drives MainActivity's Record tab and reads two things: the device name in the visible tab's
 * header, and the last JSON message the app posted to the Flutter engine cached as "record_id".
 * One test logs in, binds two children and opens the tab. It checks that the message carries the
 * first child, the login token and the test server's base URL, then switches child through the
 * header and checks that both tabs follow. The other test starts logged out and expects the demo
 * device with an empty id and token, then checks that logging out from the Me tab sends the demo
 * again.
 */
package com.zy.remote_guardian_parents;

import static org.junit.Assert.assertEquals;

import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.google.gson.Gson;
import com.zy.remote_guardian_parents.activity.LoginActivity;
import com.zy.remote_guardian_parents.net.LoginInfoManager;

import org.junit.Test;

import java.util.Map;

import io.flutter.embedding.engine.FlutterEngineCache;

/** Record tab: the native header and what the Flutter track page is sent. */
public class RecordTest extends ChildFlowTestBase {

    @Test
    public void recordTabSendsTheChildAndFollowsASwitch() {
        login(true);
        // Of the two children bound here, the tab opens on the first one, 小明, as the header
        // assertion below shows.
        bindChild("小明");
        bindChild("小红");
        MainActivity main = launch(MainActivity.class);
        click(view(main, R.id.tvTabRecord));
        assertEquals("小明", header(main));
        Map<?, ?> sent = sent();
        assertEquals("小明", sent.get("childName"));
        assertEquals(APP.deviceInfoBean.getChildId(), sent.get("childId"));
        assertEquals(LoginInfoManager.getInstance().getLoginInfo().getAuthorization(), sent.get("authorization"));
        assertEquals(server.baseUrl(), sent.get("host")); // the page asks the server the app uses

        // Tapping the header's device name opens the child picker, which HomeTest.pick answers.
        click(deviceName(main));
        HomeTest.pick("小红");
        assertEquals("小红", header(main));
        assertEquals("小红", sent().get("childName"));
        click(view(main, R.id.tvTabHome)); // Home follows the switch
        assertEquals("小红", header(main));
    }

    @Test
    public void loggedOutRecordIsADemoAndLogoutReturnsToIt() {
        MainActivity demo = launch(MainActivity.class);
        click(view(demo, R.id.tvTabRecord));
        assertEquals("演示设备", header(demo));
        assertEquals("", sent().get("childId"));
        assertEquals("", sent().get("authorization"));
        click(deviceName(demo));
        // With no account, tapping the demo header leads to login instead of the picker.
        started(LoginActivity.class);

        login(true);
        bindChild("小明");
        MainActivity main = launch(MainActivity.class);
        click(view(main, R.id.tvTabRecord));
        assertEquals("小明", sent().get("childName"));
        click(view(main, R.id.tvTabMe));
        click(view(main, R.id.tvExit));
        click(view(main, R.id.tvExit)); // the dialog's
        // After logout the app pushes the demo device to the track page without the Record tab
        // being reopened.
        assertEquals("演示设备", sent().get("childName"));
        assertEquals("", sent().get("authorization"));
        click(view(main, R.id.tvTabRecord));
        assertEquals("演示设备", header(main));
    }

    /** The device name atop the tab shown (Home and Record both have one). */
    private static TextView deviceName(MainActivity main) {
        // Only the visible fragment is read, so the helper works for whichever tab is selected. If
        // none is visible the test fails here instead of getting null.
        for (Fragment tab : main.getSupportFragmentManager().getFragments()) {
            if (tab.isVisible()) {
                return tab.requireView().findViewById(R.id.tvDeviceName);
            }
        }
        throw new AssertionError("no tab shown");
    }

    private static String header(MainActivity main) {
        return deviceName(main).getText().toString();
    }

    /** The last message the app sent the track page. */
    private static Map<?, ?> sent() {
        // lastMessageSent returns only the latest message on "messageChannel", so each call sees
        // the newest send. Gson then parses that JSON string into a Map.
        Object json = FlutterEngineCache.getInstance().get("record_id").getDartExecutor().lastMessageSent("messageChannel");
        return new Gson().fromJson((String) json, Map.class);
    }
}
