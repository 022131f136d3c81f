// Stand-in for Android-PickerView (com.bigkoo.pickerview): no registry serves it; only the members
// this app calls. A panel of WheelViews built in code, shown over the screen's bottom: one wheel
// per column the options' type turns on, kept inside the range; "确定" hands the picked Date to the
// listener, "取消" or a tap outside closes it. Built once, it keeps the last pick between shows.
package com.bigkoo.pickerview.view;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bigkoo.pickerview.adapter.ArrayWheelAdapter;
import com.bigkoo.pickerview.configure.PickerOptions;
import com.contrarywind.view.WheelView;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.List;

/**
 * Holds the picked time as six field values in value, with the range's ends split the same way
 * into start and end, and builds its views on the first show(). refresh recomputes each column in
 * turn: a column is held to a bound only while every earlier column sits on that bound, and
 * otherwise spans the field's full range. Hidden columns are clamped as well, but they get no
 * wheel. When a wheel stops, its value is stored and the later columns are refreshed;
 * setCurrentItem inside refresh can fire that listener and run refresh again. On submit, a
 * Calendar is built from value.
 */
public class TimePickerView {
    private static final int[] FIELDS = {Calendar.YEAR, Calendar.MONTH, Calendar.DAY_OF_MONTH,
            Calendar.HOUR_OF_DAY, Calendar.MINUTE, Calendar.SECOND};

    private final PickerOptions options;
    /** The picked year, month (0-11), day, hour, minute and second. */
    private final int[] value = new int[6];
    private final int[] start = new int[6];
    private final int[] end = new int[6];
    /** The value each wheel's first item stands for. */
    private final int[] lowest = new int[6];
    private final WheelView[] wheels = new WheelView[6];
    private FrameLayout root;

    public TimePickerView(PickerOptions options) {
        this.options = options;
    }

    public void show() {
        if (root == null) {
            build();
        }
        if (root.getParent() == null) {
            ViewGroup parent = options.decorView != null ? options.decorView
                    : ((Activity) options.context).findViewById(android.R.id.content);
            parent.addView(root);
        }
    }

    private void dismiss() {
        if (root.getParent() != null) {
            ((ViewGroup) root.getParent()).removeView(root);
        }
    }

    private void build() {
        Calendar date = options.date != null ? options.date : Calendar.getInstance();
        Calendar from = options.startDate;
        Calendar to = options.endDate;
        if (from == null || to == null) {
            from = new GregorianCalendar(1900, Calendar.JANUARY, 1, 0, 0, 0);
            to = new GregorianCalendar(2100, Calendar.DECEMBER, 31, 23, 59, 59);
        }
        for (int i = 0; i < 6; i++) {
            value[i] = date.get(FIELDS[i]);
            start[i] = from.get(FIELDS[i]);
            end[i] = to.get(FIELDS[i]);
        }

        Context context = options.context;
        int padding = dp(16);
        root = new FrameLayout(context);
        root.setBackgroundColor(0x66000000);
        root.setOnClickListener(v -> dismiss());
        LinearLayout panel = new LinearLayout(context);
        panel.setOrientation(LinearLayout.VERTICAL);
        panel.setBackgroundColor(Color.WHITE);
        panel.setClickable(true);
        root.addView(panel, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));

        FrameLayout bar = new FrameLayout(context);
        TextView cancel = button("取消", options.cancelColor, padding);
        cancel.setOnClickListener(v -> dismiss());
        bar.addView(cancel, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.START));
        TextView submit = button("确定", options.submitColor, padding);
        submit.setOnClickListener(v -> {
            Calendar picked = Calendar.getInstance();
            picked.clear();
            picked.set(value[0], value[1], value[2], value[3], value[4], value[5]);
            dismiss();
            options.timeSelectListener.onTimeSelect(picked.getTime(), null);
        });
        bar.addView(submit, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.END));
        panel.addView(bar);

        LinearLayout row = new LinearLayout(context);
        row.setPadding(padding, 0, padding, padding);
        for (int i = 0; i < 6; i++) {
            if (!options.type[i]) {
                continue;
            }
            final int column = i;
            WheelView wheel = new WheelView(context);
            wheel.setCyclic(false);
            wheel.setTextSize(options.textSizeContent);
            wheel.setDividerColor(options.dividerColor);
            if (options.labels != null && options.labels[i] != null && !options.labels[i].isEmpty()) {
                wheel.setLabel(options.labels[i]);
            }
            wheel.isCenterLabel(options.centerLabel);
            wheel.setOnItemSelectedListener(index -> {
                value[column] = lowest[column] + index;
                refresh(column + 1);
            });
            wheels[i] = wheel;
            row.addView(wheel, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        }
        panel.addView(row);
        refresh(0);
    }

    /**
     * Recomputes each column from the given one on: its range depends on the columns before it
     * (the days of the month, and the range's ends when the earlier columns sit on them).
     */
    private void refresh(int from) {
        for (int i = from; i < 6; i++) {
            int lo = samePrefix(start, i) ? start[i] : (i == 2 ? 1 : 0);
            int hi = samePrefix(end, i) ? end[i] : largest(i);
            value[i] = Math.max(lo, Math.min(hi, value[i]));
            lowest[i] = lo;
            if (wheels[i] != null) {
                List<String> items = new ArrayList<>();
                for (int v = lo; v <= hi; v++) {
                    // Months are kept 0-11 and shown 1-12.
                    items.add(String.valueOf(i == 1 ? v + 1 : v));
                }
                wheels[i].setAdapter(new ArrayWheelAdapter<>(items));
                wheels[i].setCurrentItem(value[i] - lo);
            }
        }
    }

    private boolean samePrefix(int[] bound, int column) {
        for (int i = 0; i < column; i++) {
            if (value[i] != bound[i]) {
                return false;
            }
        }
        return true;
    }

    private int largest(int column) {
        switch (column) {
            case 1:
                return Calendar.DECEMBER;
            case 2:
                return new GregorianCalendar(value[0], value[1], 1).getActualMaximum(Calendar.DAY_OF_MONTH);
            case 3:
                return 23;
            default:
                return 59;
        }
    }

    private TextView button(String text, int color, int padding) {
        TextView button = new TextView(options.context);
        button.setText(text);
        button.setTextColor(color);
        button.setTextSize(16);
        button.setPadding(padding, padding, padding, padding);
        return button;
    }

    private int dp(int dp) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, options.context.getResources().getDisplayMetrics());
    }
}
