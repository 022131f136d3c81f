/*
 * A three-step wizard for adding a child and binding their device. In step 0 the user enters a
 * nickname and birthday, and the presenter creates the child. On success the bind code is stored,
 * a QR bitmap is built on a worker thread, and the screen slides to step 1, the install panel;
 * step 2 is the bind panel. The step field tracks the visible panel and is read by the click
 * handler, back handling and finish(). Started with type WULIAN and a BindInfoBean, the screen
 * restores the saved step, code, nickname and birthday. finish() saves unfinished progress into
 * bindInfoBean and hands it to DetentionActivity.
 */
package com.zy.remote_guardian_parents.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.OnClick;

import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.bigkoo.pickerview.view.TimePickerView;
import com.plw.commonlibrary.presenter.MultiplePresenter;
import com.plw.commonlibrary.utils.DensityUtils;
import com.plw.commonlibrary.utils.ToastUtils;
import com.plw.commonlibrary.view.BaseMVPActivity;
import com.plw.commonlibrary.view.weigit.ActionBar;
import com.shuhart.stepview.StepView;
import com.zy.remote_guardian_parents.APP;
import com.zy.remote_guardian_parents.R;
import com.zy.remote_guardian_parents.UMEvent;
import com.zy.remote_guardian_parents.dialog.TipDialog;
import com.zy.remote_guardian_parents.entity.BindInfoBean;
import com.zy.remote_guardian_parents.entity.BindStatusBean;
import com.zy.remote_guardian_parents.entity.LoginBean;
import com.zy.remote_guardian_parents.event.WebSocketEvent;
import com.zy.remote_guardian_parents.model.ChildManagerContract;
import com.zy.remote_guardian_parents.model.event.HomeEvent;
import com.zy.remote_guardian_parents.net.LoginInfoManager;
import com.zy.remote_guardian_parents.presenter.ChildManagerPresenter;
import com.zy.remote_guardian_parents.utils.QRCodeUtils;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * desc ：绑定设备
 * 绑定设备分为3部
 * 1.宝贝信息
 * 2.安装孩子端
 * 3.绑定设备
 */

public class BindDeviceActivity extends BaseMVPActivity<MultiplePresenter> implements ChildManagerContract.IChildManagerView {

    /**
     * Value of the "type" extra that makes initView restore progress from the "data" extra; any
     * other value, including the default 0, starts a fresh bind at step 0.
     */
    public static final int WULIAN = 0x01;


    /**
     * Resume entry point; the bean travels through the Bundle as a Serializable.
     * FLAG_ACTIVITY_SINGLE_TOP means no second instance is launched if this screen is already at
     * the top of the task.
     */
    public static void start(Context context, int type, BindInfoBean bindInfoBean) {
        Intent starter = new Intent(context, BindDeviceActivity.class);
        starter.putExtra("type", type);
        Bundle bundle = new Bundle();
        bundle.putSerializable("data", bindInfoBean);
        starter.putExtras(bundle);
        starter.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        context.startActivity(starter);
    }

    /**
     * Fresh entry point: with no "type" extra, initView reads 0 and builds a new BindInfoBean at
     * step 0.
     */
    public static void start(Context context) {
        Intent starter = new Intent(context, BindDeviceActivity.class);
        starter.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        context.startActivity(starter);
    }

    @BindView(R.id.stepView)
    StepView stepView;
    @BindView(R.id.tvNextOne)
    TextView tvNextOne;
    @BindView(R.id.etNick)
    EditText etNick;
    @BindView(R.id.tvBothDay)
    TextView tvBothDay;
    @BindView(R.id.llStepOne)
    LinearLayout llStepOne;
    @BindView(R.id.llStepTwo)
    LinearLayout llStepTwo;
    @BindView(R.id.llStepThree)
    LinearLayout llStepThree;
    @BindView(R.id.tvCode)
    TextView tvCode;
    @BindView(R.id.ivQrCode)
    ImageView ivQrCode;

    /**
     * Values 0, 1 and 2 match both the stepView indices and the panels llStepOne, llStepTwo and
     * llStepThree.
     */
    private int step = 0;//当前是第几步
    private int type;//0：正常绑定 1：指定在哪一步的绑定
    /**
     * Holds the full "yyyy-MM-dd HH:mm:ss" string from getTimes, and that whole string is sent to
     * createChild; only its first 10 characters are shown.
     */
    private String bothDay;
    /**
     * Bind code from createChildSuccess or from the restored bean; it is lower-cased before each
     * checkChildBind call.
     */
    private String code;
    private ChildManagerPresenter childManagerPresenter;
    private TimePickerView timePickerView;
    private BindInfoBean bindInfoBean;
    /**
     * Set by a successful checkChildBind or by a WebSocketEvent of type 1000. When it is true,
     * finish() skips saving progress and does not open DetentionActivity.
     */
    private boolean isBindSuccess = false;//是否绑定完成

    @Override
    protected void initView() {
        ActionBar.setPaddingTop(this, getStatusBarHeight());
        // Mirrors onBackPressed. On step 2 it checks the bind with type 0, so the screen closes
        // whatever the answer, because checkChildBind finishes on both outcomes for type 0.
        ActionBar.setBackIcon(this, view -> {
            if (step == 2) {
                childManagerPresenter.checkChildBind(code.toLowerCase(), 0);
            } else {
                finish();
            }
        });
        ActionBar.setTitle(this, getString(R.string.bind_new_device));
        // Paired with the unregister in onDestroy, so socketEvent receives events only while this
        // screen exists.
        EventBus.getDefault().register(this);

        type = getIntent().getIntExtra("type", 0);
        if (type == WULIAN) {
            bindInfoBean = (BindInfoBean) getIntent().getSerializableExtra("data");
            if (bindInfoBean != null) {
                step = bindInfoBean.getStep();
                code = bindInfoBean.getCode();
                if (!TextUtils.isEmpty(bindInfoBean.getBothDay())) {
                    bothDay = bindInfoBean.getBothDay();
                    // Keeps the date part, e.g. "2015-06-01 00:00:00" shows as "2015-06-01", so
                    // the stored string is expected to have at least 10 characters.
                    tvBothDay.setText((bindInfoBean.getBothDay()).substring(0, 10));
                }
                if (!TextUtils.isEmpty(bindInfoBean.getChildName()))
                    etNick.setText(bindInfoBean.getChildName());
                if (!TextUtils.isEmpty(bindInfoBean.getCode())) {
                    tvCode.setText(bindInfoBean.getCode());
                }

                stepView.go(step, true);

                //恢复二维码
                LoginBean loginBean = LoginInfoManager.getInstance().getLoginInfo();
                // Steps above 0 need their panel shown. Step 1 rebuilds the QR bitmap on a new
                // thread and applies it through runOnUiThread, because views may only be touched
                // on the UI thread.
                if (bindInfoBean.getStep() > 0) {
                    if (bindInfoBean.getStep() == 1) {
                        translationAnim(llStepOne, llStepTwo, 1);
                        new Thread(() -> {
                            // 800 by 800 pixel QR code carrying the logged-in user's id as a query
                            // parameter.
                            Bitmap bitmap = QRCodeUtils.createQRCodeBitmap("https://api.guardian.example/app/dl/childApk?parentId=" + loginBean.getUserId(), 800, 800);
                            runOnUiThread(() -> {
                                hideProgressDialog();
                                ivQrCode.setImageBitmap(bitmap);
                                translationAnim(llStepOne, llStepTwo, 1);
                                stepView.go(1, true);
                            });
                        }).start();
                    } else if (bindInfoBean.getStep() == 2) {
                        // Step two's panel is made visible directly, without animating from step
                        // one, so the animation below can slide it out and step three in.
                        llStepOne.setVisibility(View.GONE);
                        llStepTwo.setVisibility(View.VISIBLE);
                        translationAnim(llStepTwo, llStepThree, 1);
                        stepView.go(2, true);
                    }
                }
            }
        } else {
            // Fresh bind: the bean starts at step 0 and collects fields as the user advances, so
            // finish() always has a bean to save into.
            bindInfoBean = new BindInfoBean();
            bindInfoBean.setStep(step);
        }
        // Runs after the restore, so commit() configures the view and then its own go() re-selects
        // the restored step.
        initStepView();
        UMEvent.setEvent(getApplicationContext(), UMEvent.App_ChildAdd_Show);
    }

    private void initStepView() {
        List<String> stepLabels = new ArrayList<String>() {
            {
                add("输入信息");
                add("安装孩子端");
                add("绑定设备");
            }
        };
        // stepsNumber(3) must agree with the three labels and with the largest step value, 2.
        stepView.getState()
                .steps(stepLabels)
                .stepLineWidth(DensityUtils.dip2px(2))
                .selectedCircleColor(ContextCompat.getColor(this, R.color.colorAccent))
                .selectedStepNumberColor(ContextCompat.getColor(this, R.color.color_ffffff))
                .doneTextColor(ContextCompat.getColor(this, R.color.colorAccent))
                .doneCircleColor(ContextCompat.getColor(this, R.color.colorAccent))
                .doneStepLineColor(ContextCompat.getColor(this, R.color.colorAccent))
                .doneStepMarkColor(ContextCompat.getColor(this, R.color.color_ffffff))
                .nextStepCircleColor(ContextCompat.getColor(this, R.color.color_cdcdcd))
                .nextStepCircleEnabled(true)
                .nextStepLineColor(ContextCompat.getColor(this, R.color.color_cdcdcd))
                .nextTextColor(ContextCompat.getColor(this, R.color.color_cdcdcd))
                .selectedTextColor(ContextCompat.getColor(this, R.color.colorAccent))
                .textSize(36)
                .stepNumberTextSize(36)
                .stepsNumber(3)
                .commit();
        if (type == WULIAN) {
            stepView.go(bindInfoBean.getStep(), true);
        } else {
            stepView.go(0, true);
        }
    }

    @OnClick({R.id.tvNextOne, R.id.tvComplete, R.id.tvLastTwo, R.id.tvYJDown, R.id.tvLastThree, R.id.tvBothDay})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tvNextOne://下一步填写宝贝信息
                // Creating a child needs a logged-in user; without one the login screen opens and
                // nothing is sent.
                if (LoginInfoManager.getInstance().getLoginInfo() == null) {
                    LoginActivity.start(BindDeviceActivity.this);
                    return;
                }
                String nick = etNick.getText().toString();
                if (TextUtils.isEmpty(nick)) {
                    ToastUtils.showToast("请输入昵称");
                    return;
                }
                if (TextUtils.isEmpty(bothDay)) {
                    ToastUtils.showToast("请输入生日");
                    return;
                }
                // This dialog is dismissed inside createChildSuccess's UI callback, after the QR
                // bitmap is set.
                showProgressDialog("创建中...");
                Map<String, Object> map = new HashMap<>();
                map.put("name", nick);
                map.put("birthday", bothDay);
                // The presenter answers through createChildSuccess or onFail.
                childManagerPresenter.createChild(map);
                break;
            case R.id.tvLastTwo://返回上一步
                // Type 2 slides backwards. Only the bean's code is cleared; the code field keeps
                // its value.
                translationAnim(llStepTwo, llStepOne, 2);
                stepView.go(0, true);
                bindInfoBean.setCode("");
                step = 0;
                break;
            case R.id.tvYJDown://一键下载孩子端
                // Moving from step 1 to step 2 is local only: nothing is sent until the user
                // completes or goes back.
                translationAnim(llStepTwo, llStepThree, 1);
                stepView.go(2, true);
                step = 2;
                break;
            case R.id.tvLastThree://返回上一步
                translationAnim(llStepThree, llStepTwo, 2);
                stepView.go(1, true);
                step = 1;
                break;
            case R.id.tvComplete://绑定完成
                EventBus.getDefault().post(new HomeEvent(HomeEvent.LOGIN));
                // Type 1 marks this as the explicit completion check: a failure shows a TipDialog
                // instead of closing, and a success also calls UMEvent.setEvent with
                // App_ChildBind_Success.
                childManagerPresenter.checkChildBind(code.toLowerCase(), 1);
                break;
            case R.id.tvBothDay:
                hideSoftInputFromWindow(etNick);
                showTimeBothDay();
                break;

        }
    }

    /**
     * Type 1 slides forward (toRight false) and any other value slides backward. The old panel
     * leaves in 100 ms and is set to GONE when its animation ends. The new panel becomes visible
     * at once and enters over 500 ms.
     */
    private void translationAnim(View oldView, View newView, int type) {
        if (type == 1) {
            Animation outAnimation = AnimationUtils.makeOutAnimation(this, false);
            outAnimation.setDuration(100);
            outAnimation.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {

                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    oldView.setVisibility(View.GONE);
                }

                @Override
                public void onAnimationRepeat(Animation animation) {

                }
            });
            Animation inAnimation = AnimationUtils.makeInAnimation(this, false);
            inAnimation.setDuration(500);
            oldView.startAnimation(outAnimation);
            newView.setVisibility(View.VISIBLE);
            newView.startAnimation(inAnimation);
        } else {
            Animation outAnimation = AnimationUtils.makeOutAnimation(this, true);
            outAnimation.setDuration(100);
            outAnimation.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {

                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    oldView.setVisibility(View.GONE);
                }

                @Override
                public void onAnimationRepeat(Animation animation) {

                }
            });
            Animation inAnimation = AnimationUtils.makeInAnimation(this, true);
            inAnimation.setDuration(500);
            oldView.startAnimation(outAnimation);
            newView.setVisibility(View.VISIBLE);
            newView.startAnimation(inAnimation);
        }
    }

    @Override
    public void finish() {
        EventBus.getDefault().post(new HomeEvent(HomeEvent.LOGIN));// 页面finish的时候，刷新首页页面的数据
        // Progress is copied into the bean before super.finish(), so DetentionActivity receives
        // the current step, nickname and birthday. An empty nickname or birthday leaves the bean's
        // earlier value in place.
        if (!isBindSuccess) {//绑定没有完成的情况下，保存一下绑定信息
            bindInfoBean.setStep(step);
            if (!TextUtils.isEmpty(etNick.getText().toString()))
                bindInfoBean.setChildName(etNick.getText().toString());
            if (!TextUtils.isEmpty(bothDay))
                bindInfoBean.setBothDay(bothDay);

            DetentionActivity.start(BindDeviceActivity.this, bindInfoBean);
        }
        super.finish();

    }

    @Override
    protected MultiplePresenter createPresenter() {
        //创建presenter
        MultiplePresenter multiplePresenter = new MultiplePresenter(this);
        // Kept in a field so click handlers and back handling can call it directly;
        // MultiplePresenter only holds it in its list.
        childManagerPresenter = new ChildManagerPresenter();
        multiplePresenter.addPresenter(childManagerPresenter);
        return multiplePresenter;
    }

    @Override
    public void createChildSuccess(String bindCode) {
        //1.将绑定码暂时缓存到内存中
        code = bindCode;
        // Also stored in APP.bindCode, a static field that is still readable after this screen is
        // gone.
        APP.bindCode = bindCode;
        tvCode.setText(bindCode);
        step = 1;
        // The bean is filled here so that leaving during step 1 saves enough to restore the QR
        // panel later.
        bindInfoBean.setStep(1);
        bindInfoBean.setBothDay(bothDay);
        bindInfoBean.setCode(bindCode);
        bindInfoBean.setChildName(etNick.getText().toString());

        LoginBean loginBean = LoginInfoManager.getInstance().getLoginInfo();
        //2.生成二维码
        new Thread(() -> {
            Bitmap bitmap = QRCodeUtils.createQRCodeBitmap("https://api.guardian.example/app/dl/childApk?parentId=" + loginBean.getUserId(), 800, 800);
            runOnUiThread(() -> {
                hideProgressDialog();
                ivQrCode.setImageBitmap(bitmap);
                translationAnim(llStepOne, llStepTwo, 1);
                stepView.go(1, true);
            });
        }).start();

        //上传数据
        UMEvent.setEvent(getApplicationContext(), UMEvent.App_ChildAdd_Success);
    }

    @Override
    public void checkChildBind(BindStatusBean bean, int type) {
        // The type argument echoes the one passed to the presenter: 0 from back navigation, 1 from
        // the complete button.
        if (bean.getResult().equals("success")) {
            if (type == 1) {
                UMEvent.setEvent(this, UMEvent.App_ChildBind_Success);
            }
            isBindSuccess = true;
            finish();
        } else {
            // For type 0 the screen still closes, and because isBindSuccess stays false, finish()
            // saves progress. For type 1 the user stays on step 2 with a dialog.
            if (type == 0) {
                finish();
            } else
                new TipDialog(BindDeviceActivity.this)
                        .setSureText("确定")
                        .setShowCancelBtn(false)
                        .showDialog("尚未完成绑定，请按照引导完成绑定。如已完成，请耐心等待一会儿");
        }
    }

    @Override
    public void onFail(int status, String message) {
        ToastUtils.showToast(message);
    }

    /**
     * The picker is built once and reused. It shows only year, month and day, with dates from
     * 1990-01-01 to today, and it opens on today.
     */
    private void showTimeBothDay() {
        if (timePickerView == null) {
            Calendar now = Calendar.getInstance();
            Calendar startCalendar = Calendar.getInstance();
            // Only the date is replaced here; the time of day stays as it was when the Calendar
            // was created.
            startCalendar.set(1990, Calendar.JANUARY, 1);
            Calendar endCalendar = Calendar.getInstance();
            timePickerView = new TimePickerBuilder(this,
                    (date, v) -> {                //选中事件回调
                        bothDay = getTimes(date);
                        tvBothDay.setText(bothDay.substring(0, 10));
                    })
                    .setType(new boolean[]{true, true, true, false, false, false})
                    .setLabel("年", "月", "日", "时", "", "")
                    .isCenterLabel(false) //是否只显示中间选中项的lable文字，false则每项item全部都带有lable。
                    .setCancelColor(ContextCompat.getColor(this, R.color.color_29CC9E))
                    .setSubmitColor(ContextCompat.getColor(this, R.color.color_29CC9E))
                    .setDividerColor(Color.DKGRAY)
                    .setContentTextSize(16)
                    .setDate(now)
                    .setRangDate(startCalendar, endCalendar)
                    .setDecorView(null)
                    .build();
        }


        timePickerView.show();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }


    private String getTimes(Date date) {//可根据需要自行截取数据显示
        // A new formatter is created on each call. The pattern always yields 19 characters, so the
        // substring(0, 10) calls take exactly the date.
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        return format.format(date);
    }


    /**
     * 第三步时返回前先检查绑定状态
     */
    @Override
    public void onBackPressed() {
        // Same rule as the action bar back icon: on step 2 the bind status is checked with type 0
        // before the screen leaves.
        if (step == 2) {
            childManagerPresenter.checkChildBind(code.toLowerCase(), 0);
        } else {
            super.onBackPressed();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void socketEvent(WebSocketEvent websocketEvent) {
        // This only sets the flag and does not close the screen; the next finish() then skips
        // saving progress.
        if (websocketEvent.getType() == 1000) {
            isBindSuccess = true;
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_bind_device;
    }
}
