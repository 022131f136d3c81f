/*
 * Shows a full-screen, three-step tutorial overlay that points at spots the caller supplies as
 * pixel coordinates. The caller passes those spots through the chained setters before the dialog
 * binds. onBindView sizes the content to the display, wires one tap target per step and runs
 * step1. Each step hides the previous step's views and places its own views at the supplied
 * points, shifted up by the status bar height. One shared ValueAnimator moves a hand image toward
 * each target; taps cancel it, each step restarts it, and the last tap notifies the listener and
 * dismisses.
 */
package com.zy.remote_guardian_parents.dialog;

import android.animation.Animator;
import android.animation.PropertyValuesHolder;
import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Point;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.plw.commonlibrary.view.weigit.BoldTextView;
import com.plw.commonlibrary.view.weigit.CustomDialog;
import com.zy.remote_guardian_parents.APP;
import com.zy.remote_guardian_parents.R;
import com.zy.remote_guardian_parents.UMEvent;

public class GuideDialog extends CustomDialog {

    private Context context;

    public GuideDialog(Context context) {
        super(context, 1.0F, 0.0F, Gravity.CENTER);
        this.context = context;
    }

    private RelativeLayout llContent;
    private LinearLayout ll_01_02;
    private ImageView iv_01_01;
    private ImageView iv_01_03;
    private BoldTextView tv_01_04;
    private LinearLayout ll_02_01;
    private ImageView iv_02_02;
    private TextView tv_02_03;
    private TextView tv_02_04;
    private ImageView ivText;
    private ImageView ivBanner;
    private LinearLayout ll_03_03;
    private ImageView iv_03_04;
    private ImageView ivHandle;
    /**
     * Left and top margins, in pixels, for the step 3 text image; it is set only by
     * setImgTextMargin.
     */
    private Point ivTextPoint;
    private Point bannerPoint;
    /**
     * Highlight position used by both step 1 and step 2; width_0102 and height_0102 give that
     * highlight's size.
     */
    private Point iv_01_02Point;
    private Point tv_01_04Point;
    private int width_0102;
    private int height_0102;
    /**
     * Display size in pixels; step 3 uses width to place the hand beside the screen centre.
     */
    private int width;
    private int height;
    private int barHeight;

    @Override
    protected void onBindView() {
        // Logs that the guide was shown once per binding, before any step runs.
        UMEvent.setEvent(context, UMEvent.App_RecordScreen_Guide_show);
        ll_01_02 = getView(R.id.ll_01_02);
        iv_01_01 = getView(R.id.iv_01_01);
        iv_01_03 = getView(R.id.iv_01_03);
        tv_01_04 = getView(R.id.tv_01_04);

        ll_02_01 = getView(R.id.ll_02_01);
        iv_02_02 = getView(R.id.iv_02_02);
        tv_02_03 = getView(R.id.tv_02_03);
        tv_02_04 = getView(R.id.tv_02_04);

        ivText = getView(R.id.ivText_03_01);
        llContent = getView(R.id.llContent);
        ivBanner = getView(R.id.ivBanner_03_02);
        ll_03_03 = getView(R.id.ll_03_03);
        iv_03_04 = getView(R.id.iv_03_04);
        ivHandle = getView(R.id.ivHandle);

        barHeight = getStatusBarHeight();
        width = APP.getContext().getResources().getDisplayMetrics().widthPixels;
        height = APP.getContext().getResources().getDisplayMetrics().heightPixels;

        // The content container is resized in place to cover the full display.
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) llContent.getLayoutParams();
        layoutParams.width = width;
        layoutParams.height = height;

        // The step 1 tap target stops the hand, logs step 1 and switches to step 2.
        iv_01_03.setOnClickListener((v) -> {
            if (mAnimator != null && mAnimator.isRunning()) {
                mAnimator.cancel();
            }
            UMEvent.setEvent(context, UMEvent.App_RecordScreen_Guide_step1);
            step2();
        });

        iv_02_02.setOnClickListener((v) -> {
            if (mAnimator != null && mAnimator.isRunning()) {
                mAnimator.cancel();
            }
            UMEvent.setEvent(context, UMEvent.App_RecordScreen_Guide_step2);
            step3();
        });

        // Only the final banner tap calls onComplete; closing the dialog any other way never
        // reaches the listener.
        ivBanner.setOnClickListener((v) -> {
            if (mAnimator != null && mAnimator.isRunning()) {
                mAnimator.cancel();
            }
            if (onGuideCompleteListener != null) {
                onGuideCompleteListener.onComplete();
            }
            UMEvent.setEvent(context, UMEvent.App_RecordScreen_Guide_step3);
            dismiss();
        });

        // step1 reads iv_01_02Point, tv_01_04Point and the 0102 size, so setStep0102Margin and
        // setStep0104Margin must be called before this binding runs.
        step1();

    }

    public GuideDialog setImgTextMargin(int leftMargin, int topMargin) {
        ivTextPoint = new Point(leftMargin, topMargin);
        return this;
    }

    public GuideDialog setBannerMargin(int leftMargin, int topMargin) {
        bannerPoint = new Point(leftMargin, topMargin);
        return this;
    }

    /**
     * The width and height become the highlight size in both step 1 and step 2.
     */
    public GuideDialog setStep0102Margin(int leftMargin, int topMargin, int width, int height) {
        iv_01_02Point = new Point(leftMargin, topMargin);
        width_0102 = width;
        height_0102 = height;
        return this;
    }

    public GuideDialog setStep0104Margin(int leftMargin, int topMargin) {
        tv_01_04Point = new Point(leftMargin, topMargin);
        return this;
    }

    public int getStatusBarHeight() {
        Resources resources = context.getResources();
        // Looks up the platform's own status bar dimension by name; every step subtracts it from
        // the supplied top margins.
        int resourceId = resources.getIdentifier("status_bar_height", "dimen", "android");
        return resources.getDimensionPixelSize(resourceId);
    }

    /**
     * Places iv_02_02 at the same point and size that step 1's highlight used, so the highlight
     * stays in place while the content changes.
     */
    private void step2() {
        iv_01_01.setVisibility(View.INVISIBLE);
        ll_01_02.setVisibility(View.GONE);
        iv_01_03.setVisibility(View.GONE);
        tv_01_04.setVisibility(View.GONE);

        iv_02_02.setVisibility(View.VISIBLE);
        tv_02_03.setVisibility(View.VISIBLE);
        tv_02_04.setVisibility(View.VISIBLE);
        ll_02_01.setVisibility(View.VISIBLE);

        RelativeLayout.LayoutParams highlightParams = (RelativeLayout.LayoutParams) iv_02_02.getLayoutParams();
        highlightParams.width = width_0102;
        highlightParams.height = height_0102;
        highlightParams.leftMargin = iv_01_02Point.x;
        highlightParams.topMargin = iv_01_02Point.y - barHeight;
        iv_02_02.setLayoutParams(highlightParams);

        RelativeLayout.LayoutParams tipParams = (RelativeLayout.LayoutParams) tv_02_03.getLayoutParams();
        tipParams.topMargin = tv_01_04Point.y - barHeight;
        tipParams.leftMargin = tv_01_04Point.x;
        tv_02_03.setLayoutParams(tipParams);

        RelativeLayout.LayoutParams handParams = (RelativeLayout.LayoutParams) ivHandle.getLayoutParams();
        // The hand starts at the highlight's bottom-right corner, as in step1.
        handParams.topMargin = highlightParams.topMargin + highlightParams.height;
        handParams.leftMargin = highlightParams.leftMargin + highlightParams.width;
        ivHandle.setLayoutParams(handParams);

        startAnim(handParams.leftMargin, handParams.leftMargin - 150, handParams.topMargin, handParams.topMargin - 150);
    }

    /**
     * Example: point (40, 300), status bar 60 and size 200×100 give a highlight at left 40 and top
     * 240. The hand then starts at (240, 340) and moves to (90, 190).
     */
    private void step1() {
        RelativeLayout.LayoutParams highlightParams = (RelativeLayout.LayoutParams) iv_01_03.getLayoutParams();
        highlightParams.width = width_0102;
        highlightParams.height = height_0102;
        highlightParams.leftMargin = iv_01_02Point.x;
        highlightParams.topMargin = iv_01_02Point.y - barHeight;
        iv_01_03.setLayoutParams(highlightParams);

        RelativeLayout.LayoutParams tipParams = (RelativeLayout.LayoutParams) tv_01_04.getLayoutParams();
        tipParams.topMargin = tv_01_04Point.y - barHeight;
        tipParams.leftMargin = tv_01_04Point.x;
        tv_01_04.setLayoutParams(tipParams);

        RelativeLayout.LayoutParams handParams = (RelativeLayout.LayoutParams) ivHandle.getLayoutParams();
        handParams.topMargin = highlightParams.topMargin + highlightParams.height;
        handParams.leftMargin = highlightParams.leftMargin + highlightParams.width;
        ivHandle.setLayoutParams(handParams);

        startAnim(handParams.leftMargin, handParams.leftMargin - 150, handParams.topMargin, handParams.topMargin - 150);
    }

    /**
     * Moves ivHandle's margins linearly from (fromX, fromY) to (toX, toY) over 1000 ms and restarts
     * until cancelled. "translationX" and "translationY" are only keys for reading values back. The
     * ValueAnimator has no target, so the view's translation properties stay untouched.
     */
    private void startAnim(float fromX, float toX, float fromY, float toY) {
        // The old animator is cancelled before it is replaced, so two update listeners never write
        // ivHandle's margins at the same time.
        if (mAnimator != null && mAnimator.isRunning()) {
            mAnimator.cancel();
        }

        PropertyValuesHolder pvhX = PropertyValuesHolder.ofFloat("translationX", fromX, toX);
        PropertyValuesHolder pvhY = PropertyValuesHolder.ofFloat("translationY", fromY, toY);
        mAnimator = ValueAnimator.ofPropertyValuesHolder(pvhX, pvhY);
        mAnimator.setDuration(1000);
        mAnimator.setRepeatCount(ValueAnimator.INFINITE);

        // This one LayoutParams object is captured and changed on every frame. Each frame
        // reapplies it with setLayoutParams.
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) ivHandle.getLayoutParams();
        mAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float x = (float) animation.getAnimatedValue("translationX");
                float y = (float) animation.getAnimatedValue("translationY");
                // Animated floats are cut to whole pixels when they become margins.
                layoutParams.leftMargin = (int) x;
                layoutParams.topMargin = (int) y;
                ivHandle.setLayoutParams(layoutParams);
            }
        });
        mAnimator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {

            }

            @Override
            public void onAnimationEnd(Animator animation) {

            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });
        mAnimator.start();
    }

    /**
     * This single animator is shared by all three steps, the click handlers and onStart/onStop.
     */
    private ValueAnimator mAnimator;

    /** The hand moves again when the guide is shown again. */
    @Override
    protected void onStart() {
        super.onStart();
        if (mAnimator != null && !mAnimator.isRunning()) {
            mAnimator.start();
        }
    }

    /** Back or a touch outside closes the guide too; the endless hand animation stops with it. */
    @Override
    protected void onStop() {
        super.onStop();
        if (mAnimator != null) {
            mAnimator.cancel();
        }
    }

    /**
     * Needs setImgTextMargin and setBannerMargin to have been called, because it reads ivTextPoint
     * and bannerPoint.
     */
    private void step3() {
        iv_02_02.setVisibility(View.GONE);
        tv_02_03.setVisibility(View.GONE);
        tv_02_04.setVisibility(View.GONE);
        ll_02_01.setVisibility(View.GONE);

        ivText.setVisibility(View.VISIBLE);
        ivBanner.setVisibility(View.VISIBLE);
        ll_03_03.setVisibility(View.VISIBLE);
        iv_03_04.setVisibility(View.VISIBLE);


        RelativeLayout.LayoutParams textParams = (RelativeLayout.LayoutParams) ivText.getLayoutParams();
        textParams.topMargin = ivTextPoint.y - barHeight;
        textParams.leftMargin = ivTextPoint.x;
        ivText.setLayoutParams(textParams);

        RelativeLayout.LayoutParams bannerParams = (RelativeLayout.LayoutParams) ivBanner.getLayoutParams();
        bannerParams.topMargin = bannerPoint.y - barHeight;
        bannerParams.leftMargin = bannerPoint.x;
        ivBanner.setLayoutParams(bannerParams);

        RelativeLayout.LayoutParams handParams = (RelativeLayout.LayoutParams) ivHandle.getLayoutParams();
        // The hand starts 400 px below the banner's top and 100 px right of the screen centre. On
        // a 1080-px-wide display it starts at left 640 and moves to 590 while rising 150 px.
        handParams.topMargin = bannerParams.topMargin + 400;
        handParams.leftMargin = width / 2 + 100;
        ivHandle.setLayoutParams(handParams);

        startAnim(handParams.leftMargin, handParams.leftMargin - 50, handParams.topMargin, handParams.topMargin - 150);
    }

    public void setOnGuideCompleteListener(OnGuideCompleteListener onGuideCompleteListener) {
        this.onGuideCompleteListener = onGuideCompleteListener;
    }

    public interface OnGuideCompleteListener {
        void onComplete();
    }

    private OnGuideCompleteListener onGuideCompleteListener;

    @Override
    protected int getLayoutId() {
        return R.layout.dialog_guide;
    }
}
