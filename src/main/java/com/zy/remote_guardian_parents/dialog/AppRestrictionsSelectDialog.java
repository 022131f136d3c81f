/*
 * Bottom dialog that loads a child's app list through WhiteListModel, lets the user tick apps and
 * enter a policy name, then passes the chosen package names and app names to OnAppsSelectListener
 * and closes. onBindView wires the list and starts requestApps. The network callback fills datas,
 * the one list shared with the adapter. Edit mode, set through setEditData, fills in the name and
 * ticks the given packages through bindData. bindData runs at once and again after loading, so the
 * ticks still apply after the list is cleared and refilled.
 */
package com.zy.remote_guardian_parents.dialog;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.plw.commonlibrary.http.callback.ResultCallback;
import com.plw.commonlibrary.utils.Base64Utils;
import com.plw.commonlibrary.utils.ToastUtils;
import com.plw.commonlibrary.view.adapter.ItemListener;
import com.plw.commonlibrary.view.weigit.CustomDialog;
import com.zy.remote_guardian_parents.R;
import com.zy.remote_guardian_parents.adapter.AppRestrictionsSelectAdapter;
import com.zy.remote_guardian_parents.entity.AppInfoBean;
import com.zy.remote_guardian_parents.model.WhiteListModel;
import com.zy.remote_guardian_parents.net.HttpResult;

import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.List;

/**
 * 自定义应用选择弹窗
 */
public class AppRestrictionsSelectDialog extends CustomDialog {

    private RecyclerView rvApp;
    private LinearLayout llLoading;
    private TextView tvSubmit;
    private EditText etName;

    /**
     * Backing list passed to the adapter. Every later change is an in-place clear, add or
     * select-flag change, followed by notifyDataSetChanged.
     */
    private List<AppInfoBean> datas = new ArrayList<>();
    private AppRestrictionsSelectAdapter appRestrictionsSelectAdapter;
    private Context context;
    private String childId;//孩子id
    private boolean isEdit = false;//是否编辑
    private String packageNames;//编辑的应用包名
    private String clName;//编辑的名称

    public AppRestrictionsSelectDialog(Context context, String childId) {
        super(context, 1f, 1.5f, Gravity.BOTTOM);
        this.context = context;
        this.childId = childId;
    }

    @Override
    protected void onBindView() {
        rvApp = getView(R.id.rvApp);
        llLoading = getView(R.id.llLoading);
        tvSubmit = getView(R.id.tvSubmit);
        etName = getView(R.id.etName);
        rvApp.setLayoutManager(new LinearLayoutManager(context));
        appRestrictionsSelectAdapter = new AppRestrictionsSelectAdapter(datas);
        rvApp.setAdapter(appRestrictionsSelectAdapter);
        //获取应用
        requestApps();
        // Tapping a row flips that item's select flag in place. submit later reads these flags
        // straight from datas, so no separate selection list is kept.
        appRestrictionsSelectAdapter.setItemListener(new ItemListener<AppInfoBean>() {
            @Override
            public void onItemClick(View v, AppInfoBean data, int position) {
                if (data.isSelect()) {
                    data.setSelect(false);
                } else {
                    data.setSelect(true);
                }
                appRestrictionsSelectAdapter.notifyDataSetChanged();
            }

            @Override
            public boolean onItemLongClick(View v, AppInfoBean data, int position) {
                return false;
            }

        });
        tvSubmit.setOnClickListener(v -> submit());
    }


    /**
     * Checks and reports the selection. It returns silently when nothing is loaded, and shows a
     * toast when the name is blank or no item is ticked. The listener, if set, is called before
     * the dialog dismisses.
     */
    private void submit(){
        //提交
        if (datas.size() == 0)
            return;
        String name = etName.getText().toString();
        if (TextUtils.isEmpty(name)) {
            ToastUtils.showToast("请输入策略名");
            return;
        }
        String packageName = "";
        String appName = "";
        // Package names are joined with ASCII commas and app names with full-width commas, each
        // with a trailing separator. For example, ticking packages a.x and b.y gives "a.x,b.y,"
        // here, trimmed below to "a.x,b.y".
        for (int i = 0; i < datas.size(); i++) {
            if (datas.get(i).isSelect()) {
                packageName += datas.get(i).getAppPackageName() + ",";
                appName += datas.get(i).getAppName() + "，";
            }
        }

        if (TextUtils.isEmpty(packageName)) {
            ToastUtils.showToast("请选择应用");
            return;
        }
        // A trailing separator is always there at this point, because packageName is non-empty
        // only after at least one append.
        packageName = packageName.substring(0, packageName.length() - 1);
        appName = appName.substring(0, appName.length() - 1);
        if (onAppsSelectListener != null)
            onAppsSelectListener.onAppsSubmitClick(name, packageName, appName);
        dismiss();
    }


    /**
     * 请求应用
     */
    private void requestApps() {
        // Both callbacks skip all view work when the context is null or its Activity is finishing.
        WhiteListModel.newInstance().getWhiteList(childId, true, new ResultCallback<HttpResult<List<AppInfoBean>>>() {
            @Override
            public void onSuccess(HttpResult<List<AppInfoBean>> result) {
                if (context != null && !((Activity) context).isFinishing()) {
                    llLoading.setVisibility(View.GONE);
                    datas.clear();
                    if (result.isSuccess()) {
                        if (result.getData() != null) {
                            for (int i = 0; i < result.getData().size(); i++) {
                                // Each item's getAppLog string is turned into a bitmap with
                                // Base64Utils and stored on the item before the items enter datas.
                                result.getData().get(i).setBitmap(Base64Utils.stringToBitmap(result.getData().get(i).getAppLog()));
                            }
                            datas.addAll(result.getData());
                        } else {
                            // A null data payload becomes one placeholder item of view type EMPTY
                            // instead of an empty list.
                            AppInfoBean info = new AppInfoBean();
                            info.setViewType(AppInfoBean.EMPTY);
                            datas.add(info);
                        }
                        appRestrictionsSelectAdapter.notifyDataSetChanged();
                        // The list was just refilled, so any ticks that setEditData applied
                        // earlier were on items no longer in it and must be applied again.
                        if (isEdit)//编辑
                            bindData(packageNames);
                    } else {
                        ToastUtils.showToast(result.getMsg());
                    }

                }
            }

            @Override
            public void onFail(int code, String error) {
                if (context != null && !((Activity) context).isFinishing()) {

                    llLoading.setVisibility(View.GONE);
                    ToastUtils.showToast(error);
                }
            }

            @Override
            public void onDisposable(Disposable d) {

            }
        });
    }


    /**
     * 设置编辑数据
     */
    public void setEditData(boolean isEdit, String packageNames, String clName) {
        // Stores the edit state for the later requestApps callback and applies it at once. If the
        // apps have not loaded yet, bindData finds nothing to tick, and the callback applies it
        // again.
        this.isEdit = isEdit;
        this.packageNames = packageNames;
        this.clName = clName;
        if (isEdit)
            bindData(packageNames);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.dialog_app_restrictions_select;
    }

    private OnAppsSelectListener onAppsSelectListener;

    public interface OnAppsSelectListener {
        void onAppsSubmitClick(String titleName, String appPackageNames, String appNames);
    }

    public void setOnAppsSelectListener(OnAppsSelectListener onAppsSelectListener) {
        this.onAppsSelectListener = onAppsSelectListener;
    }

    /**
     * Fills the name field with clName and ticks every item whose package equals one of the
     * comma-separated names. For example, "a.x,b.y" ticks the items with those two packages. Names
     * with no matching item are ignored, and existing ticks are never cleared. The null checks let
     * this run before onBindView has created the views and adapter.
     */
    private void bindData(String packageNames) {
        if (TextUtils.isEmpty(packageNames))
            return;
        if (datas == null) {
            return;
        }
        if (!TextUtils.isEmpty(clName)&&etName != null) {
            etName.setText(clName);
        }
        String[] pg = packageNames.split(",");
        if (datas != null) {
            for (int i = 0; i < pg.length; i++) {
                for (int j = 0; j < datas.size(); j++) {
                    if (pg[i].equals(datas.get(j).getAppPackageName()))
                        datas.get(j).setSelect(true);
                }

            }
            if (appRestrictionsSelectAdapter != null) {
                appRestrictionsSelectAdapter.notifyDataSetChanged();
            }
        }
    }

}
