package com.zy.remote_guardian_parents;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

import com.zy.remote_guardian_parents.activity.BindDeviceActivity;
import com.zy.remote_guardian_parents.activity.DetentionActivity;

import com.zy.websoket.WebSocketManager;

import org.junit.Test;

/** APP's WebSocket is open while a parent is logged in and closed at logout. */
public class WebSocketTest extends ChildFlowTestBase {

    @Test
    public void phoneReportsAreHeardWhileLoggedInAndNotAfterLogout() {
        login(true);
        MainActivity main = launch(MainActivity.class);
        // logged in: the phone's bind report reaches the open bind screen, so leaving it keeps no draft
        BindDeviceActivity early = launch(BindDeviceActivity.class);
        server.bindChild(createChild(early, "小明"));
        settle();
        click(early.findViewById(R.id.common_action_bar_back));
        assertNull(lastStarted());

        BindDeviceActivity late = launch(BindDeviceActivity.class);
        String lateCode = createChild(late, "小红");
        click(view(main, R.id.tvTabMe));
        click(view(main, R.id.tvExit));
        click(view(main, R.id.tvExit)); // the dialog's
        // logged out: the socket is closed and the next report goes unheard, so leaving keeps the draft
        server.bindChild(lateCode);
        settle();
        click(late.findViewById(R.id.common_action_bar_back));
        started(DetentionActivity.class);

        // a socket made but not yet opened is not connected
        WebSocketManager.getInstance().initSocket(server.baseUrl().replaceFirst("^http", "ws") + "ws", null);
        assertFalse(WebSocketManager.getInstance().isConnect());
    }
}
