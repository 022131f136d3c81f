/*
 * Lists, adds, edits and deletes timed lock entries for one child, whose id arrives as the
 * "childId" intent extra. initView fills the list either through TimingPresenter or, with no child
 * id, from the mock data held by MockDataManager. Each presenter callback hides the progress
 * dialog, and every successful add, update or delete calls request() again so the list is reloaded
 * from the server. Edit, delete, and the dialog's add and update callbacks all pass the same gate:
 * logged in, VIP info loaded, then the no-VIP allowance or VIP, then a bound child. The
 * isTimingLock flag ties an add request to its later success or failure event, and the activity
 * stays on EventBus from initView to onDestroy so a login event can close it.
 */
package com.zy.remote_guardian_parents.activity;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.ArrayMap;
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
import com.zy.remote_guardian_parents.adapter.TimingLockAdapter;
import com.zy.remote_guardian_parents.dialog.AddDsLockDialog;
import com.zy.remote_guardian_parents.dialog.TipDialog;
import com.zy.remote_guardian_parents.entity.LoginBean;
import com.zy.remote_guardian_parents.entity.MockDataBean;
import com.zy.remote_guardian_parents.entity.RefreshEvent;
import com.zy.remote_guardian_parents.entity.TimingLockBean;
import com.zy.remote_guardian_parents.model.TimingContract;
import com.zy.remote_guardian_parents.model.event.HomeEvent;
import com.zy.remote_guardian_parents.net.LoginInfoManager;
import com.zy.remote_guardian_parents.presenter.TimingPresenter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class TimingLockActivity extends BaseMVPActivity<MultiplePresenter> implements TimingLockAdapter.OnTimingLockListener, TimingContract.ITimingView, AddDsLockDialog.OnAddDsLockListener {
    @BindView(R.id.rvLock)
    RecyclerView rvLock;
    /**
     * Empty or null when no child is bound; every server call is then skipped and the user is
     * offered binding instead.
     */
    private String childId;
    /**
     * Backing list shared with the adapter by reference, so it is changed in place and followed by
     * notifyDataSetChanged rather than replaced.
     */
    private List<TimingLockBean> datas = new ArrayList<>();
    private TimingLockAdapter timingLockAdapter;
    private TimingPresenter timingPresenter;
    /**
     * Recreated for every add or edit; the activity registers itself as the listener, so the
     * dialog's result comes back through onAddDsLockClick or onUpdateDsLockClick.
     */
    private AddDsLockDialog addDsLockDialog;
    /**
     * Read once in initView; a null value means not logged in and sends every gated action to
     * LoginActivity.
     */
    private LoginBean loginBean;
    /**
     * Set only just before an add request, so that addTimingLock and onFail know whether to log
     * the App_timing_lock_setting event; each of them clears it after logging.
     */
    private boolean isTimingLock = false;

    /**
     * Opens the screen for the given child; a null or empty id makes it show the mock entries
     * instead.
     */
    public static void start(Context context, String childId) {
        Intent intent = new Intent(context, TimingLockActivity.class);
        intent.putExtra("childId", childId);
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_timing_lock;
    }

    @Override
    protected void initView() {
        ActionBar.setPaddingTop(this, getStatusBarHeight());
        ActionBar.setBackIcon(this, v -> finish());
        // Read before any request, since request() and every gate below depend on it.
        childId = getIntent().getStringExtra("childId");

        // Paired with unregister in onDestroy; without it refresh would never receive HomeEvent.
        EventBus.getDefault().register(this);

        rvLock.setLayoutManager(new LinearLayoutManager(this));
        // The adapter holds datas itself, so later clear and addAll calls show up once notify is
        // called.
        timingLockAdapter = new TimingLockAdapter(datas);
        timingLockAdapter.setOnTimingLockListener(this);
        rvLock.setAdapter(timingLockAdapter);

        loginBean = LoginInfoManager.getInstance().getLoginInfo();

        // With a child, the progress dialog is shown and later hidden by whichever presenter
        // callback answers; without one, no dialog is shown and the mock entries are added
        // directly.
        if (!TextUtils.isEmpty(childId)) {
            showProgressDialog();
            request();
        } else {
            requestMockData();
        }
    }

    /**
     * 未绑定孩子时展示本地假数据
     */
    private void requestMockData() {
        MockDataBean mockDataBean = MockDataManager.getInstance().getMockDataBean();
        // Either the bean or its lock list may be missing; the list then stays empty with no
        // placeholder row, unlike the server path in getTimingLockList.
        if (mockDataBean!=null && mockDataBean.getTimingLock()!=null) {
            datas.addAll(mockDataBean.getTimingLock());
            timingLockAdapter.notifyDataSetChanged();
        }
    }

    private void request() {
        // Uses timingPresenter as assigned in createPresenter; the answer arrives in
        // getTimingLockList or onFail.
        timingPresenter.getTimingLockList(childId);
    }


    @OnClick(R.id.tvAddLock)
    public void onClick(View view) {
        if (view.getId() == R.id.tvAddLock) {
            // false and null open the dialog for a new entry; the login, VIP and child gate is
            // applied when the result reaches onAddDsLockClick, not here.
            addDsLockDialog = new AddDsLockDialog(this, false, null);
            addDsLockDialog.setOnAddDsLockListener(this);
            addDsLockDialog.show();
        }
    }


    /**
     * Gate trace: logged in, vipInfoBean loaded, isCanAddChildWithoutVIP true and childId "c1"
     * lead to a confirmation dialog and then a delete. With the allowance false and isVip false,
     * the VIP prompt is shown. With no childId, the bind prompt is shown. If vipInfoBean is null,
     * nothing happens.
     */
    @Override
    public void onTimingDeleteClick(TimingLockBean timingLockBean) {
        if (loginBean != null) {
            if (APP.vipInfoBean != null) {
                if (APP.vipInfoBean.isCanAddChildWithoutVIP()) {
                    if (!TextUtils.isEmpty(childId)) {
                        new TipDialog(this).setOnSureListener(() -> {
                            showProgressDialog();
                            // Sent as id plus childId; deleteTimingLock() then reloads the list.
                            Map<String, Object> params = new ArrayMap<>();
                            params.put("id", timingLockBean.getId());
                            params.put("childId", childId);
                            timingPresenter.deleteTimingLock(params);
                        }).showDialog("确认删除吗？");
                    } else {
                        new TipDialog(this).setCancelText("先体验").setSureText("去绑定").setOnSureListener(() -> BindDeviceActivity.start(TimingLockActivity.this)).showDialog("您还未绑定孩子，确认绑定吗？");
                    }
                } else {
                    if (APP.vipInfoBean.isVip()) {
                        if (!TextUtils.isEmpty(childId)) {
                            new TipDialog(this).setOnSureListener(() -> {
                                showProgressDialog();
                                Map<String, Object> params = new ArrayMap<>();
                                params.put("id", timingLockBean.getId());
                                params.put("childId", childId);
                                timingPresenter.deleteTimingLock(params);
                            }).showDialog("确认删除吗？");
                        } else {
                            new TipDialog(this).setCancelText("先体验").setSureText("去绑定").setOnSureListener(() -> BindDeviceActivity.start(TimingLockActivity.this)).showDialog("您还未绑定孩子，确认绑定吗？");
                        }
                    } else {
                        new TipDialog(this).setCancelText("继续体验").setSureText("去开通").setOnSureListener(() -> VipInfoActivity.start(TimingLockActivity.this)).showDialog("此功能为VIP功能，是否去充值VIP？");
                    }
                }
            }
        } else {
            LoginActivity.start(this);
        }
    }

    /**
     * Uses the same gate as onTimingDeleteClick. When it passes, it opens the dialog in edit mode
     * with the chosen entry and logs the edit-page event; the confirmed values come back through
     * onUpdateDsLockClick.
     */
    @Override
    public void onTimingEditClick(TimingLockBean timingLockBean) {
        if (loginBean != null) {
            if (APP.vipInfoBean != null) {
                if (APP.vipInfoBean.isCanAddChildWithoutVIP()) {
                    if (!TextUtils.isEmpty(childId)) {
                        addDsLockDialog = new AddDsLockDialog(this, true, timingLockBean);
                        addDsLockDialog.setOnAddDsLockListener(TimingLockActivity.this);
                        addDsLockDialog.show();
                        UMEvent.setEvent(this, UMEvent.App_PeriodicLockEditPageShow);
                    } else {
                        new TipDialog(this).setCancelText("先体验").setSureText("去绑定").setOnSureListener(() -> BindDeviceActivity.start(TimingLockActivity.this)).showDialog("您还未绑定孩子，确认绑定吗？");
                    }
                } else {
                    if (APP.vipInfoBean.isVip()) {
                        if (!TextUtils.isEmpty(childId)) {
                            addDsLockDialog = new AddDsLockDialog(this, true, timingLockBean);
                            addDsLockDialog.setOnAddDsLockListener(TimingLockActivity.this);
                            addDsLockDialog.show();
                            UMEvent.setEvent(this, UMEvent.App_PeriodicLockEditPageShow);
                        } else {
                            new TipDialog(this).setCancelText("先体验").setSureText("去绑定").setOnSureListener(() -> BindDeviceActivity.start(TimingLockActivity.this)).showDialog("您还未绑定孩子，确认绑定吗？");
                        }
                    } else {
                        new TipDialog(this).setCancelText("继续体验").setSureText("去开通").setOnSureListener(() -> VipInfoActivity.start(TimingLockActivity.this)).showDialog("此功能为VIP功能，是否去充值VIP？");
                    }

                }
            }
        } else {
            LoginActivity.start(this);
        }
    }

    /**
     * Builds the multiple presenter and assigns timingPresenter as a side effect; request() and
     * every write call use that field, so this has to run before initView reaches them.
     */
    @Override
    protected MultiplePresenter createPresenter() {
        MultiplePresenter multiplePresenter = new MultiplePresenter(this);
        multiplePresenter.addPresenter(timingPresenter = new TimingPresenter());
        return multiplePresenter;
    }

    /**
     * Success of an add: hides progress, reloads the list, and logs isSuccess only when
     * onAddDsLockClick flagged the request.
     */
    @Override
    public void addTimingLock() {
        hideProgressDialog();
        request();
        if (isTimingLock) {
            isTimingLock = false;
            Map<String, Object> params = new HashMap<>();
            params.put("isSuccess", true);
            UMEvent.setEvent(this, UMEvent.App_timing_lock_setting, params);
        }
    }

    /**
     * Update and delete successes do the same reload without logging any event.
     */
    @Override
    public void updateTimingLock() {
        hideProgressDialog();
        request();
    }

    @Override
    public void deleteTimingLock() {
        hideProgressDialog();
        request();
    }

    /**
     * Replaces the list contents wholesale. Example: the server returns 2 entries and 2 rows are
     * shown. If it returns null or an empty list, one TimingLockBean with viewType 1 is added, so
     * the adapter has at least one row after every server load.
     */
    @Override
    public void getTimingLockList(List<TimingLockBean> list) {
        hideProgressDialog();
        datas.clear();
        if (list != null) {
            datas.addAll(list);
        }
        if (datas.size() == 0) {
            TimingLockBean timingLockBean = new TimingLockBean();
            timingLockBean.setViewType(1);
            datas.add(timingLockBean);
        }
        timingLockAdapter.notifyDataSetChanged();
    }

    /**
     * This view has no other failure callback, so it cannot tell which request failed;
     * isTimingLock is what marks the failure as an add before its errorMsg is logged.
     */
    @Override
    public void onFail(int code, String error) {
        hideProgressDialog();
        ToastUtils.showToast(error);
        if (isTimingLock) {
            isTimingLock = false;
            Map<String, Object> params = new HashMap<>();
            params.put("errorMsg", error);
            UMEvent.setEvent(this, UMEvent.App_timing_lock_setting, params);
        }
    }

    /**
     * Called by the dialog with the new entry and uses the same gate as delete. The refusal paths
     * for missing login or a missing child also log App_timing_lock_setting with an errorMsg,
     * while the VIP refusal logs nothing.
     */
    @Override
    public void onAddDsLockClick(TimingLockBean timingLockBean) {
        if (loginBean != null) {
            if (APP.vipInfoBean != null) {
                if (APP.vipInfoBean.isCanAddChildWithoutVIP()) {
                    if (!TextUtils.isEmpty(childId)) {
                        // Set before the request so that addTimingLock or onFail can log its
                        // outcome.
                        isTimingLock = true;
                        showProgressDialog();
                        Map<String, Object> params = new HashMap<>();
                        params.put("childId", childId);
                        // Only time and useStrategy are taken from the dialog's bean.
                        params.put("time", timingLockBean.getTime());
                        params.put("useStrategy", timingLockBean.getUseStrategy());
                        timingPresenter.addTimingLock(params);
                    } else {
                        new TipDialog(this).setCancelText("先体验").setSureText("去绑定").setOnSureListener(() -> BindDeviceActivity.start(TimingLockActivity.this)).showDialog("您还未绑定孩子，确认绑定吗？");
                        Map<String, Object> params = new HashMap<>();
                        params.put("errorMsg", "未绑定");
                        UMEvent.setEvent(this, UMEvent.App_timing_lock_setting, params);
                    }
                } else {
                    if (APP.vipInfoBean.isVip()) {
                        if (!TextUtils.isEmpty(childId)) {
                            isTimingLock = true;
                            showProgressDialog();
                            Map<String, Object> params = new HashMap<>();
                            params.put("childId", childId);
                            params.put("time", timingLockBean.getTime());
                            params.put("useStrategy", timingLockBean.getUseStrategy());
                            timingPresenter.addTimingLock(params);
                        } else {
                            new TipDialog(this).setCancelText("先体验").setSureText("去绑定").setOnSureListener(() -> BindDeviceActivity.start(TimingLockActivity.this)).showDialog("您还未绑定孩子，确认绑定吗？");
                            Map<String, Object> params = new HashMap<>();
                            params.put("errorMsg", "未绑定");
                            UMEvent.setEvent(this, UMEvent.App_timing_lock_setting, params);
                        }
                    } else {
                        new TipDialog(this).setCancelText("继续体验").setSureText("去开通").setOnSureListener(() -> VipInfoActivity.start(TimingLockActivity.this)).showDialog("此功能为VIP功能，是否去充值VIP？");
                    }
                }
            }
        } else {
            LoginActivity.start(this);
            Map<String, Object> params = new HashMap<>();
            params.put("errorMsg", "未登录");
            UMEvent.setEvent(this, UMEvent.App_timing_lock_setting, params);
        }
    }

    /**
     * Called by the dialog in edit mode with the entry's id and edited values. It uses the same
     * gate, then sends id, childId, useStrategy and time, and updateTimingLock() reloads the list.
     */
    @Override
    public void onUpdateDsLockClick(String id, TimingLockBean timingLockBean) {
        if (loginBean != null) {
            if (APP.vipInfoBean != null) {
                if (APP.vipInfoBean.isCanAddChildWithoutVIP()) {
                    if (!TextUtils.isEmpty(childId)) {
                        showProgressDialog();
                        Map<String, Object> params = new HashMap<>();
                        params.put("id", id);
                        params.put("childId", childId);
                        params.put("useStrategy", timingLockBean.getUseStrategy());
                        params.put("time", timingLockBean.getTime());
                        timingPresenter.updateTimingLock(params);
                    } else {
                        new TipDialog(this).setCancelText("先体验").setSureText("去绑定").setOnSureListener(() -> BindDeviceActivity.start(TimingLockActivity.this)).showDialog("您还未绑定孩子，确认绑定吗？");
                    }
                } else {
                    if (APP.vipInfoBean.isVip()) {
                        if (!TextUtils.isEmpty(childId)) {
                            showProgressDialog();
                            Map<String, Object> params = new HashMap<>();
                            params.put("id", id);
                            params.put("childId", childId);
                            params.put("useStrategy", timingLockBean.getUseStrategy());
                            params.put("time", timingLockBean.getTime());
                            timingPresenter.updateTimingLock(params);
                        } else {
                            new TipDialog(this).setCancelText("先体验").setSureText("去绑定").setOnSureListener(() -> BindDeviceActivity.start(TimingLockActivity.this)).showDialog("您还未绑定孩子，确认绑定吗？");
                        }
                    } else {
                        new TipDialog(this).setCancelText("继续体验").setSureText("去开通").setOnSureListener(() -> VipInfoActivity.start(TimingLockActivity.this)).showDialog("此功能为VIP功能，是否去充值VIP？");
                    }
                }
            }
        } else {
            LoginActivity.start(this);
        }
    }

    @Override
    protected void onDestroy() {
        // Must stay matched with register in initView, or the destroyed activity would still
        // receive HomeEvent.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    /**
     * Runs on the main thread, so it can call finish() directly. On a login event it posts
     * RefreshEvent for other subscribers and closes this screen, whose loginBean and childId were
     * read once in initView and would no longer match.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void refresh(HomeEvent homeEvent) {
        if (homeEvent.getType() == HomeEvent.LOGIN) {
            EventBus.getDefault().post(new RefreshEvent());
            finish();
        }
    }
}
