/*
 * Centered dialog showing update notes rendered from HTML with Html.fromHtml. Cancel closes the
 * dialog and then tells the listener. Sure only tells the listener and leaves the dialog open, so
 * closing it is up to the caller.
 */
package com.zy.remote_guardian_parents.dialog;

import android.content.Context;
import android.text.Html;
import android.view.Gravity;
import android.widget.TextView;

import com.plw.commonlibrary.view.weigit.CustomDialog;
import com.zy.remote_guardian_parents.R;

/**
 * 版本更新
 */
public class VersionUpdateDialog extends CustomDialog {
    private TextView tvCancel, tvSure;
    private TextView tvContent;
    private String content;

    public VersionUpdateDialog(Context context, String content) {
        super(context, 0.8f, 0, Gravity.CENTER);
        this.content = content;
    }

    @Override
    protected void onBindView() {
        tvContent = getView(R.id.tvContent);
        tvCancel = getView(R.id.tvCancel);
        tvSure = getView(R.id.tvSure);
        tvCancel.setOnClickListener(v -> {
            dismiss();
            if (onVersionUpdateListener != null) {
                onVersionUpdateListener.onCancelClick();
            }
        });
        // Unlike cancel, this does not call dismiss.
        tvSure.setOnClickListener(v -> {
            if (onVersionUpdateListener != null) {
                onVersionUpdateListener.onSureClick();
            }
        });
        // Content passed to the constructor is rendered at bind time; if it is null, the layout's
        // text stays.
        if (content != null) {
            tvContent.setText(Html.fromHtml(content));
        }
    }

    /**
     * Does not store the value, so a call made before the view is bound changes nothing and the
     * constructor's content is still shown.
     */
    public void setContent(String content) {
        if (tvContent != null) {
            tvContent.setText(Html.fromHtml(content));
        }
    }

    public interface OnVersionUpdateListener {
        void onCancelClick();

        void onSureClick();
    }

    public OnVersionUpdateListener onVersionUpdateListener;

    public void setOnVersionUpdateListener(OnVersionUpdateListener listener) {
        onVersionUpdateListener = listener;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.dialog_version_update;
    }
}
