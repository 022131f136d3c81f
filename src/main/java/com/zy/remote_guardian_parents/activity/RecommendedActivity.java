package com.zy.remote_guardian_parents.activity;

import android.content.Context;
import android.content.Intent;

import com.plw.commonlibrary.view.BaseActivity;
import com.plw.commonlibrary.view.weigit.ActionBar;
import com.zy.remote_guardian_parents.R;

/**
 * 推荐给好友: the WeChat share itself lives in InviteFriendsActivity (it carries the user's
 * invitation code), so "分享" opens that screen.
 */
public class RecommendedActivity extends BaseActivity {

    public static void start(Context context) {
        context.startActivity(new Intent(context, RecommendedActivity.class));
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_recommended;
    }

    @Override
    protected void initView() {
        ActionBar.setPaddingTop(this, getStatusBarHeight());
        ActionBar.setTitle(this, "推荐给好友");
        ActionBar.setBackIcon(this, view -> finish());
        findViewById(R.id.tvShare).setOnClickListener(view -> InviteFriendsActivity.start(this));
    }
}
