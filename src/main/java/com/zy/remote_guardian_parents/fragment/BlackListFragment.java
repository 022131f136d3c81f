/*
 * Shows and edits a child's app-usage limits. When a childId argument is present, the list comes
 * from AppLimitPresenter, and each add, update or delete goes back through it, with the view
 * callbacks below refreshing the list; without one, mock data is shown. Every user action first
 * passes the same gate: not logged in opens login, a missing vipInfoBean does nothing, an account
 * that needs VIP but lacks it gets an upgrade prompt, and an empty childId gets a bind prompt. The
 * isAddLimit flag ties an add request to its analytics report on success or failure.
 */
package com.zy.remote_guardian_parents.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.plw.commonlibrary.presenter.MultiplePresenter;
import com.plw.commonlibrary.utils.ToastUtils;
import com.plw.commonlibrary.view.BaseMVPFragment;
import com.zy.remote_guardian_parents.APP;
import com.zy.remote_guardian_parents.MockDataManager;
import com.zy.remote_guardian_parents.R;
import com.zy.remote_guardian_parents.UMEvent;
import com.zy.remote_guardian_parents.activity.BindDeviceActivity;
import com.zy.remote_guardian_parents.activity.LoginActivity;
import com.zy.remote_guardian_parents.activity.VipInfoActivity;
import com.zy.remote_guardian_parents.adapter.AppLimitAdapter;
import com.zy.remote_guardian_parents.dialog.AppRestrictionsDialog;
import com.zy.remote_guardian_parents.dialog.TipDialog;
import com.zy.remote_guardian_parents.entity.AppLimitBean;
import com.zy.remote_guardian_parents.entity.LoginBean;
import com.zy.remote_guardian_parents.entity.MockDataBean;
import com.zy.remote_guardian_parents.model.AppLimitContract;
import com.zy.remote_guardian_parents.net.LoginInfoManager;
import com.zy.remote_guardian_parents.presenter.AppLimitPresenter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class BlackListFragment extends BaseMVPFragment<MultiplePresenter> implements
        AppLimitContract.IAppLimitView,
        AppRestrictionsDialog.OnLimitListener,
        AppLimitAdapter.OnLimitListener {

    /**
     * Assigned by BlackListFragment_ViewBinding and set back to null on unbind.
     */
    @BindView(R.id.rvStrategy)
    RecyclerView rvStrategy;

    /**
     * Read from the arguments in initData; empty means no child is bound and the screen runs on
     * mock data.
     */
    private String childId;

    private AppLimitPresenter appLimitPresenter;
    /**
     * Backing list owned by the fragment and shared with appLimitAdapter, so every change here
     * must be followed by notifyDataSetChanged.
     */
    private List<AppLimitBean> datas = new ArrayList<>();
    private AppLimitAdapter appLimitAdapter;
    /**
     * Replaced by a new dialog on each showAddAppLimitDialog call.
     */
    private AppRestrictionsDialog appRestrictionsDialog;
    /**
     * Item picked for deletion; set in onLimitDeleteClick and read both by the delete confirmation
     * and by deleteAppLimit to remove it locally.
     */
    private AppLimitBean appLimitBean;

    /**
     * Taken once in initData and not refreshed anywhere else here; null means not logged in, and
     * then every action routes to LoginActivity.
     */
    private LoginBean loginBean;
    /**
     * True only while an add request is pending; the next addAppUseLimit or onFail callback sends
     * one App_app_limit_setting report and clears it.
     */
    private boolean isAddLimit=false;

    /**
     * The arguments carry childId so it survives fragment recreation; initData reads it back with
     * getArguments, which assumes the fragment was created through this method.
     */
    public static BlackListFragment newInstance(String childId) {
        Bundle bundle = new Bundle();
        bundle.putString("childId", childId);
        BlackListFragment myFragment = new BlackListFragment();
        myFragment.setArguments(bundle);
        return myFragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_black_list;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        childId = getArguments().getString("childId");
        rvStrategy.setLayoutManager(new LinearLayoutManager(mContext));
        appLimitAdapter = new AppLimitAdapter(datas);
        rvStrategy.setAdapter(appLimitAdapter);
        appLimitAdapter.setOnLimitListener(this);
        loginBean = LoginInfoManager.getInstance().getLoginInfo();
        // With a child, the real list loads behind a progress dialog; without one, the list is
        // filled from mock data and no request is made.
        if (!TextUtils.isEmpty(childId)) {
            showProgressDialog();
            // appLimitPresenter is assigned in createPresenter, which must have run before this
            // point.
            appLimitPresenter.getAppLimitList(childId);
        } else {
            requestMockData();
        }
    }

    /**
     * Leaves the list untouched if there is no mock bean or it has no limit list; unlike
     * getAppLimitList, it never adds the placeholder row.
     */
    private void requestMockData() {
        MockDataBean mockDataBean = MockDataManager.getInstance().getMockDataBean();
        if (mockDataBean!=null){
            if (mockDataBean.getApplicationLimitList() != null) {
                datas.addAll(mockDataBean.getApplicationLimitList());
                appLimitAdapter.notifyDataSetChanged();
            }
        }
    }

    @Override
    protected void initView(View view) {
        // The page-show analytics fire from initView whether or not a child is bound.
        UMEvent.setEvent(mContext,UMEvent.App_PackageLimit_PageShow);
    }

    /**
     * Only tvAddStrategy is bound here; once the gate passes, it opens the dialog in add mode,
     * with isEdit false and no bean.
     */
    @OnClick(R.id.tvAddStrategy)
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tvAddStrategy:
                if (loginBean != null) {
                    // If vipInfoBean is null nothing happens at all, not even a prompt.
                    if (APP.vipInfoBean != null) {
                        // When isCanAddChildWithoutVIP is true, the VIP check is skipped and only
                        // the child binding is checked.
                        if (!APP.vipInfoBean.isCanAddChildWithoutVIP()) {
                            if (APP.vipInfoBean.isVip()) {
                                if (!TextUtils.isEmpty(childId)) {
                                    showAddAppLimitDialog(false, null);
                                } else {
                                    // Logged in and entitled but no child bound: the sure button
                                    // opens BindDeviceActivity.
                                    new TipDialog(mContext)
                                            .setCancelText("先体验")
                                            .setSureText("去绑定")
                                            .setOnSureListener(() -> {
                                                BindDeviceActivity.start(mContext);
                                            })
                                            .showDialog("您还未绑定孩子，确认绑定吗？");
                                }
                            } else {
                                // The account needs VIP but is not VIP: the sure button opens
                                // VipInfoActivity.
                                new TipDialog(mContext)
                                        .setCancelText("继续体验")
                                        .setSureText("去开通")
                                        .setOnSureListener(() -> {
                                            VipInfoActivity.start(mContext);
                                        })
                                        .showDialog("此功能为VIP功能，是否去充值VIP？");
                            }
                        } else {
                            if (!TextUtils.isEmpty(childId)) {
                                showAddAppLimitDialog(false, null);
                            } else {
                                new TipDialog(mContext)
                                        .setCancelText("先体验")
                                        .setSureText("去绑定")
                                        .setOnSureListener(() -> {
                                            BindDeviceActivity.start(mContext);
                                        })
                                        .showDialog("您还未绑定孩子，确认绑定吗？");
                            }
                        }
                    }
                } else {
                    // Without a login the button goes straight to LoginActivity, before any VIP
                    // check.
                    LoginActivity.start(mContext);
                }
                break;
        }
    }

    /**
     * Wraps AppLimitPresenter in a MultiplePresenter and keeps a direct reference, so the handlers
     * can call it without going through the wrapper.
     */
    @Override
    protected MultiplePresenter createPresenter() {
        MultiplePresenter multiplePresenter = new MultiplePresenter(this);
        appLimitPresenter = new AppLimitPresenter();
        multiplePresenter.addPresenter(appLimitPresenter);
        return multiplePresenter;
    }

    /**
     * Success callback for an add: the whole list is reloaded from the server, so the progress
     * dialog is hidden first and the reload runs without one.
     */
    @Override
    public void addAppUseLimit() {
        hideProgressDialog();
        appLimitPresenter.getAppLimitList(childId);
        // The flag limits the success report to adds; edits and deletes do not produce it.
        if (isAddLimit){
            isAddLimit=false;
            Map<String, Object> umengMap = new HashMap<>();
            umengMap.put("isSuccess",true);
            UMEvent.setEvent(mContext,UMEvent.App_app_limit_setting,umengMap);
        }
    }

    /**
     * Edits also reload the whole list instead of patching the changed item.
     */
    @Override
    public void updateAppLimit() {
        hideProgressDialog();
        appLimitPresenter.getAppLimitList(childId);
    }

    /**
     * Delete success removes the remembered item locally with no reload; if it was the last item
     * the list stays empty, since the placeholder is added only by getAppLimitList. Without a
     * remembered item it falls back to a reload.
     */
    @Override
    public void deleteAppLimit() {
        hideProgressDialog();
        if (appLimitBean != null) {
            datas.remove(appLimitBean);
            appLimitAdapter.notifyDataSetChanged();
        } else {
            appLimitPresenter.getAppLimitList(childId);
        }
    }

    @Override
    public void getAppLimitList(List<AppLimitBean> list) {
        hideProgressDialog();
        datas.clear();
        if (list!=null)
            datas.addAll(list);
        if (datas.size() == 0) {
            AppLimitBean appLimitBean = new AppLimitBean();
            appLimitBean.setViewType(1);
            datas.add(appLimitBean);
        }
        appLimitAdapter.notifyDataSetChanged();
    }

    /**
     * Shared failure path for every presenter request: the message is toasted, and if an add was
     * pending, its error message is reported and the flag is cleared.
     */
    @Override
    public void onFail(int code, String msg) {
        hideProgressDialog();
        ToastUtils.showToast(msg);
        if (isAddLimit){
            isAddLimit=false;
            Map<String, Object> umengMap = new HashMap<>();
            umengMap.put("errorMsg",msg);
            UMEvent.setEvent(mContext,UMEvent.App_app_limit_setting,umengMap);
        }
    }

    /**
     * The childId parameter, as passed in by the dialog, shadows the field, so the binding check
     * and the request both use the dialog's value.
     */
    @Override
    public void onLimitSubmitClick(String strategyName, String packageName, String useStrategy, String usageTime, String childId) {
        if (loginBean != null) {
            if (APP.vipInfoBean != null) {
                if (!APP.vipInfoBean.isCanAddChildWithoutVIP()) {
                    if (APP.vipInfoBean.isVip()) {
                        if (!TextUtils.isEmpty(childId)) {
                            showProgressDialog();
                            // Set before the request so that the success or failure callback knows
                            // to report the add.
                            isAddLimit=true;
                            // Body of the add request: child, package name, use strategy, usage
                            // time and strategy name, all passed through as given.
                            Map<String, Object> map = new HashMap<>();
                            map.put("childId", childId);
                            map.put("appPackageName", packageName);
                            map.put("useStrategy", useStrategy);
                            map.put("usageTime", usageTime);
                            map.put("strategyName", strategyName);
                            appLimitPresenter.addAppUseLimit(map);
                        } else {
                            new TipDialog(mContext)
                                    .setCancelText("先体验")
                                    .setSureText("去绑定")
                                    .setOnSureListener(() -> {
                                        BindDeviceActivity.start(mContext);
                                    }).showDialog("您还未绑定孩子，确认绑定吗？");
                            // An unbound child is reported at once as a failed setting, without
                            // any request.
                            Map<String, Object> umengMap = new HashMap<>();
                            umengMap.put("errorMsg","未绑定");
                            UMEvent.setEvent(mContext,UMEvent.App_app_limit_setting,umengMap);
                        }
                    } else {
                        new TipDialog(mContext)
                                .setCancelText("继续体验")
                                .setSureText("去开通")
                                .setOnSureListener(() -> {
                                    VipInfoActivity.start(mContext);
                                })
                                .showDialog("此功能为VIP功能，是否去充值VIP？");
                    }
                } else {
                    // Same request as the VIP branch; accounts allowed without VIP go straight to
                    // the binding check.
                    if (!TextUtils.isEmpty(childId)) {
                        showProgressDialog();
                        isAddLimit=true;
                        Map<String, Object> map = new HashMap<>();
                        map.put("childId", childId);
                        map.put("appPackageName", packageName);
                        map.put("useStrategy", useStrategy);
                        map.put("usageTime", usageTime);
                        map.put("strategyName", strategyName);
                        appLimitPresenter.addAppUseLimit(map);
                    } else {
                        new TipDialog(mContext)
                                .setCancelText("先体验")
                                .setSureText("去绑定")
                                .setOnSureListener(() -> {
                                    BindDeviceActivity.start(mContext);
                                }).showDialog("您还未绑定孩子，确认绑定吗？");
                        Map<String, Object> umengMap = new HashMap<>();
                        umengMap.put("errorMsg","未绑定");
                        UMEvent.setEvent(mContext,UMEvent.App_app_limit_setting,umengMap);
                    }
                }
            }
        } else {
            // Not logged in: the attempt is reported as failed before any VIP or child check.
            LoginActivity.start(mContext);
            Map<String, Object> umengMap = new HashMap<>();
            umengMap.put("errorMsg","未登录");
            UMEvent.setEvent(mContext,UMEvent.App_app_limit_setting,umengMap);
        }
    }

    /**
     * Edit submit: same gate and body as onLimitSubmitClick plus the item id, with childId again
     * taken from the parameter; no flag is set and no analytics are sent.
     */
    @Override
    public void onUpdateClick(String id, String strategyName, String packageName, String useStrategy, String usageTime, String childId) {
        if (loginBean != null) {
            if (APP.vipInfoBean != null) {
                if (!APP.vipInfoBean.isCanAddChildWithoutVIP()) {
                    if (APP.vipInfoBean.isVip()) {
                        if (!TextUtils.isEmpty(childId)) {
                            showProgressDialog();
                            Map<String, Object> map = new HashMap<>();
                            map.put("id", id);
                            map.put("childId", childId);
                            map.put("appPackageName", packageName);
                            map.put("useStrategy", useStrategy);
                            map.put("usageTime", usageTime);
                            map.put("strategyName", strategyName);
                            appLimitPresenter.updateAppLimit(map);
                        } else {
                            new TipDialog(mContext)
                                    .setCancelText("先体验")
                                    .setSureText("去绑定")
                                    .setOnSureListener(() -> {
                                        BindDeviceActivity.start(mContext);
                                    }).showDialog("您还未绑定孩子，确认绑定吗？");
                        }
                    } else {
                        new TipDialog(mContext)
                                .setCancelText("继续体验")
                                .setSureText("去开通")
                                .setOnSureListener(() -> {
                                    VipInfoActivity.start(mContext);
                                })
                                .showDialog("此功能为VIP功能，是否去充值VIP？");
                    }
                } else {
                    if (!TextUtils.isEmpty(childId)) {
                        showProgressDialog();
                        Map<String, Object> map = new HashMap<>();
                        map.put("id", id);
                        map.put("childId", childId);
                        map.put("appPackageName", packageName);
                        map.put("useStrategy", useStrategy);
                        map.put("usageTime", usageTime);
                        map.put("strategyName", strategyName);
                        appLimitPresenter.updateAppLimit(map);
                    } else {
                        new TipDialog(mContext)
                                .setCancelText("先体验")
                                .setSureText("去绑定")
                                .setOnSureListener(() -> {
                                    BindDeviceActivity.start(mContext);
                                }).showDialog("您还未绑定孩子，确认绑定吗？");
                    }
                }
            }
        } else {
            // Not logged in: login opens, and the edit path sends no analytics.
            LoginActivity.start(mContext);
        }
    }

    /**
     * Stores the chosen item and asks for confirmation; nothing is sent until the user confirms in
     * showDeleteTipDialog.
     */
    @Override
    public void onLimitDeleteClick(AppLimitBean appLimitBean) {
        if (loginBean != null) {
            if (APP.vipInfoBean != null) {
                if (!APP.vipInfoBean.isCanAddChildWithoutVIP()) {
                    if (APP.vipInfoBean.isVip()) {
                        if (!TextUtils.isEmpty(childId)) {
                            // Must be set before the dialog opens, since both the confirm lambda
                            // and deleteAppLimit read this field.
                            this.appLimitBean = appLimitBean;
                            showDeleteTipDialog();
                        } else {
                            new TipDialog(mContext)
                                    .setCancelText("先体验")
                                    .setSureText("去绑定")
                                    .setOnSureListener(() -> {
                                        BindDeviceActivity.start(mContext);
                                    })
                                    .showDialog("您还未绑定孩子，确认绑定吗？");
                        }
                    } else {
                        new TipDialog(mContext)
                                .setCancelText("继续体验")
                                .setSureText("去开通")
                                .setOnSureListener(() -> {
                                    VipInfoActivity.start(mContext);
                                })
                                .showDialog("此功能为VIP功能，是否去充值VIP？");
                    }
                } else {
                    if (!TextUtils.isEmpty(childId)) {
                        this.appLimitBean = appLimitBean;
                        showDeleteTipDialog();
                    } else {
                        new TipDialog(mContext)
                                .setCancelText("先体验")
                                .setSureText("去绑定")
                                .setOnSureListener(() -> {
                                    BindDeviceActivity.start(mContext);
                                })
                                .showDialog("您还未绑定孩子，确认绑定吗？");
                    }
                }
            }
        } else {
            LoginActivity.start(mContext);
        }
    }

    /**
     * Opens the same dialog in edit mode, prefilled from the item, and logs that the edit page was
     * shown.
     */
    @Override
    public void onLimitUpdateClick(AppLimitBean appLimitBean) {
        if (loginBean != null) {
            if (APP.vipInfoBean != null) {
                if (!APP.vipInfoBean.isCanAddChildWithoutVIP()) {
                    if (APP.vipInfoBean.isVip()) {
                        // Here the childId field is checked, whereas the submit handlers check the
                        // dialog's parameter.
                        if (!TextUtils.isEmpty(childId)) {
                            showAddAppLimitDialog(true, appLimitBean);
                            UMEvent.setEvent(mContext,UMEvent.App_PackageLimitEditPageShow);
                        } else {
                            new TipDialog(mContext)
                                    .setCancelText("先体验")
                                    .setSureText("去绑定")
                                    .setOnSureListener(() -> {
                                        BindDeviceActivity.start(mContext);

                                    }).showDialog("您还未绑定孩子，确认绑定吗？");
                        }
                    } else {
                        new TipDialog(mContext)
                                .setCancelText("继续体验")
                                .setSureText("去开通")
                                .setOnSureListener(() -> {
                                    VipInfoActivity.start(mContext);
                                })
                                .showDialog("此功能为VIP功能，是否去充值VIP？");
                    }
                } else {
                    if (!TextUtils.isEmpty(childId)) {
                        showAddAppLimitDialog(true, appLimitBean);
                        UMEvent.setEvent(mContext,UMEvent.App_PackageLimitEditPageShow);
                    } else {
                        new TipDialog(mContext)
                                .setCancelText("先体验")
                                .setSureText("去绑定")
                                .setOnSureListener(() -> {
                                    BindDeviceActivity.start(mContext);

                                }).showDialog("您还未绑定孩子，确认绑定吗？");
                    }
                }
            }
        } else {
            LoginActivity.start(mContext);
        }
    }

    /**
     * The fragment is the dialog's listener, so the dialog's results come back through this
     * fragment's OnLimitListener methods, which run the access gate again.
     */
    private void showAddAppLimitDialog(boolean isEdit, AppLimitBean appLimitBean) {
        appRestrictionsDialog = new AppRestrictionsDialog(mContext, childId, isEdit, appLimitBean);
        appRestrictionsDialog.setOnLimitListener(this);
        appRestrictionsDialog.show();
    }

    /**
     * appLimitBean is read when the user confirms, so the id sent belongs to whichever item
     * onLimitDeleteClick last stored.
     */
    private void showDeleteTipDialog() {
        new TipDialog(mContext)
                .setOnSureListener(() -> {
                    showProgressDialog();
                    Map<String, Object> map = new HashMap<>();
                    map.put("id", appLimitBean.getId());
                    map.put("childId", childId);
                    appLimitPresenter.deleteAppLimit(map);
                })
                .showDialog("确定要删除吗？");
    }
}
