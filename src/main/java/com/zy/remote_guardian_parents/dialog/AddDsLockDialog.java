/*
 * Collects a timed lock rule as a set of weekdays plus one or more start/end time rows, either
 * blank or preloaded from timingLockBean when isEdit is true. onBindView creates one shared time
 * picker whose result arrives in onTimeSureClick, then fills the weekday and time-row lists.
 * Tapping a row's start or end first records that row in lockTimeBean and the side in isStartTime,
 * so the picker result lands in the right place. submit validates the input, builds a fresh
 * TimingLockBean from comma-joined day ids and minute ranges, passes it to the listener as an add
 * or an update, and dismisses.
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
import com.zy.remote_guardian_parents.adapter.LockTimeAdapter;
import com.zy.remote_guardian_parents.adapter.WeekAdapter;
import com.zy.remote_guardian_parents.entity.LockTimeBean;
import com.zy.remote_guardian_parents.entity.TimingLockBean;
import com.zy.remote_guardian_parents.entity.WeekBean;

import java.util.ArrayList;
import java.util.List;

public class AddDsLockDialog extends CustomDialog implements TimeSelectPickerDialog.OnTimeListener {
    private RecyclerView rvWeek, rvLockTime;
    private WeekAdapter weekAdapter;
    private List<WeekBean> weekBeans = new ArrayList<>();
    private LockTimeAdapter lockTimeAdapter;
    private List<LockTimeBean> lockTimeBeans = new ArrayList<>();
    private TimeSelectPickerDialog timeSelectPickerDialog;
    /**
     * Chooses which side of lockTimeBean the next picker result fills; the row click handlers set
     * it just before showing the picker.
     */
    private boolean isStartTime = false;
    /**
     * Row whose time is being picked; it stays null until a start or end is tapped.
     */
    private LockTimeBean lockTimeBean;
    private ImageView ivClose;
    private TextView tvSubmit;
    /**
     * Existing rule in edit mode; it must be non-null then, because both init methods read it and
     * submit reads its id.
     */
    private TimingLockBean timingLockBean;
    private boolean isEdit = false;
    private Context context;
    private OnAddDsLockListener onAddDsLockListener;

    public AddDsLockDialog(Context context, boolean isEdit, TimingLockBean timingLockBean) {
        super(context, 1f, 0, Gravity.BOTTOM);
        this.context = context;
        this.isEdit = isEdit;
        this.timingLockBean = timingLockBean;
    }

    @Override
    protected void onBindView() {
        rvWeek = getView(R.id.rvWeek);
        rvLockTime = getView(R.id.rvLockTime);
        ivClose = getView(R.id.ivClose);
        tvSubmit = getView(R.id.tvSubmit);
        LinearLayoutManager weekManager = new LinearLayoutManager(context);
        weekManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        rvWeek.setLayoutManager(weekManager);
        // The picker is created before initLockTimeData, whose row handlers show it.
        timeSelectPickerDialog = new TimeSelectPickerDialog(context);
        timeSelectPickerDialog.setOnTimeListener(this);
        rvLockTime.setLayoutManager(new LinearLayoutManager(context));
        ivClose.setOnClickListener(view -> dismiss());
        initWeekData();
        initLockTimeData();
        tvSubmit.setOnClickListener(view -> submit());

    }

    /**
     * Example: with Monday and Wednesday selected the loop builds "1,3,", and the trim leaves
     * "1,3"; with no day selected a toast is shown and the dialog stays open.
     */
    private void submit() {
        String weeks = "";
        for (int i = 0; i < weekBeans.size(); i++) {
            if (weekBeans.get(i).isSelect) {
                weeks = weeks + weekBeans.get(i).id + ",";
            }
        }
        if (!TextUtils.isEmpty(weeks)) {
            weeks = weeks.substring(0, weeks.length() - 1);
        } else {
            ToastUtils.showToast("请选择生效日期");
            return;
        }
        for (int i = 0; i < lockTimeBeans.size(); i++) {
            // A time with no text is not yet picked; 00:00 is a picked start. Checking stops at
            // the first bad row, and nothing is sent.
            if (TextUtils.isEmpty(lockTimeBeans.get(i).startTime) || TextUtils.isEmpty(lockTimeBeans.get(i).endTime)) {
                ToastUtils.showToast("请补全锁屏时间");
                return;
            }
            // Minutes must strictly increase, so equal times and ranges past midnight such as
            // 22:00 to 06:00 (1320 to 360) are rejected.
            if (lockTimeBeans.get(i).endMine <= lockTimeBeans.get(i).startMine) {
                ToastUtils.showToast("结束时间必须大于开始时间");
                return;
            }
        }

        // Rows are copied in list order, minutes since midnight becoming begin and end times.
        List<TimingLockBean.TimeBean> timeBeans = new ArrayList<>();
        for (int i = 0; i < lockTimeBeans.size(); i++) {
            TimingLockBean.TimeBean timeBean = new TimingLockBean.TimeBean();
            timeBean.setBeginTime(lockTimeBeans.get(i).startMine);
            timeBean.setEndTime(lockTimeBeans.get(i).endMine);
            timeBeans.add(timeBean);
        }
        // This local shadows the field, so in edit mode only the original's id is reused and
        // everything else is rebuilt from the dialog.
        TimingLockBean timingLockBean = new TimingLockBean();
        timingLockBean.setUseStrategy(weeks);
        timingLockBean.setTime(timeBeans);
        // With no listener set, the dialog still dismisses and the input is dropped.
        if (onAddDsLockListener != null) {
            if (!isEdit) {
                onAddDsLockListener.onAddDsLockClick(timingLockBean);
            } else {
                onAddDsLockListener.onUpdateDsLockClick(this.timingLockBean.getId(), timingLockBean);
            }
        }
        dismiss();
    }

    private void initWeekData() {
        // Ids 1 to 7 run Monday to Sunday and are what submit joins.
        weekBeans.add(new WeekBean(1, "周一", false));
        weekBeans.add(new WeekBean(2, "周二", false));
        weekBeans.add(new WeekBean(3, "周三", false));
        weekBeans.add(new WeekBean(4, "周四", false));
        weekBeans.add(new WeekBean(5, "周五", false));
        weekBeans.add(new WeekBean(6, "周六", false));
        weekBeans.add(new WeekBean(7, "周日", false));
        if (isEdit) {
            // Saved days are compared as strings, e.g. "1,3" selects ids 1 and 3; an entry with
            // spaces such as " 3" matches nothing.
            String[] dayIds = timingLockBean.getUseStrategy().split(",");
            for (int i = 0; i < weekBeans.size(); i++) {
                for (int j = 0; j < dayIds.length; j++) {
                    if ((dayIds[j] + "").equals(weekBeans.get(i).id + "")) {
                        weekBeans.get(i).isSelect = true;
                    }
                }
            }
        }
        weekAdapter = new WeekAdapter(weekBeans);
        rvWeek.setAdapter(weekAdapter);
        weekAdapter.setItemListener(new ItemListener<WeekBean>() {
            @Override
            public void onItemClick(View view, WeekBean weekBean, int position) {
                // A tap toggles the day; the whole list is redrawn.
                if (weekBean.isSelect) {
                    weekBean.isSelect = false;
                } else {
                    weekBean.isSelect = true;
                }
                weekAdapter.notifyDataSetChanged();
            }

            @Override
            public boolean onItemLongClick(View view, WeekBean weekBean, int position) {
                return false;
            }
        });
    }

    private void initLockTimeData() {
        if (!isEdit) {
            // A new rule starts with one empty row built with 1, the value preloaded first rows
            // also get.
            lockTimeBeans.add(new LockTimeBean(1));
        } else {
            // begin/end times are minutes since midnight
            for (int i = 0; i < timingLockBean.getTime().size(); i++) {
                TimingLockBean.TimeBean timeBean = timingLockBean.getTime().get(i);
                // Example: 510 minutes gives hour 8 and minute 30, shown as "08:30".
                int startHour = (int) (timeBean.getBeginTime() / 60);
                int startMinute = (int) (timeBean.getBeginTime() % 60);
                int endHour = (int) (timeBean.getEndTime() / 60);
                int endMinute = (int) (timeBean.getEndTime() % 60);
                // Values under 10 get a leading zero; hours are not limited to 23.
                String startText = (startHour < 10 ? ("0" + startHour) : startHour) + ":" + (startMinute < 10 ? ("0" + startMinute) : startMinute);
                String endText = (endHour < 10 ? ("0" + endHour) : endHour) + ":" + (endMinute < 10 ? ("0" + endMinute) : endMinute);
                // The first preloaded row gets 1 and later rows 2, matching rows added by
                // onJiaClick.
                if (i == 0) {
                    lockTimeBeans.add(new LockTimeBean(startText, endText, (int) timeBean.getBeginTime(), (int) timeBean.getEndTime(), 1));
                } else {
                    lockTimeBeans.add(new LockTimeBean(startText, endText, (int) timeBean.getBeginTime(), (int) timeBean.getEndTime(), 2));
                }
            }

        }
        lockTimeAdapter = new LockTimeAdapter(lockTimeBeans);
        rvLockTime.setAdapter(lockTimeAdapter);
        lockTimeAdapter.setOnLockTimeListener(new LockTimeAdapter.OnLockTimeListener() {
            @Override
            public void onStartTimeClick(LockTimeBean lockTimeBean) {
                isStartTime = true;
                AddDsLockDialog.this.lockTimeBean = lockTimeBean;
                timeSelectPickerDialog.show();
            }

            @Override
            public void onEndTimeClick(LockTimeBean lockTimeBean) {
                isStartTime = false;
                AddDsLockDialog.this.lockTimeBean = lockTimeBean;
                timeSelectPickerDialog.show();
            }

            @Override
            public void onJiaClick() {
                // Added rows are blank, so submit refuses them until both times are picked.
                lockTimeBeans.add(new LockTimeBean(2));
                lockTimeAdapter.notifyDataSetChanged();
            }

            @Override
            public void onJianClick(LockTimeBean lockTimeBean) {
                // If every row is removed, submit's row checks pass and an empty time list is
                // sent.
                lockTimeBeans.remove(lockTimeBean);
                lockTimeAdapter.notifyDataSetChanged();
            }
        });

    }

    @Override
    public void onTimeSureClick(String hour, String minute) {
        // Example: "07" and "45" give 7*60+45 = 465; the text keeps the picker's strings as they
        // are.
        int mine = Integer.parseInt(hour) * 60 + Integer.parseInt(minute);
        if (isStartTime) {
            lockTimeBean.startTime = hour + ":" + minute;
            lockTimeBean.startMine = mine;
        } else {
            lockTimeBean.endTime = hour + ":" + minute;
            lockTimeBean.endMine = mine;
        }
        lockTimeAdapter.notifyDataSetChanged();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.dialog_add_ds_lock;
    }

    public void setOnAddDsLockListener(OnAddDsLockListener onAddDsLockListener) {
        this.onAddDsLockListener = onAddDsLockListener;
    }

    /**
     * Add gets the new rule; update gets the edited rule's id together with a freshly built bean.
     */
    public interface OnAddDsLockListener {
        void onAddDsLockClick(TimingLockBean timingLockBean);

        void onUpdateDsLockClick(String id, TimingLockBean timingLockBean);
    }
}
