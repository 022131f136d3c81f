/*
 * Shows a child's device-wide time-limit strategies in a list and lets the parent add, edit or
 * delete them. With a child id in the intent, the list is loaded through the time-limit presenter;
 * without one, it is filled from locally held mock data. Add, update and delete requests each pass
 * the same gate before reaching the presenter: logged in, VIP info present, free use allowed or
 * VIP, and a bound child. Each success callback reloads the list. The activity registers on the
 * EventBus in initView and unregisters in onDestroy, and a login event closes the screen after
 * posting a refresh.
 */
package com.zy.remote_guardian_parents.activity;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.plw.commonlibrary.presenter.MultiplePresenter;
import com.plw.commonlibrary.utils.ToastUtils;
import com.plw.commonlibrary.view.BaseMVPActivity;
import com.plw.commonlibrary.view.weigit.ActionBar;
import com.zy.remote_guardian_parents.APP;
import com.zy.remote_guardian_parents.MockDataManager;
import com.zy.remote_guardian_parents.R;
import com.zy.remote_guardian_parents.UMEvent;
import com.zy.remote_guardian_parents.adapter.SystemTimeLimitAdapter;
import com.zy.remote_guardian_parents.dialog.SystemUseLimitDialog;
import com.zy.remote_guardian_parents.dialog.TipDialog;
import com.zy.remote_guardian_parents.entity.LoginBean;
import com.zy.remote_guardian_parents.entity.MockDataBean;
import com.zy.remote_guardian_parents.entity.RefreshEvent;
import com.zy.remote_guardian_parents.entity.SystemTimeLimitBean;
import com.zy.remote_guardian_parents.model.TimeLimitContract;
import com.zy.remote_guardian_parents.model.event.HomeEvent;
import com.zy.remote_guardian_parents.net.LoginInfoManager;
import com.zy.remote_guardian_parents.presenter.TimeLimitPresenter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 系统时间限制
 */
public class SystemUseLimitActivity extends BaseMVPActivity<MultiplePresenter> implements TimeLimitContract.ITimeLimitView, SystemUseLimitDialog.OnTimeLimitListener, SystemTimeLimitAdapter.OnLimitListener {
    /**
     * Filled by the generated binding class, so it is non-null from initView onwards.
     */
    @BindView(R.id.rvStrategy)
    RecyclerView rvStrategy;
    /**
     * Backing rows for the adapter, which receives this list at construction. The code clears and
     * refills this list and then calls notifyDataSetChanged, rather than handing the adapter a new
     * list.
     */
    private List<SystemTimeLimitBean> datas = new ArrayList<>();
    private SystemTimeLimitAdapter systemTimeLimitAdapter;
    /**
     * Null or empty means no bound child. That selects the mock-data path in initView and the bind
     * prompt in every click handler.
     */
    private String childId;
    private TimeLimitPresenter timeLimitPresenter;
    /**
     * Read only once in initView, where null means not logged in. A later login does not update
     * it, which is why refresh finishes the screen instead.
     */
    private LoginBean loginBean;
    /**
     * Set true just before an add request in onAddTimeLimitClick. Whichever of addTimeLimit or
     * onFail runs next sends one analytics event and clears it. Update and delete never set it, so
     * their results are not reported.
     */
    private boolean isSystemLimit = false;
    /**
     * childId may be null, which opens the screen in mock-data mode. The extra key must match the
     * one read in initView.
     */
    public static void start(Context context, String childId) {
        Intent intent = new Intent(context, SystemUseLimitActivity.class);
        intent.putExtra("childId", childId);
        context.startActivity(intent);
    }
    @Override
    protected int getLayoutId() {
        return R.layout.activity_system_use_limit;
    }

    @Override
    protected void initView() {
        ActionBar.setPaddingTop(this, getStatusBarHeight());
        ActionBar.setBackIcon(this, v -> finish());
        // Paired with the unregister in onDestroy. Without it, refresh would never receive
        // HomeEvent.
        EventBus.getDefault().register(this);
        childId = getIntent().getStringExtra("childId");
        rvStrategy.setLayoutManager(new LinearLayoutManager(this));
        // The adapter starts on the still-empty list, and rows arrive later through getTimeLimit
        // or requestMockData.
        systemTimeLimitAdapter = new SystemTimeLimitAdapter(datas);
        systemTimeLimitAdapter.setOnLimitListener(this);
        rvStrategy.setAdapter(systemTimeLimitAdapter);
        loginBean = LoginInfoManager.getInstance().getLoginInfo();
        // The progress dialog is shown only on the network path. It is dismissed by getTimeLimit
        // or onFail.
        if(!TextUtils.isEmpty(childId)) {
            showProgressDialog();
            request();
        } else {
            // Unlike getTimeLimit, this path adds no EMPTY placeholder, so missing mock data
            // leaves the list with no rows at all.
            requestMockData();
        }
    }

    /**
     * Fire-and-forget: the result arrives later in getTimeLimit on success or onFail on error. It
     * dereferences timeLimitPresenter, so createPresenter must already have run.
     */
    private void request() {
        timeLimitPresenter.getTimeLimit(childId);
    }
    private void requestMockData() {
        MockDataBean mockDataBean = MockDataManager.getInstance().getMockDataBean();
        // Either a missing mock bean or a missing list leaves the list unchanged and skips the
        // notify.
        if (mockDataBean != null && mockDataBean.getTimeLimitList()!=null) {
            datas.addAll(mockDataBean.getTimeLimitList());
            systemTimeLimitAdapter.notifyDataSetChanged();
        }
    }


    @OnClick({R.id.tvAddStrategy})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tvAddStrategy:
                // Create mode: false and no bean, as opposed to true and the row's bean in
                // onLimitUpdateClick. This activity is the listener for the dialog's callbacks.
                SystemUseLimitDialog systemUseLimitDialog = new SystemUseLimitDialog(SystemUseLimitActivity.this, false, null);
                systemUseLimitDialog.setOnTimeLimitListener(SystemUseLimitActivity.this);
                systemUseLimitDialog.show();
                break;
        }
    }

    @Override
    protected MultiplePresenter createPresenter() {
        // timeLimitPresenter is kept as a field so the request methods can call it directly. It is
        // also added to the composite presenter returned to the base class.
        MultiplePresenter mMultiplePresenter = new MultiplePresenter(this);
        timeLimitPresenter = new TimeLimitPresenter();
        mMultiplePresenter.addPresenter(timeLimitPresenter);
        return mMultiplePresenter;
    }

    /**
     * Success callback for an add. It reloads the list from the server rather than inserting the
     * new row locally.
     */
    @Override
    public void addTimeLimit() {
        hideProgressDialog();
        request();
        if(isSystemLimit) { //只有系统弹框的添加上传umeng
            isSystemLimit = false;
            Map<String, Object> params = new HashMap<>();
            params.put("isSuccess", true);
            UMEvent.setEvent(this, UMEvent.App_time_limit_setting, params);
        }
    }

    @Override
    public void deleteTimeLimit() {
        hideProgressDialog();
        request();
    }

    @Override
    public void updateTimeLimit() {
        hideProgressDialog();
        request();
    }

    @Override
    public void getTimeLimit(List<SystemTimeLimitBean> responseData) {
        hideProgressDialog();
        datas.clear();
        if(responseData!=null) {
            datas.addAll(responseData);
        }
        if(datas.size() == 0){
            SystemTimeLimitBean systemTimeLimitBean = new SystemTimeLimitBean();
            systemTimeLimitBean.setViewType(SystemTimeLimitBean.EMPTY);
            datas.add(systemTimeLimitBean);
        }
        systemTimeLimitAdapter.notifyDataSetChanged();
    }

    @Override
    public void onFail(int errorCode, String message) {
        hideProgressDialog();
        ToastUtils.showToast(message);
        if(isSystemLimit) { //只有系统弹框的添加上传umeng
            isSystemLimit = false;
            Map<String, Object> params = new HashMap<>();
            params.put("errorMsg", message);
            UMEvent.setEvent(this, UMEvent.App_time_limit_setting, params);
        }
    }

    @Override
    public void onAddTimeLimitClick(String startTime, String endTime) {
        if(loginBean!=null) {
            if(APP.vipInfoBean!=null) {
                if(APP.vipInfoBean.isCanAddChildWithoutVIP()) {
                    if(!TextUtils.isEmpty(childId)) {
                        // Set before the request so the result callback knows this add came from
                        // the dialog.
                        isSystemLimit = true;
                        showProgressDialog();
                        Map<String, Object> params = new HashMap<>();
                        params.put("childId", childId);
                        // Note the crossover: endTime goes under "useStrategy" and startTime under
                        // "usageTime". A caller changing the keys must keep this pairing.
                        params.put("useStrategy", endTime);
                        params.put("usageTime", startTime);
                        timeLimitPresenter.addTimeLimit(params);
                    } else {
                        // No bound child: offers to bind a device and reports the attempt to
                        // analytics with an errorMsg, even when the user then declines.
                        new TipDialog(SystemUseLimitActivity.this)
                                .setCancelText("先体验")
                                .setSureText("去绑定")
                                .setOnSureListener(() -> {
                                    BindDeviceActivity.start(SystemUseLimitActivity.this);
                                })
                                .showDialog("您还未绑定孩子，确认绑定吗？");
                        Map<String, Object> params = new HashMap<>();
                        params.put("errorMsg", "未登录");
                        UMEvent.setEvent(SystemUseLimitActivity.this, UMEvent.App_time_limit_setting, params);
                    }
                } else {
                    // Only reached when free use is not allowed, so the add requires VIP.
                    if (APP.vipInfoBean.isVip()) {
                        if(!TextUtils.isEmpty(childId)) {
                            isSystemLimit = true;
                            showProgressDialog();
                            Map<String, Object> params = new HashMap<>();
                            params.put("childId", childId);
                            params.put("useStrategy", endTime);
                            params.put("usageTime", startTime);
                            timeLimitPresenter.addTimeLimit(params);
                        } else {
                            new TipDialog(SystemUseLimitActivity.this)
                                    .setCancelText("先体验")
                                    .setSureText("去绑定")
                                    .setOnSureListener(() -> {
                                        BindDeviceActivity.start(SystemUseLimitActivity.this);
                                    })
                                    .showDialog("您还未绑定孩子，确认绑定吗？");
                            Map<String, Object> params = new HashMap<>();
                            params.put("errorMsg", "未登录");
                            UMEvent.setEvent(SystemUseLimitActivity.this, UMEvent.App_time_limit_setting, params);
                        }
                    } else {
                        // Non-VIP users get an upgrade prompt. This branch sends no analytics
                        // event.
                        new TipDialog(SystemUseLimitActivity.this)
                                .setCancelText("继续体验")
                                .setSureText("去开通")
                                .setOnSureListener(() -> {
                                    VipInfoActivity.start(SystemUseLimitActivity.this);
                                })
                                .showDialog("此功能为VIP功能，是否去充值VIP？");

                    }
                }
            }
        } else {
            // Not logged in: opens login and reports the attempt. A successful login then comes
            // back as a HomeEvent handled by refresh.
            LoginActivity.start(SystemUseLimitActivity.this);

            Map<String, Object> params = new HashMap<>();
            params.put("errorMsg", "未登录");
            UMEvent.setEvent(SystemUseLimitActivity.this, UMEvent.App_time_limit_setting, params);
        }
    }



    @Override
    public void onUpdateTimeLockClick(String id, String startTime, String endTime) {
        if(loginBean!=null) {
            if(APP.vipInfoBean!=null) {
                if(APP.vipInfoBean.isCanAddChildWithoutVIP()) {
                    if(!TextUtils.isEmpty(childId)) {
                        showProgressDialog();
                        Map<String, Object> params = new HashMap<>();
                        params.put("id", id);
                        params.put("childId", childId);
                        params.put("useStrategy", endTime);
                        params.put("usageTime", startTime);
                        timeLimitPresenter.updateTimeLimit(params);
                    } else {
                        new TipDialog(SystemUseLimitActivity.this)
                                .setCancelText("先体验")
                                .setSureText("去绑定")
                                .setOnSureListener(() -> {
                                    BindDeviceActivity.start(SystemUseLimitActivity.this);
                                })
                                .showDialog("您还未绑定孩子，确认绑定吗？");
                        Map<String, Object> params = new HashMap<>();
                        params.put("errorMsg", "未登录");
                        UMEvent.setEvent(SystemUseLimitActivity.this, UMEvent.App_time_limit_setting, params);
                    }
                } else {
                    if (APP.vipInfoBean.isVip()) {
                        if(!TextUtils.isEmpty(childId)) {
                            showProgressDialog();
                            Map<String, Object> params = new HashMap<>();
                            params.put("id", id);
                            params.put("childId", childId);
                            params.put("useStrategy", endTime);
                            params.put("usageTime", startTime);
                            timeLimitPresenter.updateTimeLimit(params);
                        } else {
                            new TipDialog(SystemUseLimitActivity.this)
                                    .setCancelText("先体验")
                                    .setSureText("去绑定")
                                    .setOnSureListener(() -> {
                                        BindDeviceActivity.start(SystemUseLimitActivity.this);
                                    })
                                    .showDialog("您还未绑定孩子，确认绑定吗？");
                            Map<String, Object> params = new HashMap<>();
                            params.put("errorMsg", "未登录");
                            UMEvent.setEvent(SystemUseLimitActivity.this, UMEvent.App_time_limit_setting, params);
                        }
                    } else {
                        new TipDialog(SystemUseLimitActivity.this)
                                .setCancelText("继续体验")
                                .setSureText("去开通")
                                .setOnSureListener(() -> {
                                    VipInfoActivity.start(SystemUseLimitActivity.this);
                                })
                                .showDialog("此功能为VIP功能，是否去充值VIP？");
                    }
                }
            }
        } else {
            LoginActivity.start(SystemUseLimitActivity.this);
        }
    }

    @Override
    public void onLimitDeleteClick(SystemTimeLimitBean systemTimeLimitBean) {
        if(loginBean!=null) {
            if(APP.vipInfoBean!=null) {
                if(APP.vipInfoBean.isCanAddChildWithoutVIP()) {
                    if(!TextUtils.isEmpty(childId)) {
                        new TipDialog(SystemUseLimitActivity.this)
                                .setOnSureListener(() -> {
                                    Map<String, Object> params = new HashMap<>();
                                    params.put("id", systemTimeLimitBean.getId());
                                    timeLimitPresenter.deleteTimeLimit(params);
                                }).showDialog("确认删除吗？");
                    } else {
                        new TipDialog(SystemUseLimitActivity.this)
                                .setCancelText("先体验")
                                .setSureText("去绑定")
                                .setOnSureListener(() -> {
                                    BindDeviceActivity.start(SystemUseLimitActivity.this);
                                })
                                .showDialog("您还未绑定孩子，确认绑定吗？");
                        Map<String, Object> params = new HashMap<>();
                        params.put("errorMsg", "未登录");
                        UMEvent.setEvent(SystemUseLimitActivity.this, UMEvent.App_time_limit_setting, params);
                    }
                } else {
                    if (APP.vipInfoBean.isVip()) {
                        if(!TextUtils.isEmpty(childId)) {
                            new TipDialog(SystemUseLimitActivity.this)
                                    .setOnSureListener(() -> {
                                        Map<String, Object> params = new HashMap<>();
                                        params.put("id", systemTimeLimitBean.getId());
                                        timeLimitPresenter.deleteTimeLimit(params);
                                    }).showDialog("确认删除吗？");
                        } else {
                            new TipDialog(SystemUseLimitActivity.this)
                                    .setCancelText("先体验")
                                    .setSureText("去绑定")
                                    .setOnSureListener(() -> {
                                        BindDeviceActivity.start(SystemUseLimitActivity.this);
                                    })
                                    .showDialog("您还未绑定孩子，确认绑定吗？");
                            Map<String, Object> params = new HashMap<>();
                            params.put("errorMsg", "未登录");
                            UMEvent.setEvent(SystemUseLimitActivity.this, UMEvent.App_time_limit_setting, params);
                        }
                    } else {
                        new TipDialog(SystemUseLimitActivity.this)
                                .setCancelText("继续体验")
                                .setSureText("去开通")
                                .setOnSureListener(() -> {
                                    VipInfoActivity.start(SystemUseLimitActivity.this);
                                })
                                .showDialog("此功能为VIP功能，是否去充值VIP？");
                    }
                }
            }

        } else {
            LoginActivity.start(SystemUseLimitActivity.this);
        }

    }


    @Override
    public void onLimitUpdateClick(SystemTimeLimitBean systemTimeLimitBean) {
        if(loginBean!=null) {
            if(APP.vipInfoBean!=null) {
                if(APP.vipInfoBean.isCanAddChildWithoutVIP()) {
                    if(!TextUtils.isEmpty(childId)) {
                        SystemUseLimitDialog systemUseLimitDialog = new SystemUseLimitDialog(SystemUseLimitActivity.this, true, systemTimeLimitBean);
                        systemUseLimitDialog.setOnTimeLimitListener(this);
                        systemUseLimitDialog.show();
                        UMEvent.setEvent(SystemUseLimitActivity.this, UMEvent.App_OverallLimitEditPageShow);
                    } else {
                        new TipDialog(SystemUseLimitActivity.this)
                                .setCancelText("先体验")
                                .setSureText("去绑定")
                                .setOnSureListener(() -> {
                                    BindDeviceActivity.start(SystemUseLimitActivity.this);
                                })
                                .showDialog("您还未绑定孩子，确认绑定吗？");
                        Map<String, Object> params = new HashMap<>();
                        params.put("errorMsg", "未登录");
                        UMEvent.setEvent(SystemUseLimitActivity.this, UMEvent.App_time_limit_setting, params);
                    }
                } else {
                    if (APP.vipInfoBean.isVip()) {
                        if(!TextUtils.isEmpty(childId)) {
                            SystemUseLimitDialog systemUseLimitDialog = new SystemUseLimitDialog(SystemUseLimitActivity.this, true, systemTimeLimitBean);
                            systemUseLimitDialog.setOnTimeLimitListener(this);
                            systemUseLimitDialog.show();
                            UMEvent.setEvent(SystemUseLimitActivity.this, UMEvent.App_OverallLimitEditPageShow);
                        } else {
                            new TipDialog(SystemUseLimitActivity.this)
                                    .setCancelText("先体验")
                                    .setSureText("去绑定")
                                    .setOnSureListener(() -> {
                                        BindDeviceActivity.start(SystemUseLimitActivity.this);
                                    })
                                    .showDialog("您还未绑定孩子，确认绑定吗？");
                            Map<String, Object> params = new HashMap<>();
                            params.put("errorMsg", "未登录");
                            UMEvent.setEvent(SystemUseLimitActivity.this, UMEvent.App_time_limit_setting, params);
                        }
                    } else {
                        new TipDialog(SystemUseLimitActivity.this)
                                .setCancelText("继续体验")
                                .setSureText("去开通")
                                .setOnSureListener(() -> {
                                    VipInfoActivity.start(SystemUseLimitActivity.this);
                                })
                                .showDialog("此功能为VIP功能，是否去充值VIP？");

                    }
                }
            }
        } else {
            LoginActivity.start(SystemUseLimitActivity.this);
        }
    }

    @Override
    protected void onDestroy() {
        // Unregisters before super.onDestroy so no event is delivered to a destroyed activity.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void refresh(HomeEvent homeEvent) {
        if(homeEvent.getType() == HomeEvent.LOGIN) {
            EventBus.getDefault().post(new RefreshEvent());
            finish();
        }
    }


}
