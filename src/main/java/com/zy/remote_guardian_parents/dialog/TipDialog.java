/*
 * Centered confirmation dialog whose content, button texts and cancel-button visibility are set
 * through chainable setters before it is shown. onBindView applies any non-empty values over the
 * layout's own text and records analytics events through UMEvent for show, cancel and sure.
 * showDialog stores the content for binding and also writes it straight into the view if that
 * already exists, so re-showing a bound dialog updates its text.
 */
package com.zy.remote_guardian_parents.dialog;

import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import com.plw.commonlibrary.view.weigit.CustomDialog;
import com.zy.remote_guardian_parents.APP;
import com.zy.remote_guardian_parents.R;
import com.zy.remote_guardian_parents.UMEvent;

public class TipDialog extends CustomDialog {
    private TextView tvContent;
    private TextView tvCancel, tvOk;
    private OnSureListener onSureListener;
    private String sureText, cancelText, content;

    private boolean isShowCancelBtn = true;

    public TipDialog(Context context) {
        super(context, 0.8f, 0, Gravity.CENTER);
    }

    public interface OnSureListener {
        void onSureClick();
    }

    @Override
    protected void onBindView() {
        tvContent = getView(R.id.tvContent);
        tvCancel = getView(R.id.tvCancel);
        tvOk = getView(R.id.tvOk);
        // The show event is recorded when the views are bound, not inside showDialog.
        UMEvent.setEvent(APP.getContext(), UMEvent.App_VIP_HintPopup_PageShow);
        // Null or empty values leave the text that the layout defines.
        if (!TextUtils.isEmpty(content)) {
            tvContent.setText(content);
        }
        if (!TextUtils.isEmpty(cancelText)) {
            tvCancel.setText(cancelText);
        }
        // GONE removes the cancel button from layout entirely. The flag is read only here, so
        // setShowCancelBtn must come before binding to have any effect.
        if (!isShowCancelBtn) {
            tvCancel.setVisibility(View.GONE);
        }
        if (!TextUtils.isEmpty(sureText)) {
            tvOk.setText(sureText);
        }
        tvCancel.setOnClickListener(v -> {
            UMEvent.setEvent(APP.getContext(), UMEvent.App_VIP_HintPopup_Cancel);
            dismiss();
        });
        // Records the event, closes the dialog and then notifies the listener if one is set; the
        // cancel button notifies nobody.
        tvOk.setOnClickListener(v -> {
            UMEvent.setEvent(APP.getContext(), UMEvent.App_VIP_HintPopup_Sure);
            dismiss();
            if (onSureListener != null) {
                onSureListener.onSureClick();
            }
        });
    }

    public TipDialog setOnSureListener(OnSureListener sureListener) {
        this.onSureListener = sureListener;
        return this;
    }

    public TipDialog setSureText(String sureText) {
        this.sureText = sureText;
        return this;
    }

    public TipDialog setCancelText(String cancelText) {
        this.cancelText = cancelText;
        return this;
    }

    /**
     * Before binding, tvContent is null and only the field is set for onBindView to use; after
     * binding, the view is updated directly as well.
     */
    public void showDialog(String content) {
        this.content = content;
        if (tvContent != null) {
            tvContent.setText(content);
        }
        show();
    }

    public TipDialog setShowCancelBtn(boolean showCancelBtn) {
        isShowCancelBtn = showCancelBtn;
        return this;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.dialog_delete_tip;
    }
}
