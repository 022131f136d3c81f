/*
 * Bottom grid dialog that toggles apps in a list supplied through setDatas and returns the toggled
 * ones on submit. Each item's isFlag field holds its selection: 1 means on, any other value means
 * off. On submit, the flagged items are collected from datas, the same list given to AppsAdapter,
 * into a new list for OnAppsSubmitClickListener. Binding the view also records an analytics event
 * through UMEvent.
 */
package com.zy.remote_guardian_parents.dialog;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.plw.commonlibrary.view.adapter.ItemListener;
import com.plw.commonlibrary.view.weigit.CustomDialog;
import com.zy.remote_guardian_parents.R;
import com.zy.remote_guardian_parents.UMEvent;
import com.zy.remote_guardian_parents.adapter.AppsAdapter;
import com.zy.remote_guardian_parents.entity.AppInfoBean;

import java.util.ArrayList;
import java.util.List;

public class AppsDialog extends CustomDialog {

    private List<AppInfoBean> datas = new ArrayList<>();

    private AppsAdapter appsAdapter;
    private Context context;

    public AppsDialog(Context context) {
        super(context, 1f, 0f, Gravity.BOTTOM);
        this.context = context;
    }


    @Override
    protected void onBindView() {
        RecyclerView rvApps = getView(R.id.rvApps);
        // Four columns. The span lookup below returns the same count, so an EMPTY placeholder
        // fills a whole row.
        GridLayoutManager manager = new GridLayoutManager(context,4);
        rvApps.setLayoutManager(manager);
        appsAdapter = new AppsAdapter(datas);
        TextView tvSubmit = getView(R.id.tvSubmit);
        rvApps.setAdapter(appsAdapter);
        //使空值显示整行
        manager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                if (datas.get(position).getViewType() == AppInfoBean.EMPTY) {
                    return 4;
                } else {
                    return 1;
                }

            }
        });
        appsAdapter.setItemListener(new ItemListener<AppInfoBean>() {
            @Override
            public void onItemClick(View v, AppInfoBean data, int position) {

                // Any isFlag other than 1 counts as off, so one tap sets it to 1.
                if (data.getIsFlag() == 1) {
                    data.setIsFlag(0);
                } else {
                    data.setIsFlag(1);
                }

                appsAdapter.notifyDataSetChanged();
            }

            @Override
            public boolean onItemLongClick(View v, AppInfoBean data, int position) {
                return false;
            }

        });

        // The dialog is dismissed first, then the flagged items are passed on. The new list holds
        // the same item objects as datas, not copies.
        tvSubmit.setOnClickListener(v -> {
            dismiss();
            List<AppInfoBean> appInfoBeans = new ArrayList<>();
            for (int i = 0; i < datas.size(); i++) {
                if (datas.get(i).getIsFlag() == 1) {
                    appInfoBeans.add(datas.get(i));
                }
            }
            if (onAppsSubmitClickListener != null)
                onAppsSubmitClickListener.onAppsSubmitClick(appInfoBeans);
        });
        UMEvent.setEvent(context, UMEvent.App_Whitelist_EditPageShow);
    }


    /**
     * 显示弹窗
     */
    public void showDialog() {
        // Redraws the grid in case datas or its flags changed while the dialog was hidden.
        if (appsAdapter != null) {
            appsAdapter.notifyDataSetChanged();
        }
        show();
    }


    /**
     * Copies the given items into the internal list, and null just clears it. The adapter is
     * refreshed only once onBindView has created it.
     */
    public void setDatas(List<AppInfoBean> datas) {
        this.datas.clear();
        if (datas != null) {
            this.datas.addAll(datas);
        }
        if (appsAdapter != null)
            appsAdapter.notifyDataSetChanged();
    }


    private OnAppsSubmitClickListener onAppsSubmitClickListener;


    public interface OnAppsSubmitClickListener {
        void onAppsSubmitClick(List<AppInfoBean> appInfoBeans);
    }

    public void setOnAppsSubmitClickListener(OnAppsSubmitClickListener onAppsSubmitClickListener) {
        this.onAppsSubmitClickListener = onAppsSubmitClickListener;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.dialog_apps;
    }

}
