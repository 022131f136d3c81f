package com.zy.remote_guardian_parents.activity;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.plw.commonlibrary.presenter.MultiplePresenter;
import com.plw.commonlibrary.utils.ToastUtils;
import com.plw.commonlibrary.view.BaseMVPActivity;
import com.plw.commonlibrary.view.weigit.ActionBar;
import com.zy.remote_guardian_parents.R;
import com.zy.remote_guardian_parents.UMEvent;
import com.zy.remote_guardian_parents.adapter.AppLimitAdapter;
import com.zy.remote_guardian_parents.dialog.AppRestrictionsDialog;
import com.zy.remote_guardian_parents.dialog.TipDialog;
import com.zy.remote_guardian_parents.entity.AppLimitBean;
import com.zy.remote_guardian_parents.model.AppLimitContract;
import com.zy.remote_guardian_parents.presenter.AppLimitPresenter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Lists a child's app usage limits and handles add, edit and delete through AppLimitPresenter.
 * Each successful write either reloads the list or removes the deleted entry locally.
 */
public class AppRestrictionsActivity extends BaseMVPActivity<MultiplePresenter> implements AppLimitContract.IAppLimitView, AppRestrictionsDialog.OnLimitListener, AppLimitAdapter.OnLimitListener {
    @BindView(R.id.rvStrategy)
    RecyclerView rvStrategy;
    private AppRestrictionsDialog appRestrictionsDialog;
    private List<AppLimitBean> datas = new ArrayList<>();
    private AppLimitAdapter appLimitAdapter;
    private String childId;
    private AppLimitPresenter appLimitPresenter;
    /**
     * The entry chosen for deletion; it is kept so that deleteAppLimit can remove it from the list
     * without a reload.
     */
    private AppLimitBean appLimitBean;
    @Override
    protected void initView() {
        ActionBar.setPaddingTop(this, getStatusBarHeight());
        ActionBar.setTitle(this, "应用限制");
        ActionBar.setBackIcon(this, view -> finish());
        // Supplied by start(); if the extra is missing, every request is sent with a null childId.
        childId = getIntent().getStringExtra("childId");
        rvStrategy.setLayoutManager(new LinearLayoutManager(this));
        appLimitAdapter = new AppLimitAdapter(datas);
        rvStrategy.setAdapter(appLimitAdapter);
        appLimitAdapter.setOnLimitListener(this);
        // The progress dialog stays up until one of the presenter callbacks hides it.
        showProgressDialog();
        appLimitPresenter.getAppLimitList(childId);
    }

    public static void start(Context context, String childId) {
        Intent intent = new Intent(context, AppRestrictionsActivity.class);
        intent.putExtra("childId", childId);
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_app_restrictions;
    }

    @OnClick({R.id.tvAddStrategy})
    public void onClick(View view) {
        if (view.getId() == R.id.tvAddStrategy) {
            showAddAppLimitDialog(false, null);
        }
    }

    @Override
    protected MultiplePresenter createPresenter() {
        MultiplePresenter thisPresenter = new MultiplePresenter(this);
        appLimitPresenter = new AppLimitPresenter();
        thisPresenter.addPresenter(appLimitPresenter);
        return thisPresenter;
    }

    @Override
    public void onFail(int code, String msg) {
        hideProgressDialog();
        ToastUtils.showToast(msg);
    }

    @Override
    public void addAppUseLimit() {
        hideProgressDialog();
        appLimitPresenter.getAppLimitList(childId);
    }

    @Override
    public void updateAppLimit() {
        hideProgressDialog();
        appLimitPresenter.getAppLimitList(childId);
    }

    @Override
    public void deleteAppLimit() {
        hideProgressDialog();
        // A stored entry is removed from the list directly, and the rest is shown again as a
        // fresh result, so an empty list gets its placeholder; without one, the whole list is
        // fetched again.
        if (appLimitBean != null) {
            datas.remove(appLimitBean);
            getAppLimitList(new ArrayList<>(datas));
        } else {
            appLimitPresenter.getAppLimitList(childId);
        }
    }

    @Override
    public void getAppLimitList(List<AppLimitBean> appLimitBeans) {
        hideProgressDialog();
        // Cleared before refilling so the list matches the latest result; a null result is treated
        // as empty.
        datas.clear();
        if (appLimitBeans != null) {
            datas.addAll(appLimitBeans);
        }
        if (datas.size() == 0) {
            // placeholder item that shows the "add limit" view
            AppLimitBean emptyBean = new AppLimitBean();
            emptyBean.setViewType(1);
            datas.add(emptyBean);
        }
        appLimitAdapter.notifyDataSetChanged();

    }

    @Override
    public void onLimitSubmitClick(String limitName, String packageName, String timeType, String timeLimit, String childId) {
        showProgressDialog();
        Map<String, Object> map = new HashMap<>();
        map.put("childId", childId);
        map.put("appPackageName", packageName);
        map.put("useStrategy", timeType);
        map.put("usageTime", timeLimit);
        map.put("strategyName", limitName);
        appLimitPresenter.addAppUseLimit(map);
    }

    @Override
    public void onUpdateClick(String id, String limitName, String packageName, String timeType, String timeLimit, String childId) {
        showProgressDialog();
        Map<String, Object> map = new HashMap<>();
        map.put("id", id);
        map.put("childId", childId);
        map.put("appPackageName", packageName);
        map.put("useStrategy", timeType);
        map.put("usageTime", timeLimit);
        map.put("strategyName", limitName);
        appLimitPresenter.updateAppLimit(map);
    }

    @Override
    public void onLimitDeleteClick(AppLimitBean appLimitBean) {
        // Stored before the confirm dialog opens because the confirm callback reads this field.
        this.appLimitBean = appLimitBean;
        showDeleteTipDialog();
    }

    @Override
    public void onLimitUpdateClick(AppLimitBean appLimitBean) {
        showAddAppLimitDialog(true, appLimitBean);
        UMEvent.setEvent(this, UMEvent.App_PackageLimitEditPageShow);
    }

    private void showAddAppLimitDialog(boolean update, AppLimitBean appLimitBean) {
        // update=false with a null bean opens the add form; true opens the dialog in edit mode for
        // the given entry.
        appRestrictionsDialog = new AppRestrictionsDialog(this, childId, update, appLimitBean);
        appRestrictionsDialog.setOnLimitListener(this);
        appRestrictionsDialog.show();
    }

    private void showDeleteTipDialog() {
        // The delete request is sent only after the user confirms.
        new TipDialog(this).setOnSureListener(() -> {
            showProgressDialog();
            Map<String, Object> map = new HashMap<>();
            map.put("id", appLimitBean.getId());
            map.put("childId", childId);
            appLimitPresenter.deleteAppLimit(map);
        }).showDialog("确定要删除吗？");
    }

}
