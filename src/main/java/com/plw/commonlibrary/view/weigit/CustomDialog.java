package com.plw.commonlibrary.view.weigit;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.plw.commonlibrary.R;

/**
 * 自定义弹窗基类：第一次 show() 时设置布局和窗口大小，然后回调 onBindView()
 */
public abstract class CustomDialog extends Dialog {
    private final float mWidthScale;
    private final float mHeightScale;
    private final int mGravity;

    /**
     * @param widthScale  宽度占屏幕宽度的比例（0 为自适应）
     * @param heightScale 0 为自适应；大于 0 时高度 = 弹窗宽度 * heightScale（不超过屏幕高度）
     * @param gravity     弹窗位置，如 Gravity.CENTER、Gravity.BOTTOM
     */
    public CustomDialog(Context context, float widthScale, float heightScale, int gravity) {
        super(context, R.style.common_dialog);
        mWidthScale = widthScale;
        mHeightScale = heightScale;
        mGravity = gravity;
    }

    protected abstract int getLayoutId();

    protected abstract void onBindView();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(getLayoutId());
        Window window = getWindow();
        if (window != null) {
            DisplayMetrics dm = getContext().getResources().getDisplayMetrics();
            window.getDecorView().setPadding(0, 0, 0, 0);
            WindowManager.LayoutParams lp = window.getAttributes();
            lp.width = mWidthScale > 0 ? (int) (dm.widthPixels * mWidthScale) : WindowManager.LayoutParams.WRAP_CONTENT;
            if (mHeightScale > 0) {
                int width = mWidthScale > 0 ? lp.width : dm.widthPixels;
                lp.height = Math.min((int) (width * mHeightScale), dm.heightPixels);
            } else {
                lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
            }
            lp.gravity = mGravity;
            window.setAttributes(lp);
        }
        onBindView();
    }

    protected <V extends View> V getView(int viewId) {
        return findViewById(viewId);
    }
}
