/*
 * Edits an app usage limit for one child: the packages, chosen through
 * AppRestrictionsSelectDialog, and a minute allowance for each of seven days. onBindView wires a
 * shared time picker and the app selector, then initWeek builds seven rows, blank or parsed from
 * appLimitBean's usage time. A row tap or the batch button sets isPl and shows the picker, whose
 * result in onTimeSureClick goes to that row or to every row. Selector confirmations land in
 * onAppsSubmitClick, which replaces clName and packageNames. submit requires packages, joins the
 * seven minute values, sends "1,2,3,4,5,6,7" as days, calls add or update, and dismisses.
 */
package com.zy.remote_guardian_parents.dialog;

import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.plw.commonlibrary.utils.ToastUtils;
import com.plw.commonlibrary.view.adapter.ItemListener;
import com.plw.commonlibrary.view.weigit.CustomDialog;
import com.zy.remote_guardian_parents.R;
import com.zy.remote_guardian_parents.adapter.AppRestrictionsAdapter;
import com.zy.remote_guardian_parents.entity.AppLimitBean;
import com.zy.remote_guardian_parents.entity.AppRestrictionsBean;

import java.util.ArrayList;
import java.util.List;

public class AppRestrictionsDialog extends CustomDialog implements TimeSelectPickerDialog.OnTimeListener, AppRestrictionsSelectDialog.OnAppsSelectListener {
    private RecyclerView rvWeek;
    private TextView tvAppNames;
    private AppRestrictionsAdapter appRestrictionsAdapter;
    private List<AppRestrictionsBean> datas = new ArrayList<>();
    private TimeSelectPickerDialog timeSelectPickerDialog;
    /**
     * Row last tapped; the picker result is written to it when isPl is false.
     */
    private AppRestrictionsBean appRestrictionsBean;
    private ImageView ivEdit;
    private TextView tvPlsz, tvSubmit;
    /**
     * True when the batch button opened the picker, so the result overwrites all seven rows.
     */
    private boolean isPl = false;
    private AppRestrictionsSelectDialog appRestrictionsSelectDialog;
    private OnLimitListener onLimitListener;
    /**
     * In edit mode seeded from appLimitBean, then replaced by each selector confirmation.
     */
    private String clName;
    private String packageNames;
    private String childId;
    private boolean isEdit;
    /**
     * Required in edit mode; its usage time must hold at least seven comma-separated numbers.
     */
    private AppLimitBean appLimitBean;
    private Context context;

    public AppRestrictionsDialog(Context context, String childId, boolean isEdit, AppLimitBean appLimitBean) {
        super(context, 1f, 0f, Gravity.BOTTOM);
        this.context = context;
        this.childId = childId;
        this.isEdit = isEdit;
        this.appLimitBean = appLimitBean;
    }

    @Override
    protected void onBindView() {
        rvWeek = getView(R.id.rvWeek);
        tvAppNames = getView(R.id.tvAppNames);
        rvWeek.setLayoutManager(new LinearLayoutManager(context));
        timeSelectPickerDialog = new TimeSelectPickerDialog(context);
        ivEdit = getView(R.id.ivEdit);
        tvPlsz = getView(R.id.tvPlsz);
        tvSubmit = getView(R.id.tvSubmit);
        timeSelectPickerDialog.setOnTimeListener(this);
        appRestrictionsSelectDialog = new AppRestrictionsSelectDialog(context, childId);
        appRestrictionsSelectDialog.setOnAppsSelectListener(this);
        // Runs after tvAppNames is found, so edit mode can show the saved app names.
        initWeek();
        tvPlsz.setOnClickListener(view -> {
            isPl = true;
            timeSelectPickerDialog.show();
        });
        tvSubmit.setOnClickListener(view -> submit());

        ivEdit.setOnClickListener(view -> {
            if (isEdit) {
                // In edit mode the selector is seeded with the current package names (first the
                // saved ones, then the last confirmed selection), together with the current clName.
                appRestrictionsSelectDialog.setEditData(isEdit, packageNames, clName);
            } else {
                // A new limit opens the selector with no preselected packages.
                appRestrictionsSelectDialog.setEditData(isEdit, "", clName);
            }
            appRestrictionsSelectDialog.show();
        });
    }

    private void submit() {
        if (TextUtils.isEmpty(packageNames)) {
            ToastUtils.showToast("请添加应用");
            return;
        }
        // Rows are joined in Monday-to-Sunday order, e.g. 60 and 90 for the first two days start
        // "60,90,".
        String times = "";
        for (int i = 0; i < datas.size(); i++) {
            times = times + datas.get(i).getMine() + ",";
        }
        // datas always holds seven rows here, so the trim always has a trailing comma to drop.
        if (!TextUtils.isEmpty(times)) {
            times = times.substring(0, times.length() - 1);
        }
        if (onLimitListener != null) {
            if (!isEdit) {
                onLimitListener.onLimitSubmitClick(clName, packageNames, "1,2,3,4,5,6,7", times, childId);
            } else {
                // The id is turned into a string by concatenation before being passed on.
                onLimitListener.onUpdateClick(appLimitBean.getId() + "", clName, packageNames, "1,2,3,4,5,6,7", times, childId);
            }
        }
        dismiss();
    }

    private void initWeek() {
        if (!isEdit) {
            datas.add(new AppRestrictionsBean("周一"));
            datas.add(new AppRestrictionsBean("周二"));
            datas.add(new AppRestrictionsBean("周三"));
            datas.add(new AppRestrictionsBean("周四"));
            datas.add(new AppRestrictionsBean("周五"));
            datas.add(new AppRestrictionsBean("周六"));
            datas.add(new AppRestrictionsBean("周日"));
        } else {
            if (tvAppNames != null) {
                tvAppNames.setText("已选应用：" + appLimitBean.getAppName());
            }
            clName = appLimitBean.getStrategyName();
            packageNames = appLimitBean.getAppPackageName();
            // Index 0 is Monday through index 6 Sunday; fewer than seven entries throws
            // ArrayIndexOutOfBoundsException, a non-numeric entry NumberFormatException.
            String[] times = appLimitBean.getUsageTime().split(",");
            datas.add(new AppRestrictionsBean("周一", Long.parseLong(times[0])));
            datas.add(new AppRestrictionsBean("周二", Long.parseLong(times[1])));
            datas.add(new AppRestrictionsBean("周三", Long.parseLong(times[2])));
            datas.add(new AppRestrictionsBean("周四", Long.parseLong(times[3])));
            datas.add(new AppRestrictionsBean("周五", Long.parseLong(times[4])));
            datas.add(new AppRestrictionsBean("周六", Long.parseLong(times[5])));
            datas.add(new AppRestrictionsBean("周日", Long.parseLong(times[6])));
        }
        appRestrictionsAdapter = new AppRestrictionsAdapter(datas);
        rvWeek.setAdapter(appRestrictionsAdapter);
        appRestrictionsAdapter.setItemListener(new ItemListener<AppRestrictionsBean>() {
            @Override
            public void onItemClick(View view, AppRestrictionsBean clickedBean, int position) {
                // A row tap clears batch mode, so a single row is changed.
                isPl = false;
                appRestrictionsBean = clickedBean;
                timeSelectPickerDialog.show();
            }

            @Override
            public boolean onItemLongClick(View view, AppRestrictionsBean appRestrictionsBean, int position) {
                return false;
            }
        });


    }

    @Override
    public void onTimeSureClick(String hour, String minute) {
        // Example: "1" and "30" give 90 minutes.
        long mine = Long.parseLong(hour) * 60 + Long.parseLong(minute);
        if (!isPl) {
            appRestrictionsBean.setMine(mine);
            appRestrictionsAdapter.notifyDataSetChanged();
        } else {
            for (int i = 0; i < datas.size(); i++) {
                datas.get(i).setMine(mine);
            }
            appRestrictionsAdapter.notifyDataSetChanged();
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.dialog_app_restrictions;
    }

    @Override
    public void onAppsSubmitClick(String clName, String packageNames, String appNames) {
        tvAppNames.setText("已选应用：" + appNames);
        this.clName = clName;
        this.packageNames = packageNames;
    }

    public void setOnLimitListener(OnLimitListener onLimitListener) {
        this.onLimitListener = onLimitListener;
    }

    /**
     * weeks is always the full-week string; times lists seven minute values, Monday first.
     */
    public interface OnLimitListener {
        void onLimitSubmitClick(String clName, String packageNames, String weeks, String times, String childId);

        void onUpdateClick(String id, String clName, String packageNames, String weeks, String times, String childId);

    }
}
