package com.zy.remote_guardian_parents.activity;

import android.content.Context;
import android.content.Intent;

import com.plw.commonlibrary.view.BaseActivity;
import com.plw.commonlibrary.view.weigit.ActionBar;
import com.zy.remote_guardian_parents.R;

/**
 * 免费领取VIP: explains that inviting friends earns free VIP and leads to the invite screen.
 */
public class FreeVipActivity extends BaseActivity {

    public static void start(Context context) {
        context.startActivity(new Intent(context, FreeVipActivity.class));
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_free_vip;
    }

    @Override
    protected void initView() {
        ActionBar.setPaddingTop(this, getStatusBarHeight());
        ActionBar.setTitle(this, "免费领取VIP");
        ActionBar.setBackIcon(this, view -> finish());
        //去邀请好友
        findViewById(R.id.tvInvite).setOnClickListener(view -> InviteFriendsActivity.start(this));
    }
}
