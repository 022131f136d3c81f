/*
 * Tests the VIP purchase and the VIP gate on binding, through the Me tab and LoginTest's helpers.
 * openVip logs in by phone, opens the Me tab and follows the VIP button to VipInfoActivity. A
 * purchase selects a plan and taps pay, then awaitToast waits for the payment thread's toast. Both
 * a cancelled payment and a server refusal, forced by logging the same account in elsewhere, must
 * close the progress dialog and leave the screen open. Binding a device asks a non-VIP user to buy
 * VIP, and goes straight to binding once the server marks the phone VIP.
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
import static org.junit.Assert.assertTrue;

import android.app.Dialog;

import androidx.recyclerview.widget.RecyclerView;

import com.zy.remote_guardian_parents.activity.BindDeviceActivity;
import com.zy.remote_guardian_parents.activity.VipInfoActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

public class VipTest extends AppTestBase {

    private static VipInfoActivity openVip(String phone) {
        logIn(phone);
        MainActivity main = meTab();
        tap(main, R.id.tvVipGo);
        return (VipInfoActivity) next(main);
    }

    /** Waits for the payment thread's answer to reach the screen. */
    private static void awaitToast(String text) {
        // Runs up to 20 settle rounds and stops early once the toast matches. If it never matches,
        // the final assert reports the text last seen.
        for (int i = 0; i < 20 && !text.equals(ShadowToast.getTextOfLatestToast()); i++) {
            settle();
        }
        assertEquals(text, ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void buyVipCreatesOrderAndUnpaidPaymentCancels() {
        VipInfoActivity vip = openVip("13600136001");
        // Empty pieces between the "|" separators are plans shown without a subtitle line.
        assertTrue(texts(vip.getWindow().getDecorView()).contains("VIP月卡|¥|30||VIP季卡|¥|76|3个月会员，平均每月约25元|VIP年卡|¥|198|"));
        ((RecyclerView) vip.findViewById(R.id.rvVip)).findViewHolderForAdapterPosition(2).itemView.performClick();
        // Pays for the plan at adapter position 2, the third row, which is selected just above.
        tap(vip, R.id.tvGo);
        // No Alipay app here: PayTask answers a non-9000 status (under Robolectric 5000, its clock starts near zero).
        awaitToast("支付取消");
        assertFalse(vip.isFinishing());
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        // After the cancelled payment the Me header still shows the masked phone and 普通用户.
        assertTrue(me(meTab()).startsWith("136 **** 6001|VIP会员|普通用户"));
    }

    @Test
    public void orderRefusedShowsServerMessage() {
        VipInfoActivity vip = openVip("13600136002");
        MeTest.signInElsewhere("13600136002", ""); // the same account logs in on another phone: this token is gone
        tap(vip, R.id.tvGo);
        // The refused order shows the server's own message as the toast.
        awaitToast("请先登录");
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void bindDeviceAsksNonVipToBuyVip() {
        logIn("13600136003");
        MainActivity main = meTab();
        tap(main, R.id.tvBindDevice);
        Dialog tip = ShadowDialog.getLatestDialog();
        assertTrue(texts(tip.getWindow().getDecorView()).contains("此功能为VIP功能，是否去充值VIP？|继续体验|去开通"));
        // Confirming the tip closes it and opens VipInfoActivity instead of the bind screen.
        tip.findViewById(R.id.tvOk).performClick();
        assertFalse(tip.isShowing());
        assertEquals(VipInfoActivity.class.getName(), started(main));

        // Once the server marks the phone VIP and the Me tab is reopened, the same tap goes
        // straight to binding.
        server.setVip("13600136003", true);
        main = meTab();
        tap(main, R.id.tvBindDevice);
        assertEquals(BindDeviceActivity.class.getName(), started(main));
    }
}
