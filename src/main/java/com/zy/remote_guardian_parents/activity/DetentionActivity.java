/*
 * Shows a how-to-bind screen with a background image and a tutorial link, then offers to continue
 * binding or to leave. start() puts the BindInfoBean in the "data" extra, which initView reads
 * back. The bind button forwards that bean to BindDeviceActivity in WULIAN mode and closes this
 * screen.
 */
package com.zy.remote_guardian_parents.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.plw.commonlibrary.view.BaseActivity;
import com.plw.commonlibrary.view.weigit.ActionBar;
import com.zy.remote_guardian_parents.R;
import com.zy.remote_guardian_parents.entity.BindInfoBean;

public class DetentionActivity extends BaseActivity {
    @BindView(R.id.ivBg)
    ImageView ivBg;
    @BindView(R.id.tvJiaoChen)
    TextView tvJiaoChen;

    private BindInfoBean bindInfoBean;
    @Override
    protected int getLayoutId() {
        return R.layout.activity_detention;
    }

    public static void start(Context context, BindInfoBean bindInfoBean){
        Intent intent = new Intent(context,DetentionActivity.class);
        // FLAG_ACTIVITY_SINGLE_TOP reuses this activity if it is already on top instead of
        // stacking a second copy.
        intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        Bundle bundle = new Bundle();
        bundle.putSerializable("data",bindInfoBean);
        intent.putExtras(bundle);
        context.startActivity(intent);
    }

    @Override
    protected void initView() {
        ActionBar.setPaddingTop(this, getStatusBarHeight());
        ActionBar.setTitle(this,"如何绑定");
        ActionBar.setBackIcon(this, view -> {
            finish();
        });
        bindInfoBean= (BindInfoBean) getIntent().getSerializableExtra("data");
        Glide.with(this).load(R.mipmap.wanliu_bg).into(ivBg);

        tvJiaoChen.setOnClickListener(view -> {
            Intent intent = new Intent(this,UseTutorialActivity.class);
            // Passes the bundled wanliu.mp4 asset to UseTutorialActivity through the "videoUrl"
            // extra.
            intent.putExtra("videoUrl","asset:///wanliu.mp4");
            startActivity(intent);
        });
    }


    @OnClick({R.id.tvBind, R.id.tvUnBind})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tvBind:
                // Without a bean the bind button does nothing and the screen stays open.
                if(bindInfoBean!=null){
                    BindDeviceActivity.start(this,BindDeviceActivity.WULIAN,bindInfoBean);
                    finish();
                }
                break;
            case R.id.tvUnBind:
                finish();
                break;
        }
    }
}
