/*
 * Centered loading dialog with one text line, kept per page. show creates it once and updates its
 * text and cancelable flag on each call. hide dismisses it only if it is showing.
 */
package com.plw.commonlibrary.view;

import android.app.Activity;
import android.text.TextUtils;
import android.view.Gravity;
import android.widget.TextView;

import com.plw.commonlibrary.R;
import com.plw.commonlibrary.view.weigit.CustomDialog;

/**
 * BaseActivity / BaseFragment 共用的加载框，每个页面一个
 */
class LoadingDialog extends CustomDialog {
    private TextView tvMsg;
    /**
     * Text held for onBindView, for the case where tvMsg is not bound yet.
     */
    private String msg;

    private LoadingDialog(Activity activity) {
        super(activity, 0, 0, Gravity.CENTER);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.common_progress_dialog;
    }

    @Override
    protected void onBindView() {
        tvMsg = getView(R.id.common_progress_msg);
        tvMsg.setText(msg);
    }

    /**
     * 显示（已显示时只更新文字），返回该页面的加载框；页面已关闭时不显示
     */
    static LoadingDialog show(LoadingDialog dialog, Activity activity, String msg, boolean cancelable) {
        if (activity == null || activity.isFinishing() || activity.isDestroyed()) {
            // Returns the passed dialog unchanged, possibly null, so the caller's field keeps its
            // value.
            return dialog;
        }
        if (dialog == null) {
            dialog = new LoadingDialog(activity);
        }
        // An empty or null msg falls back to the library's loading string.
        dialog.msg = TextUtils.isEmpty(msg) ? activity.getString(R.string.common_loading) : msg;
        // When the view is already bound, the visible text is set directly as well.
        if (dialog.tvMsg != null) {
            dialog.tvMsg.setText(dialog.msg);
        }
        dialog.setCancelable(cancelable);
        if (!dialog.isShowing()) {
            dialog.show();
        }
        return dialog;
    }

    static void hide(LoadingDialog dialog) {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }
}
