/*
 * A bottom dialog that creates or edits a usage limit made of a daily duration and a set of
 * weekdays. Weekdays 1–7 are shown in a horizontal list that toggles on tap. The duration comes
 * from TimeSelectPickerDialog and is stored in minutes. In edit mode the days and duration are
 * filled in from the given SystemTimeLimitBean. submit checks both inputs, then calls either the
 * add callback or the update callback, chosen by isEdit.
 */
package com.zy.remote_guardian_parents.dialog;

import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.plw.commonlibrary.utils.ToastUtils;
import com.plw.commonlibrary.view.adapter.ItemListener;
import com.plw.commonlibrary.view.weigit.CustomDialog;
import com.zy.remote_guardian_parents.R;
import com.zy.remote_guardian_parents.adapter.WeekAdapter;
import com.zy.remote_guardian_parents.entity.SystemTimeLimitBean;
import com.zy.remote_guardian_parents.entity.WeekBean;

import java.util.ArrayList;
import java.util.List;

public class SystemUseLimitDialog extends CustomDialog implements TimeSelectPickerDialog.OnTimeListener {


    public void setOnTimeLimitListener(OnTimeLimitListener onTimeLimitListener) {
        this.onTimeLimitListener = onTimeLimitListener;
    }

    public interface OnTimeLimitListener {
        void onUpdateTimeLockClick(String id, String useTime, String useStrategy);

        void onAddTimeLimitClick(String useTime, String useStrategy);
    }

    private OnTimeLimitListener onTimeLimitListener;

    private Context context;

    private RecyclerView rvWeek;

    private List<WeekBean> weekBeans = new ArrayList<WeekBean>();

    private WeekAdapter weekAdapter;

    private TextView tvTime;

    private TextView tvSubmit;

    private TimeSelectPickerDialog timeSelectPickerDialog;

    /**
     * Duration in minutes as a decimal string. It is null until picked, or until it is filled in
     * for editing.
     */
    private String time;

    private boolean isEdit;

    private SystemTimeLimitBean systemTimeLimitBean;

    private ImageView ivClose;

    /**
     * systemTimeLimitBean is read only when isEdit is true, so it must be non-null in that case.
     */
    public SystemUseLimitDialog(Context context, boolean isEdit, SystemTimeLimitBean systemTimeLimitBean) {
        super(context, 1.0F, 0.0F, Gravity.BOTTOM);
        this.context = context;
        this.isEdit = isEdit;
        this.systemTimeLimitBean = systemTimeLimitBean;
    }

    @Override
    protected void onBindView() {
        rvWeek = getView(R.id.rvWeek);
        tvTime = getView(R.id.tvTime);
        ivClose = getView(R.id.ivClose);
        tvSubmit = getView(R.id.tvSubmit);
        timeSelectPickerDialog = new TimeSelectPickerDialog(context);
        timeSelectPickerDialog.setOnTimeListener(this);
        LinearLayoutManager layoutManager = new LinearLayoutManager(context);
        layoutManager.setOrientation(RecyclerView.HORIZONTAL);
        rvWeek.setLayoutManager(layoutManager);

        ivClose.setOnClickListener((view)-> dismiss());
        tvTime.setOnClickListener((view)-> timeSelectPickerDialog.show());
        tvSubmit.setOnClickListener((view)-> submit());
        initWeekData();
    }

    /**
     * Example: selecting Monday and Wednesday builds "1,3,", and dropping the trailing comma gives
     * "1,3".
     */
    private void submit() {
        // A missing duration shows a toast and keeps the dialog open.
        if (TextUtils.isEmpty(time)){
            ToastUtils.showToast("请使用使用时长");
            return;
        }
        String useStrategy = "";
        for (int i = 0; i < weekBeans.size(); i++) {
            if (weekBeans.get(i).isSelect) {
                useStrategy = useStrategy + weekBeans.get(i).id + ",";
            }
        }
        if (TextUtils.isEmpty(useStrategy)){
            ToastUtils.showToast("请选择生效日期");
            return;
        }
        // Safe to cut one character, because a non-empty strategy always ends with a comma.
        useStrategy = useStrategy.substring(0, useStrategy.length() - 1);
        if (onTimeLimitListener != null) {
            // The update call passes the edited bean's id; the add call has no id.
            if (!isEdit) {
                onTimeLimitListener.onAddTimeLimitClick(time, useStrategy);
            }else{
                onTimeLimitListener.onUpdateTimeLockClick(systemTimeLimitBean.getId(),time, useStrategy);
            }
        }
        // The dialog is dismissed only after both checks pass.
        dismiss();
    }

    private void initWeekData() {
        weekBeans.add(new WeekBean(1, "周一", false));
        weekBeans.add(new WeekBean(2, "周二", false));
        weekBeans.add(new WeekBean(3, "周三", false));
        weekBeans.add(new WeekBean(4, "周四", false));
        weekBeans.add(new WeekBean(5, "周五", false));
        weekBeans.add(new WeekBean(6, "周六", false));
        weekBeans.add(new WeekBean(7, "周日", false));
        if (isEdit) {
            // Stored ids are compared as strings. "1,3" selects Monday and Wednesday, and ids
            // outside 1–7 match nothing.
            String[] dayIds = systemTimeLimitBean.getUseStrategy().split(",");
            for (int j = 0; j < weekBeans.size(); j++) {
                for (int i = 0; i < dayIds.length; i++) {
                    if (dayIds[i].equals("" + weekBeans.get(j).id)) {
                        weekBeans.get(j).isSelect = true;
                    }
                }
            }
            // The duration is filled in so that submitting without re-picking keeps the stored
            // value.
            time = "" + systemTimeLimitBean.getUsageTime();
            tvTime.setBackgroundResource(R.drawable.r45_blue_bg);
            tvTime.setTextColor(ContextCompat.getColor(context, R.color.color_ffffff));
            // Example: 90 minutes is shown as "1:30".
            int h = systemTimeLimitBean.getUsageTime().intValue() / 60;
            int m = systemTimeLimitBean.getUsageTime().intValue() % 60;
            tvTime.setText(h + ":" + m);
        }

        weekAdapter = new WeekAdapter(weekBeans);
        rvWeek.setAdapter(weekAdapter);
        weekAdapter.setItemListener(new ItemListener<WeekBean>() {
            @Override
            public void onItemClick(View v, WeekBean weekBean, int position) {
                // Tapping a day flips its flag and redraws the whole list.
                if (weekBean.isSelect) {
                    weekBean.isSelect = false;
                } else {
                    weekBean.isSelect = true;
                }
                weekAdapter.notifyDataSetChanged();
            }

            @Override
            public boolean onItemLongClick(View v, WeekBean weekBean, int position) {
                return false;
            }
        });
    }

    @Override
    public void onTimeSureClick(String hour, String minute) {
        tvTime.setBackgroundResource(R.drawable.r45_blue_bg);
        tvTime.setTextColor(ContextCompat.getColor(context, R.color.color_ffffff));
        tvTime.setText(hour + ":" + minute);
        int h = Integer.parseInt(hour);
        int m = Integer.parseInt(minute);
        // Example: "01" and "30" give "90".
        time = "" + (h * 60 + m);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.dialog_system_use_limint;
    }
}
