// Stand-in for Android-PickerView (com.bigkoo.pickerview): no registry serves it; only the members
// this app calls. The options a TimePickerBuilder collects for its TimePickerView.
package com.bigkoo.pickerview.configure;

import android.content.Context;
import android.graphics.Color;
import android.view.ViewGroup;

import com.bigkoo.pickerview.listener.OnTimeSelectListener;

import java.util.Calendar;

public class PickerOptions {
    public Context context;
    public OnTimeSelectListener timeSelectListener;
    /** Which of year, month, day, hour, minute, second get a wheel. */
    public boolean[] type = {true, true, true, true, true, true};
    /** Units drawn after each column's items; null or "" for none. */
    public String[] labels;
    public boolean centerLabel = true;
    public int cancelColor = Color.BLACK;
    public int submitColor = Color.BLACK;
    public int dividerColor = Color.LTGRAY;
    /** In sp. */
    public int textSizeContent = 18;
    /** Null: now. */
    public Calendar date;
    /** Null: 1900-01-01 to 2100-12-31. */
    public Calendar startDate;
    public Calendar endDate;
    /** Where the picker is shown; null: the activity's content view. */
    public ViewGroup decorView;
}
