/*
 * Tests for binding a child phone, driven as a user would through ChildFlowTestBase helpers
 * against ServerStandIn. A child is created in step one of BindDeviceActivity, which yields a bind
 * code and QR image; server.bindChild then plays the child phone completing the bind, and settle
 * lets the app hear of it. The tests check how completing or leaving depends on that bind (close,
 * or keep a draft shown via DetentionActivity), and the login and VIP gates and input checks
 * before step one can pass.
 */
package com.zy.remote_guardian_parents;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import com.shuhart.stepview.StepView;
import com.zy.remote_guardian_parents.activity.BindDeviceActivity;
import com.zy.remote_guardian_parents.activity.DetentionActivity;
import com.zy.remote_guardian_parents.activity.LoginActivity;
import com.zy.remote_guardian_parents.activity.UseTutorialActivity;
import com.zy.remote_guardian_parents.activity.VipInfoActivity;

import org.junit.Test;

import java.text.SimpleDateFormat;
import java.util.Date;

/** Binding a child phone and the gates before it. */
public class BindTest extends ChildFlowTestBase {

    /**
     * Opened from Home's bind button; the StepView index goes 0, 1, 2 as the steps advance.
     */
    @Test
    public void homeBindCreatesChildWithCodeAndQr() {
        login(true);
        MainActivity main = launch(MainActivity.class);
        click(main.findViewById(R.id.tvBind));
        BindDeviceActivity bind = next(BindDeviceActivity.class);
        StepView steps = bind.findViewById(R.id.stepView);
        assertEquals(0, steps.getCurrentStep());

        bind.<EditText>findViewById(R.id.etNick).setText("小明");
        click(bind.findViewById(R.id.tvBothDay));
        tap(bind, "确定"); // the picker opens on today, a birthday it can hold
        assertEquals(new SimpleDateFormat("yyyy-MM-dd").format(new Date()), text(bind, R.id.tvBothDay));
        click(bind.findViewById(R.id.tvBothDay));
        wheels(bind, 25, 5, 0); // 2015, June, 1st
        tap(bind, "确定");
        assertEquals("2015-06-01", text(bind, R.id.tvBothDay));
        click(bind.findViewById(R.id.tvNextOne));

        String code = text(bind, R.id.tvCode);
        // Six characters from A to Z and 2 to 9; the same code is held in APP.bindCode for the
        // later bind report.
        assertTrue(code, code.matches("[A-Z2-9]{6}"));
        assertEquals(code, APP.bindCode);
        assertNotNull(bind.<ImageView>findViewById(R.id.ivQrCode).getDrawable());
        assertEquals(1, steps.getCurrentStep());
        assertTrue(bind.findViewById(R.id.llStepTwo).isShown());
        // This button advances from step two (index 1) to step three (index 2).
        click(bind.findViewById(R.id.tvYJDown));
        assertEquals(2, steps.getCurrentStep());
        assertTrue(bind.findViewById(R.id.llStepThree).isShown());
    }

    @Test
    public void completeClosesOnceChildPhoneBound() {
        login(true);
        MainActivity main = launch(MainActivity.class);
        BindDeviceActivity bind = launch(BindDeviceActivity.class);
        // createChild leaves the activity on step two with the code shown.
        String code = createChild(bind, "小红");
        click(bind.findViewById(R.id.tvYJDown));

        click(bind.findViewById(R.id.tvComplete));
        // Before the phone binds, completing only shows a notice and keeps the activity open.
        assertTrue(screen(bind).contains("尚未完成绑定，请按照引导完成绑定。如已完成，请耐心等待一会儿"));
        assertFalse(bind.isFinishing());
        // Dismisses the notice; helpers search showing dialogs first, so a left-open dialog would
        // shadow the activity's views.
        tap(bind, "确定");

        // The server marks this code bound; settle lets the app receive the report before
        // completing again.
        assertTrue(server.bindChild(code));
        settle();
        click(bind.findViewById(R.id.tvComplete));
        assertTrue(bind.isFinishing());
        // Nothing was started on finishing, so no DetentionActivity draft screen follows.
        assertNull(lastStarted()); // no draft kept
        until(() -> text(main, R.id.tvDeviceName).equals("小红")); // Home reloads
        assertEquals("小红", text(main, R.id.tvDeviceName));
    }

    @Test
    public void leavingEarlyKeepsDraftThatResumes() {
        login(true);
        BindDeviceActivity bind = launch(BindDeviceActivity.class);
        String code = createChild(bind, "小刚");
        String birthday = text(bind, R.id.tvBothDay);
        assertTrue(birthday, birthday.matches("20\\d\\d-\\d\\d-\\d\\d"));
        // Leaving before the phone binds opens DetentionActivity, which keeps the draft.
        click(bind.findViewById(R.id.common_action_bar_back));

        DetentionActivity detention = next(DetentionActivity.class);
        click(detention.findViewById(R.id.tvJiaoChen));
        // started consumes the tutorial intent, so the later next call sees only the
        // BindDeviceActivity that tvBind starts.
        assertEquals("asset:///wanliu.mp4", started(UseTutorialActivity.class).getStringExtra("videoUrl"));
        click(detention.findViewById(R.id.tvBind));
        assertTrue(detention.isFinishing());
        BindDeviceActivity resumed = next(BindDeviceActivity.class);
        // The resumed screen restores nickname, birthday and code and reopens on step two with the
        // QR image.
        assertEquals("小刚", text(resumed, R.id.etNick));
        assertEquals(birthday, text(resumed, R.id.tvBothDay));
        assertEquals(code, text(resumed, R.id.tvCode));
        assertEquals(1, resumed.<StepView>findViewById(R.id.stepView).getCurrentStep());
        assertTrue(resumed.findViewById(R.id.llStepTwo).isShown());
        assertNotNull(resumed.<ImageView>findViewById(R.id.ivQrCode).getDrawable());

        // The phone binds meanwhile (WebSocket 1000): leaving now keeps no draft.
        assertTrue(server.bindChild(code));
        settle();
        click(resumed.findViewById(R.id.common_action_bar_back));
        assertTrue(resumed.isFinishing());
        assertNull(lastStarted());
    }

    @Test
    public void bindGatesAndMissingInput() {
        // Logged out, both Home's bind button and step one's next open LoginActivity.
        MainActivity main = launch(MainActivity.class);
        click(main.findViewById(R.id.tvBind));
        started(LoginActivity.class);
        BindDeviceActivity bind = launch(BindDeviceActivity.class);
        click(bind.findViewById(R.id.tvNextOne));
        started(LoginActivity.class);

        // A non-VIP parent gets the VIP prompt instead of the bind screen.
        login(false);
        main = launch(MainActivity.class);
        click(main.findViewById(R.id.tvBind));
        assertTrue(screen(main).contains("此功能为VIP功能，是否去充值VIP？"));
        tap(main, "去开通");
        started(VipInfoActivity.class);

        // The screen launched while logged out now checks input in order: nickname first, then
        // birthday, staying on step one on each failure.
        click(bind.findViewById(R.id.tvNextOne));
        assertEquals("请输入昵称", toast());
        bind.<EditText>findViewById(R.id.etNick).setText("小明");
        click(bind.findViewById(R.id.tvNextOne));
        assertEquals("请输入生日", toast());
        assertEquals(View.VISIBLE, bind.findViewById(R.id.llStepOne).getVisibility());
    }
}
