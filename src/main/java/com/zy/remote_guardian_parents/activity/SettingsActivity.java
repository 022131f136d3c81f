/*
 * Settings screen with two actions, logout and the tvZx action, each confirmed in a centered
 * dialog built from dialog_exit. Confirming posts a LOGOUT HomeEvent and an EventFlutterMessage
 * with null on the default EventBus, clears LoginInfoManager and finishes the screen. The tvZx
 * path first replaces the dialog text and shows a progress dialog. It then runs the same steps
 * after a 1000 ms delay on the APP handler.
 */
package com.zy.remote_guardian_parents.activity;

import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import butterknife.OnClick;

import com.plw.commonlibrary.view.BaseActivity;
import com.plw.commonlibrary.view.weigit.ActionBar;
import com.plw.commonlibrary.view.weigit.CustomDialog;
import com.zy.remote_guardian_parents.APP;
import com.zy.remote_guardian_parents.R;
import com.zy.remote_guardian_parents.event.EventFlutterMessage;
import com.zy.remote_guardian_parents.model.event.HomeEvent;
import com.zy.remote_guardian_parents.net.LoginInfoManager;

import org.greenrobot.eventbus.EventBus;

public class SettingsActivity extends BaseActivity {
    @Override
    protected int getLayoutId() {
        return R.layout.activity_settings;
    }

    @Override
    protected void initView() {
        ActionBar.setPaddingTop(this,getStatusBarHeight());
        ActionBar.setTitle(this,"设置");
        ActionBar.setBackIcon(this, view -> finish());
    }

    /**
     * One handler serves both labels and dispatches by view id.
     */
    @OnClick({R.id.tvLogout, R.id.tvZx})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tvLogout:
                showExitDialog();
                break;
            case R.id.tvZx:
                showZxDialog();
                break;
        }
    }
    private void showExitDialog() {
        new CustomDialog(this, 0.8f, 0, Gravity.CENTER) {
            @Override
            protected void onBindView() {
                TextView tvCancel = getView(R.id.tvCancel);
                TextView tvExit = getView(R.id.tvExit);
                tvCancel.setOnClickListener(v -> {
                    dismiss();
                });
                // The dialog is dismissed before the screen finishes, so it is not left attached
                // to a finishing activity.
                tvExit.setOnClickListener(v -> {
                    EventBus.getDefault().post(new HomeEvent(HomeEvent.LOGOUT));
                    EventBus.getDefault().post(new EventFlutterMessage(null));
                    dismiss();
                    LoginInfoManager.getInstance().clear();
                    finish();
                });
            }

            @Override
            protected int getLayoutId() {
                return R.layout.dialog_exit;
            }
        }.show();
    }

    private void showZxDialog() {
        new CustomDialog(this, 0.8f, 0, Gravity.CENTER) {
            @Override
            protected void onBindView() {
                TextView tvCancel = getView(R.id.tvCancel);
                TextView tvExit = getView(R.id.tvExit);
                TextView tvContent = getView(R.id.tvContent);
                // Only the message text is replaced; the two buttons keep whatever dialog_exit
                // defines, so this dialog reuses the logout layout.
                tvContent.setText("确定要注销账号吗？注销后我们将不在保留您的个人信息");
                tvCancel.setOnClickListener(v -> {
                    dismiss();
                });
                tvExit.setOnClickListener(v -> {
                    dismiss();
                    showProgressDialog();
                    // The progress dialog stays visible for the 1000 ms delay. The runnable then
                    // posts the same two events, clears the login info, hides the progress dialog
                    // and finishes.
                    APP.getHandler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            EventBus.getDefault().post(new HomeEvent(HomeEvent.LOGOUT));
                            EventBus.getDefault().post(new EventFlutterMessage(null));
                            LoginInfoManager.getInstance().clear();
                            hideProgressDialog();
                            finish();
                        }
                    }, 1000);
                });
            }

            @Override
            protected int getLayoutId() {
                return R.layout.dialog_exit;
            }
        }.show();
    }

    private void zx(){
    }
}
