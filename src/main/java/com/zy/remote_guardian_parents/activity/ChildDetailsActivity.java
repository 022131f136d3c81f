/*
 * Shows a bound child device's details and lets the parent change its nickname and birthday or
 * unbind it. initView fills the views from the DeviceInfoBean passed in the intent. Both buttons
 * are gated by login, VIP status and a child id before calling DeviceInfoPresenter. A successful
 * update posts HomeEvent.LOGIN. Unbind finishes asynchronously: the presenter returns a queue task
 * id, and the screen then waits for a WebSocketEvent with that id or for a 15-tick timer,
 * whichever comes first; either way it posts HomeEvent.LOGIN and closes. EventBus registration
 * spans initView to onDestroy.
 */
package com.zy.remote_guardian_parents.activity;

import android.graphics.Color;
import android.text.TextUtils;
import android.widget.EditText;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import butterknife.BindView;

import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.bigkoo.pickerview.view.TimePickerView;
import com.plw.commonlibrary.presenter.MultiplePresenter;
import com.plw.commonlibrary.utils.LogUtils;
import com.plw.commonlibrary.utils.ToastUtils;
import com.plw.commonlibrary.view.BaseMVPActivity;
import com.plw.commonlibrary.view.weigit.ActionBar;
import com.plw.commonlibrary.view.weigit.BoldTextView;
import com.zy.remote_guardian_parents.APP;
import com.zy.remote_guardian_parents.R;
import com.zy.remote_guardian_parents.dialog.TipDialog;
import com.zy.remote_guardian_parents.entity.AppUseBean;
import com.zy.remote_guardian_parents.entity.ControlTaskBean;
import com.zy.remote_guardian_parents.entity.DeviceInfoBean;
import com.zy.remote_guardian_parents.entity.LoginBean;
import com.zy.remote_guardian_parents.entity.RefreshEvent;
import com.zy.remote_guardian_parents.event.WebSocketEvent;
import com.zy.remote_guardian_parents.model.DeviceInfoContract;
import com.zy.remote_guardian_parents.model.event.HomeEvent;
import com.zy.remote_guardian_parents.net.LoginInfoManager;
import com.zy.remote_guardian_parents.presenter.DeviceInfoPresenter;

import io.reactivex.Flowable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ChildDetailsActivity extends BaseMVPActivity<MultiplePresenter> implements DeviceInfoContract.IDeviceInfoView {
    @BindView(R.id.tvNick)
    EditText tvNick;//昵称
    @BindView(R.id.tvBothDay)
    TextView tvBothDay;//生辰时间
    @BindView(R.id.tvGkStatus)
    BoldTextView tvGkStatus;//管控状态
    @BindView(R.id.tvModel)
    TextView tvModel;//设备型号
    @BindView(R.id.tvLwTime)
    BoldTextView tvLwTime;//设备联网时间
    @BindView(R.id.tvFzfw)
    BoldTextView tvFzfw;//辅助服务授权状态
    @BindView(R.id.tvDeviceManager)
    BoldTextView tvDeviceManager;//设备管理权限授权状态
    @BindView(R.id.tvUnbind)
    BoldTextView tvUnbind;//解绑
    @BindView(R.id.tvUpdate)
    TextView tvUpdate;//修改

    /**
     * Read from the "childId" intent extra; when it is missing or empty, both buttons show the
     * bind-device dialog instead of sending a request.
     */
    private String childId;//子设备ID
    private DeviceInfoBean deviceInfoBean;
    private LoginBean loginBean;
    /**
     * Full value sent as "birthday". It starts as the bean's birthday and is replaced by the
     * picker's yyyy-MM-dd HH:mm:ss string, while the label shows only its first 10 characters.
     */
    private String bothDay;//生日
    private DeviceInfoPresenter deviceInfoPresenter;
    /**
     * Set by unBindChild(); socketEvent() compares incoming task ids against it, so before any
     * unbind it is null and no event matches.
     */
    private String taskId;//解绑任务ID
    /**
     * Timer from startTime(), kept so it can be cancelled when the socket reply arrives or the
     * activity is destroyed.
     */
    private Disposable disposable;
    private TimePickerView timePickerView;//时间选择器

    @Override
    protected int getLayoutId() {
        return R.layout.activity_child_details;
    }

    @Override
    protected void initView() {
        ActionBar.setPaddingTop(this, getStatusBarHeight());
        ActionBar.setTitle(this, "设备信息");
        ActionBar.setBackIcon(this, view -> {
            finish();
        });
        // Registered here and unregistered in onDestroy, so refresh() and socketEvent() receive
        // events only while this screen exists.
        EventBus.getDefault().register(this);
        childId = getIntent().getStringExtra("childId");
        deviceInfoBean = (DeviceInfoBean) getIntent().getSerializableExtra("data");
        loginBean = LoginInfoManager.getInstance().getLoginInfo();
        if (deviceInfoBean != null) {
            tvNick.setText(deviceInfoBean.getName());
            // Needs a birthday of at least 10 characters; for a yyyy-MM-dd HH:mm:ss value the
            // first 10 are the yyyy-MM-dd date part.
            tvBothDay.setText(deviceInfoBean.getBirthday().substring(0, 10));
            tvGkStatus.setText(deviceInfoBean.getControlStatus() == 1 ? "未管控" : "管控中");
            tvModel.setText(deviceInfoBean.getEquipmentModel());
            if (!TextUtils.isEmpty(deviceInfoBean.getLastNetworkingTime())) {
                // Characters 10 to 15 of a yyyy-MM-dd HH:mm:ss string are the space and HH:mm, so
                // only the time of day is shown; a non-empty value shorter than 16 characters
                // throws StringIndexOutOfBoundsException.
                tvLwTime.setText(deviceInfoBean.getLastNetworkingTime().substring(10, 16));
            } else {
                tvLwTime.setText("");
            }
            tvFzfw.setText(deviceInfoBean.isAncillaryServices() ? "已授权" : "未授权");
            tvDeviceManager.setText(deviceInfoBean.isDeviceManagementAuthority() ? "已授权" : "未授权");
            bothDay = deviceInfoBean.getBirthday();
        }

        // Checks run in order: not logged in opens login; logged in but with APP.vipInfoBean null
        // does nothing; non-VIP shows the VIP dialog; no childId shows the bind dialog. Otherwise
        // the progress dialog stays up until socketEvent(), the timer or onFail() hides it.
        tvUnbind.setOnClickListener(view -> {
            if (loginBean != null) {
                if (APP.vipInfoBean != null) {
                    if (APP.vipInfoBean.isVip()) {
                        if (!TextUtils.isEmpty(childId)) {
                            showProgressDialog();
                            unBind();
                        } else {
                            showBindDeviceDialog();
                        }
                    } else {
                        showVIPDialog();
                    }
                }
            } else {
                LoginActivity.start(this);
            }
        });
        // Same gate as the unbind button; in addition, an empty nickname or birthday shows a toast
        // and sends nothing.
        tvUpdate.setOnClickListener(view -> {
            if (loginBean != null) {
                if (APP.vipInfoBean != null) {
                    if (APP.vipInfoBean.isVip()) {
                        if (!TextUtils.isEmpty(childId)) {
                            String name = tvNick.getText().toString();
                            if (TextUtils.isEmpty(name)) {
                                ToastUtils.showToast("昵称不能为空");
                                return;
                            }
                            if (TextUtils.isEmpty(bothDay)) {
                                ToastUtils.showToast("生日不能为空");
                                return;
                            }
                            showProgressDialog();
                            Map<String, Object> params = new HashMap<>();
                            params.put("name", name);
                            params.put("birthday", bothDay);
                            params.put("childId", childId);
                            deviceInfoPresenter.updateChildInfo(params);
                        } else {
                            showBindDeviceDialog();
                        }
                    } else {
                        showVIPDialog();
                    }
                }
            } else {
                LoginActivity.start(this);
            }

        });
        tvBothDay.setOnClickListener(view -> {
            // Closes the keyboard opened for the nickname field before the picker appears.
            hideSoftInputFromWindow(tvNick);
            showTimeBothDay();
        });
    }

    private void unBind() {
        Map<String, Object> params = new HashMap<>();
        params.put("childId", childId);
        deviceInfoPresenter.unBindChild(params);
    }

    @Override
    protected MultiplePresenter createPresenter() {
        MultiplePresenter multiplePresenter = new MultiplePresenter(this);
        // deviceInfoPresenter is only assigned here, and unBind() and the update click call it, so
        // they rely on this having run first.
        deviceInfoPresenter = new DeviceInfoPresenter();
        multiplePresenter.addPresenter(deviceInfoPresenter);
        return multiplePresenter;
    }

    @Override
    public void childControl(String taskId, int taskEnums) {

    }

    @Override
    public void unBindChild(String queueTaskId) {
        this.taskId = queueTaskId;
        startTime();
    }

    @Override
    public void refreshPdmCode(String pdmCode) {

    }

    @Override
    public void updateChildInfo(String response) {
        hideProgressDialog();
        // This activity also receives HomeEvent.LOGIN through refresh(). That posts RefreshEvent and
        // closes this screen.
        EventBus.getDefault().post(new HomeEvent(HomeEvent.LOGIN));
        ToastUtils.showToast("更新成功");
    }

    @Override
    public void onFail(int code, String msg) {
        hideProgressDialog();
    }

    @Override
    public void getDeviceInfo(List<DeviceInfoBean> deviceInfoBeans) {

    }

    @Override
    public void getAppUseRecord(List<AppUseBean> appUseBeans) {

    }

    @Override
    public void queryTaskId(List<ControlTaskBean> controlTaskBeans) {

    }

    /**
     * 出生日期
     */
    private void showTimeBothDay() {
        // The picker is built on first tap and reused on later taps.
        if (timePickerView == null) {
            Calendar selectedTime = Calendar.getInstance();
            Calendar startTime = Calendar.getInstance();
            startTime.set(1990, Calendar.JANUARY, 1);
            Calendar endTime = Calendar.getInstance();
            endTime.set(2022, Calendar.DECEMBER, 31);
            // The type flags enable only year, month and day. On confirm, the full formatted
            // string becomes bothDay while the label shows only its yyyy-MM-dd part.
            timePickerView = new TimePickerBuilder(this, (date, v) -> {
                String time = getTimes(date);
                bothDay = time;
                tvBothDay.setText(time.substring(0,10));
            }).setType(new boolean[]{true, true, true, false, false, false}).setLabel("年", "月", "日", "时", "", "").isCenterLabel(false).setCancelColor(ContextCompat.getColor(this, R.color.color_29CC9E))
                    .setSubmitColor(ContextCompat.getColor(this, R.color.color_29CC9E)).setDividerColor(Color.DKGRAY).setContentTextSize(16).setDate(selectedTime).setRangDate(startTime, endTime).setDecorView(null).build();
        }
        timePickerView.show();
    }

    private String getTimes(Date date) {//可根据需要自行截取数据显示
        // The pattern yields 19 characters, which is why substring(0,10) gives the date.
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        return format.format(date);
    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        // Stopping the timer keeps its completion action from posting the event or calling
        // finish() after destruction.
        if (disposable != null && !disposable.isDisposed()) {
            disposable.dispose();
        }
        super.onDestroy();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void refresh(HomeEvent homeEvent) {
        // Only LOGIN events act: they post RefreshEvent for other subscribers and close this
        // screen.
        if (homeEvent.getType() == HomeEvent.LOGIN) {
            EventBus.getDefault().post(new RefreshEvent());
            finish();
        }
    }

    /**
     * 接收websocket返回的taskId
     *
     * @param webSocketEvent
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void socketEvent(WebSocketEvent webSocketEvent) {
        // Replies for other tasks are ignored; a null taskId field never matches because
        // equals(null) is false.
        if (webSocketEvent != null && webSocketEvent.getTaskId() != null && webSocketEvent.getTaskId().equals(taskId)) {
            LogUtils.i("xkff", "收到taskId：" + webSocketEvent.getTaskId());
            // Cancels the fallback timer so its completion does not repeat the same steps.
            if (disposable != null && !disposable.isDisposed()) {
                disposable.dispose();
            }
            hideProgressDialog();
            EventBus.getDefault().post(new HomeEvent(HomeEvent.LOGIN));
            if (deviceInfoBean != null) {
                // Status 1 is what initView displays as not controlled.
                deviceInfoBean.setControlStatus("1");
            }
            finish();
        }
    }

    /**
     * 启动计时器，检测是否接收到websocket返回的指令taskId
     */
    private void startTime() {
        // Disposing any earlier timer keeps two fallback completions from both running.
        if (disposable != null && !disposable.isDisposed()) {
            disposable.dispose();
        }
        // intervalRange(0, 15, 0, 1, SECONDS) emits 15 ticks at 0 through 14 seconds and then
        // completes. The ticks themselves are ignored, so doOnComplete runs about 14 seconds after
        // the request if no matching socket reply has arrived.
        disposable = Flowable.intervalRange(0, 15, 0, 1, TimeUnit.SECONDS).observeOn(AndroidSchedulers.mainThread()).doOnComplete(() -> {
            hideProgressDialog();
            EventBus.getDefault().post(new HomeEvent(HomeEvent.LOGIN));
            if (deviceInfoBean != null) {
                deviceInfoBean.setControlStatus("1");
            }
            finish();
        }).subscribe();
    }


    /**
     * 需开通VIP弹窗
     */
    private void showVIPDialog() {
        // The confirm button opens VipInfoActivity.
        new TipDialog(this)
                .setCancelText("继续体验")
                .setSureText("去开通")
                .setOnSureListener(() -> VipInfoActivity.start(this))
                .showDialog("此功能为VIP功能，是否去充值VIP？");
    }

    /**
     * 绑定设备弹窗
     */
    private void showBindDeviceDialog() {
        // The confirm button opens BindDeviceActivity.
        new TipDialog(this)
                .setCancelText("先体验")
                .setSureText("去绑定")
                .setOnSureListener(() -> BindDeviceActivity.start(this))
                .showDialog("您还未绑定孩子，确认绑定吗？");
    }

}
