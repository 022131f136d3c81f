/*
 * Centered message dialog with a title, a message and a single button that dismisses it.
 */
package com.zy.remote_guardian_parents.dialog;

import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import com.plw.commonlibrary.view.weigit.BoldTextView;
import com.plw.commonlibrary.view.weigit.CustomDialog;
import com.zy.remote_guardian_parents.R;

public class ErrorMsgDialog extends CustomDialog {

    private BoldTextView tvTitle;
    private TextView tvMsg,tvSure;

    /**
     * These hold the last showDialog values, so onBindView can apply them if the views did not
     * exist when showDialog ran.
     */
    private String title;
    private String content;

    public ErrorMsgDialog(Context context) {
        super(context, 0.8f, 0, Gravity.CENTER);
    }
    @Override
    protected void onBindView() {
        tvTitle=getView(R.id.tvTitle);
        tvMsg=getView(R.id.tvMsg);
        tvSure=getView(R.id.tvSure);
        // Here only non-empty values replace the layout's own text. showDialog, by contrast, sets
        // whatever it is given once the views exist.
        if (!TextUtils.isEmpty(title))
            tvTitle.setText(title);
        if (!TextUtils.isEmpty(content))
            tvMsg.setText(content);

        tvSure.setOnClickListener(v -> {
            dismiss();
        });
    }



    public void showDialog(String title,String content){
        this.title=title;
        this.content=content;
        if (tvTitle!=null)
            tvTitle.setText(title);
        if (tvMsg!=null)
            tvMsg.setText(content);
        show();
    }


    @Override
    protected int getLayoutId() {
        return R.layout.dialog_error;
    }
}
