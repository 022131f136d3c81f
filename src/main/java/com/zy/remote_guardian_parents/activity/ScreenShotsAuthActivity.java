package com.zy.remote_guardian_parents.activity;

import com.plw.commonlibrary.view.BaseActivity;
import com.zy.remote_guardian_parents.R;
import com.zy.remote_guardian_parents.UMEvent;

/**
 * 屏幕录制提醒: asked before a supervised recording starts. "开始" returns RESULT_OK to
 * ScreenshotsFragment (request 1002), which then starts the capture; quit or back returns nothing.
 */
public class ScreenShotsAuthActivity extends BaseActivity {

    @Override
    protected int getLayoutId() {
        return R.layout.activity_screen_shots_auth;
    }

    @Override
    protected void initView() {
        UMEvent.setEvent(this, UMEvent.App_RecordScreen_Remind_PageShow);
        findViewById(R.id.tvStart).setOnClickListener(view -> {
            UMEvent.setEvent(this, UMEvent.App_RecordScreen_Remind_start);
            setResult(RESULT_OK);
            finish();
        });
        findViewById(R.id.tvQuit).setOnClickListener(view -> {
            UMEvent.setEvent(this, UMEvent.App_RecordScreen_Remind_quit);
            finish();
        });
    }
}
