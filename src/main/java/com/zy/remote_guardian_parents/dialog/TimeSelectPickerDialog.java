/*
 * Bottom-anchored dialog with two non-cyclic wheels for picking a time of day. The hour wheel
 * lists 24 labels from "00时" to "23时" and the minute wheel lists 60 labels from "00分" to "59分".
 * onBindView builds both label lists, attaches them to the wheels and keeps each wheel's selected
 * index in a field. The sure button closes the dialog and hands the two selected labels, with
 * their suffix removed, to the registered listener.
 */
package com.zy.remote_guardian_parents.dialog;

import android.content.Context;
import android.view.Gravity;
import android.widget.TextView;

import com.bigkoo.pickerview.adapter.ArrayWheelAdapter;
import com.contrarywind.view.WheelView;
import com.plw.commonlibrary.view.weigit.CustomDialog;
import com.zy.remote_guardian_parents.R;

import java.util.ArrayList;
import java.util.List;

public class TimeSelectPickerDialog extends CustomDialog {
    private WheelView wlHours, wlMine;
    private TextView tvCancel, tvSure;
    private List<String> wlHoursList = new ArrayList<>();
    private List<String> wlMineList = new ArrayList<>();

    /**
     * Starts at 0, so pressing sure without scrolling reports "00"; only the hour wheel's
     * selection callback changes it afterwards.
     */
    private int hoursIndex = 0;

    private int mineIndex = 0;



    public TimeSelectPickerDialog(Context context) {
        super(context, 1f, 0, Gravity.BOTTOM);

    }

    public interface OnTimeListener {
        void onTimeSureClick(String hours, String mine);
    }

    private OnTimeListener onTimeListener;

    public void setOnTimeListener(OnTimeListener onTimeListener) {
        this.onTimeListener = onTimeListener;
    }

    @Override
    protected void onBindView() {
        wlHours = getView(R.id.wlHour);
        wlMine = getView(R.id.wlMine);
        tvCancel = getView(R.id.tvCancel);
        tvSure = getView(R.id.tvSure);
        // initData appends to the lists, so it must run before the adapters are built from them
        // here.
        initData();
        wlHours.setCyclic(false);
        wlHours.setAdapter(new ArrayWheelAdapter(wlHoursList));
        wlHours.setItemsVisibleCount(8);
        wlHours.setTextSize(15);
        wlMine.setCyclic(false);
        wlMine.setAdapter(new ArrayWheelAdapter(wlMineList));
        wlMine.setItemsVisibleCount(8);
        wlMine.setTextSize(15);
        wlHours.setOnItemSelectedListener(index -> {
            hoursIndex = index;
        });
        wlMine.setOnItemSelectedListener(index -> {
            mineIndex = index;
        });
        tvCancel.setOnClickListener(v -> {
            dismiss();
        });
        tvSure.setOnClickListener(v -> {
            // The dialog closes before the listener runs, and cancel closes it without calling the
            // listener at all.
            dismiss();
            if (onTimeListener != null) {
                // Labels are stripped of their suffix but keep zero padding: hour index 7 gives
                // "07时" and then "07", minute index 5 gives "05".
                onTimeListener.onTimeSureClick(wlHoursList.get(hoursIndex).replace("时", ""), wlMineList.get(mineIndex).replace("分", ""));
            }
        });
    }

    /**
     * Pads values under 10 with a leading zero before adding the suffix, for example hour 7
     * becomes "07时" and hour 15 becomes "15时".
     */
    private void initData() {
        for (int hour = 0; hour < 24; hour++) {
            String hourStr = "";
            if (hour < 10) {
                hourStr = "0" + hour;
            } else {
                hourStr = hour + "";
            }
            wlHoursList.add(hourStr + "时");
        }
        for (int mine = 0; mine < 60; mine++) {
            String mineStr = "";
            if (mine < 10) {
                mineStr = "0" + mine;
            } else {
                mineStr = mine + "";
            }
            wlMineList.add(mineStr + "分");
        }
    }


    @Override
    protected int getLayoutId() {
        return R.layout.dialog_time_select_picker;
    }
}
