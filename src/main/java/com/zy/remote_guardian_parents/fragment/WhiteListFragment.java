/*
 * Shows a child's app whitelist as a four-column grid and lets the parent add or remove apps,
 * gated on login, VIP status and a bound child. initData reads the childId argument, wires the
 * adapter, the add button and the AppsDialog, then either asks WhiteListPresenter for the list or,
 * with no childId, fills the grid from mock data. The presenter callbacks update two shared lists:
 * allDatas holds every app returned and feeds the dialog, while datas holds only whitelisted apps
 * and feeds the grid. A successful add reloads the whole list, while a successful delete patches
 * both lists locally using the bean saved in appInfoBean.
 */
package com.zy.remote_guardian_parents.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.plw.commonlibrary.presenter.MultiplePresenter;
import com.plw.commonlibrary.utils.Base64Utils;
import com.plw.commonlibrary.utils.ToastUtils;
import com.plw.commonlibrary.view.BaseMVPFragment;
import com.zy.remote_guardian_parents.APP;
import com.zy.remote_guardian_parents.MockDataManager;
import com.zy.remote_guardian_parents.R;
import com.zy.remote_guardian_parents.UMEvent;
import com.zy.remote_guardian_parents.activity.BindDeviceActivity;
import com.zy.remote_guardian_parents.activity.LoginActivity;
import com.zy.remote_guardian_parents.activity.VipInfoActivity;
import com.zy.remote_guardian_parents.adapter.WhiteListAdapter;
import com.zy.remote_guardian_parents.dialog.AppsDialog;
import com.zy.remote_guardian_parents.dialog.TipDialog;
import com.zy.remote_guardian_parents.entity.AppInfoBean;
import com.zy.remote_guardian_parents.entity.LoginBean;
import com.zy.remote_guardian_parents.entity.MockDataBean;
import com.zy.remote_guardian_parents.model.WhiteListContract;
import com.zy.remote_guardian_parents.net.LoginInfoManager;
import com.zy.remote_guardian_parents.presenter.WhiteListPresenter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

public class WhiteListFragment extends BaseMVPFragment<MultiplePresenter> implements
        WhiteListContract.IWhiteListView,
        AppsDialog.OnAppsSubmitClickListener {
    @BindView(R.id.rvWhiteList)
    RecyclerView rvWhiteList;

    private WhiteListAdapter whiteListAdapter;
    private WhiteListPresenter whiteListPresenter;


    /**
     * Items shown in the grid; the span lookup indexes it by adapter position, so it must stay in
     * step with the adapter. After a server load with no whitelisted app it holds a single EMPTY
     * placeholder.
     */
    private List<AppInfoBean> datas = new ArrayList<>();
    @BindView(R.id.tvAddApps)
    TextView tvAddApps;
    private AppsDialog appsDialog;
    /**
     * Every app from the last getWhiteList, with decoded icons; handed to AppsDialog so the parent
     * can choose among all apps.
     */
    private List<AppInfoBean> allDatas = new ArrayList<>();
    /**
     * Read at the end of initData; null means not logged in, and each action then opens
     * LoginActivity instead.
     */
    private LoginBean loginBean;
    private String childId;
    /**
     * Set only when an add request is sent, so addWhiteList and onFail report the
     * whitelist-setting event for adds and not for deletes.
     */
    private boolean isAddWhite = false;

    /**
     * An empty or null childId puts the fragment in demo mode, where mock data is shown and no
     * request is made.
     */
    public static WhiteListFragment newInstance(String childId) {
        Bundle args = new Bundle();
        args.putString("childId",childId);
        WhiteListFragment fragment = new WhiteListFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_white_list;
    }

    @Override
    protected void initView(View view) {

    }

    /**
     * The bean whose delete request is in flight; set before the request and cleared on success so
     * deleteWhiteList knows which entry to drop.
     */
    private AppInfoBean appInfoBean;

    @Override
    protected void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        // Assumes the fragment was built by newInstance; without arguments getArguments() returns
        // null and this line throws.
        childId = getArguments().getString("childId");
        appsDialog = new AppsDialog(mContext);
        appsDialog.setOnAppsSubmitClickListener(this);
        GridLayoutManager gridLayoutManager = new GridLayoutManager(mContext, 4);
        rvWhiteList.setLayoutManager(gridLayoutManager);
        // The EMPTY placeholder spans all 4 columns so the empty-state row fills the width; every
        // app takes one cell.
        gridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                if (datas.get(position).getViewType() == AppInfoBean.EMPTY) return 4;
                else return 1;
            }
        });
        whiteListAdapter = new WhiteListAdapter(datas);
        rvWhiteList.setAdapter(whiteListAdapter);
        whiteListAdapter.setOnJianClickListener(new WhiteListAdapter.OnJianClickListener() {
            @Override
            public void onJianClick(AppInfoBean bean) {
                // Gate order: login, then VIP info, then whether VIP is required, then a bound
                // child. When APP.vipInfoBean is null the click does nothing.
                if (loginBean != null) {
                    if (APP.vipInfoBean != null) {
                        // When isCanAddChildWithoutVIP is false the user must be VIP; otherwise
                        // only a bound child is needed.
                        if (!APP.vipInfoBean.isCanAddChildWithoutVIP()) { //付费用户
                            if (APP.vipInfoBean.isVip()) {
                                if (!TextUtils.isEmpty(childId)){
                                    showProgressDialog();
                                    // Kept so the deleteWhiteList callback can find this entry in
                                    // both lists.
                                    appInfoBean = bean;
                                    Map<String, Object> map = new HashMap<>();
                                    map.put("childId", childId);
                                    map.put("appPackageName", bean.getAppPackageName());
                                    whiteListPresenter.deleteWhiteList(map);
                                }else {
                                    new TipDialog(mContext).setCancelText("先体验").setSureText("去绑定").setOnSureListener(() -> {
                                        BindDeviceActivity.start(mContext);
                                    }).showDialog("您还未绑定孩子，确认绑定吗？");
                                }

                            }else {
                                new TipDialog(mContext).setCancelText("继续体验").setSureText("去开通").setOnSureListener(() -> {
                                    VipInfoActivity.start(mContext);
                                }).showDialog("此功能为VIP功能，是否去充值VIP？");
                            }
                        }else {
                            if (!android.text.TextUtils.isEmpty(childId)){
                                showProgressDialog();
                                appInfoBean = bean;
                                Map<String, Object> map = new HashMap<>();
                                map.put("childId", childId);
                                map.put("appPackageName", bean.getAppPackageName());
                                whiteListPresenter.deleteWhiteList(map);
                            }else {
                                new TipDialog(mContext).setCancelText("先体验").setSureText("去绑定").setOnSureListener(() -> {
                                    BindDeviceActivity.start(mContext);
                                }).showDialog("您还未绑定孩子，确认绑定吗？");
                            }
                        }
                    }
                } else {
                    LoginActivity.start(mContext);
                }
            }
        });
        // Same gating as removal; on success opens AppsDialog, which lists allDatas.
        tvAddApps.setOnClickListener(v -> {
            if (loginBean != null) {
                if (APP.vipInfoBean != null) {
                    if (!APP.vipInfoBean.isCanAddChildWithoutVIP()) { //付费用户
                        if (APP.vipInfoBean.isVip()) {
                            if (!TextUtils.isEmpty(childId)){
                                appsDialog.showDialog();
                            }else {
                                new TipDialog(mContext).setCancelText("先体验").setSureText("去绑定").setOnSureListener(() -> {
                                    BindDeviceActivity.start(mContext);
                                }).showDialog("您还未绑定孩子，确认绑定吗？");
                            }
                        }else {
                            new TipDialog(mContext).setCancelText("继续体验").setSureText("去开通").setOnSureListener(() -> {
                                VipInfoActivity.start(mContext);
                            }).showDialog("此功能为VIP功能，是否去充值VIP？");
                        }
                    }else { //免费用户
                        if (!android.text.TextUtils.isEmpty(childId)){
                            appsDialog.showDialog();
                        }else {
                            new TipDialog(mContext).setCancelText("先体验").setSureText("去绑定").setOnSureListener(() -> {
                                BindDeviceActivity.start(mContext);
                            }).showDialog("您还未绑定孩子，确认绑定吗？");
                        }
                    }

                }
            } else {
                LoginActivity.start(mContext);
            }
        });
        loginBean = LoginInfoManager.getInstance().getLoginInfo();
        // With a childId the list comes from the server; without one, mock data fills the grid.
        if (!android.text.TextUtils.isEmpty(childId)) {
            showProgressDialog(false);
            request();
        }else {
            requestMockData();
        }
        UMEvent.setEvent(mContext,UMEvent.App_Whitelist_ListPageShow);
    }

    private void requestMockData() {
        MockDataBean mockDataBean = MockDataManager.getInstance().getMockDataBean();
        // This path fills only datas: allDatas stays empty and the dialog receives no data.
        if (mockDataBean != null&&mockDataBean.getWhiteList() != null){
            datas.addAll(mockDataBean.getWhiteList());
            whiteListAdapter.notifyDataSetChanged();
        }
    }

    private void request() {
        whiteListPresenter.getWhiteList(childId, true);
    }

    @Override
    protected MultiplePresenter createPresenter() {
        // whiteListPresenter is assigned only here; request() and the click handlers rely on it.
        MultiplePresenter multiplePresenter = new MultiplePresenter<>(this);
        whiteListPresenter = new WhiteListPresenter();
        multiplePresenter.addPresenter(whiteListPresenter);
        return multiplePresenter;
    }

    @Override
    public void getWhiteList(List<AppInfoBean> beans) {
        // A null list still hides the progress dialog but leaves both lists unchanged.
        hideProgressDialog();
        if (beans != null) {
            datas.clear();
            allDatas.clear();
            allDatas.addAll(beans);
            appsDialog.setDatas(allDatas);
            for (int i = 0; i < allDatas.size(); i++) {
                // Decodes each app's Base64 icon into a bitmap once per load.
                allDatas.get(i).setBitmap(Base64Utils.stringToBitmap(allDatas.get(i).getAppLog()));
                // isFlag 1 marks a whitelisted app; for example 10 apps with 3 flagged gives
                // allDatas 10 entries and datas 3, the same objects.
                if (allDatas.get(i).getIsFlag() == 1) {
                    datas.add(allDatas.get(i));
                }
            }
            // No whitelisted app, so a placeholder bean with viewType EMPTY is shown instead.
            if (datas.size() == 0) {
                AppInfoBean appInfoBean = new AppInfoBean();
                appInfoBean.setViewType(AppInfoBean.EMPTY);
                datas.add(appInfoBean);
            }
            whiteListAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void addWhiteList() {
        hideProgressDialog();
        ToastUtils.showToast("提交成功");
        // Reports success only for add requests, then clears the flag so later callbacks don't
        // report again.
        if (isAddWhite){
            isAddWhite = false;
            Map<String,Object> map = new HashMap<>();
            map.put("isSuccess",true);
            UMEvent.setEvent(mContext,UMEvent.App_white_list_setting,map);
        }
        // Reloads the full list so the grid and the dialog both reflect the server's flags rather
        // than patching locally.
        request();
    }

    @Override
    public void deleteWhiteList() {
        hideProgressDialog();
        // Clears isFlag on every allDatas entry with the same package name so the dialog shows it
        // unselected, then drops the bean from the grid. Removing the last app leaves datas empty,
        // since only getWhiteList adds the EMPTY placeholder.
        if (appInfoBean != null) {
            for (int i = 0; i < allDatas.size(); i++) {
                if (allDatas.get(i).getAppPackageName().equals(appInfoBean.getAppPackageName())) {
                    allDatas.get(i).setIsFlag(0);
                    appsDialog.setDatas(allDatas);
                }
            }
            datas.remove(appInfoBean);
            appInfoBean = null;
            whiteListAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onFail(int errorId, String errorMsg) {
        hideProgressDialog();
        ToastUtils.showToast(errorMsg);
        // A failure while an add was in flight is reported with the server message; failures of
        // loads and deletes only show the toast.
        if (isAddWhite){
            isAddWhite = false;
            Map<String,Object> map = new HashMap<>();
            map.put("errorMsg",errorMsg);
            UMEvent.setEvent(mContext,UMEvent.App_white_list_setting,map);
        }
    }

    /**
     * Called with the dialog's selection. Apps already in the grid are dropped, and the package
     * names of the remaining entries with isFlag 1 are joined by commas; nothing is sent if none
     * remain.
     */
    @Override
    public void onAppsSubmitClick(List<AppInfoBean> selectDatas) {
        if (loginBean != null) {
            if (APP.vipInfoBean != null) {
                if (!APP.vipInfoBean.isCanAddChildWithoutVIP()) { //付费
                    if (APP.vipInfoBean.isVip()) {
                        if (!TextUtils.isEmpty(childId)){
                            if (selectDatas != null) {
                                // Example: selected A, B and C with A already in datas gives B and
                                // C; if both are flagged the string becomes "B,C," and the
                                // trailing comma is cut to "B,C". Matching uses AppInfoBean's
                                // equals and hashCode.
                                List<AppInfoBean> dataList = removeAll(selectDatas, datas);
                                String packageName = "";
                                for (int i = 0; i < dataList.size(); i++) {
                                    if (dataList.get(i).getIsFlag() == 1) {
                                        packageName = packageName + dataList.get(i).getAppPackageName() + ",";
                                    }
                                }
                                if (!TextUtils.isEmpty(packageName)){
                                    isAddWhite = true;
                                    showProgressDialog("提交中...");
                                    // Removes the trailing comma left by the join loop.
                                    packageName = packageName.substring(0, packageName.length() - 1);
                                    Map<String, Object> map = new HashMap<>();
                                    map.put("childId", childId);
                                    map.put("appPackageName", packageName);
                                    whiteListPresenter.addWhiteList(map);
                                }
                            }
                        }else {
                            new TipDialog(mContext).setCancelText("先体验").setSureText("去绑定").setOnSureListener(() -> {
                                BindDeviceActivity.start(mContext);
                            }).showDialog("您还未绑定孩子，确认绑定吗？");
                        }

                    }else {
                        new TipDialog(mContext).setCancelText("继续体验").setSureText("去开通").setOnSureListener(() -> {
                            VipInfoActivity.start(mContext);
                        }).showDialog("此功能为VIP功能，是否去充值VIP？");
                    }
                }else {
                    if (!android.text.TextUtils.isEmpty(childId)){
                        if (selectDatas != null) {
                            // Same submission as the VIP branch, for accounts where VIP is not
                            // required.
                            List<AppInfoBean> dataList = removeAll(selectDatas, datas);
                            String packageName = "";
                            for (int i = 0; i < dataList.size(); i++) {
                                if (dataList.get(i).getIsFlag() == 1) {
                                    packageName = packageName + dataList.get(i).getAppPackageName() + ",";
                                }
                            }
                            if (!TextUtils.isEmpty(packageName)){
                                isAddWhite = true;
                                showProgressDialog("提交中...");
                                packageName = packageName.substring(0, packageName.length() - 1);
                                Map<String, Object> map = new HashMap<>();
                                map.put("childId", childId);
                                map.put("appPackageName", packageName);
                                whiteListPresenter.addWhiteList(map);
                            }
                        }
                    }else {
                        new TipDialog(mContext).setCancelText("先体验").setSureText("去绑定").setOnSureListener(() -> {
                            BindDeviceActivity.start(mContext);
                        }).showDialog("您还未绑定孩子，确认绑定吗？");
                    }
                }
            }
        } else {
            LoginActivity.start(mContext);
            // Records the not-logged-in failure so the whitelist-setting event covers this case
            // too.
            Map<String,Object> map = new HashMap<>();
            map.put("errorMsg","未登录");
            UMEvent.setEvent(mContext,UMEvent.App_white_list_setting,map);
        }
    }


    /**
     * Returns a new LinkedList of allDatas minus every element contained in datas, leaving both
     * inputs unchanged. The HashSet gives constant-time lookups, and duplicates in allDatas are
     * each removed. The parameters shadow the fields of the same names.
     */
    public List<AppInfoBean> removeAll(List<AppInfoBean> allDatas, List<AppInfoBean> datas) {
        List<AppInfoBean> remaining = new LinkedList<>(allDatas);
        HashSet<AppInfoBean> excluded = new HashSet<>(datas);
        Iterator<AppInfoBean> it = remaining.iterator();
        while (it.hasNext()) {
            AppInfoBean bean = it.next();
            if (excluded.contains(bean)) {
                it.remove();
            }
        }
        return remaining;
    }
}
