// Stand-in for Android-PickerView (com.bigkoo.pickerview): no registry serves it; only the members
// this app calls. Hears the time picked when the user confirms a TimePickerView.
package com.bigkoo.pickerview.listener;

import android.view.View;

import java.util.Date;

public interface OnTimeSelectListener {

    /** v is the view the picker was shown for; show() here takes none, so it is null. */
    void onTimeSelect(Date date, View v);
}
