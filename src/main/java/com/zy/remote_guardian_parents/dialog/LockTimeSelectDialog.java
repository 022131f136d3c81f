/*
 * Lets the user pick a lock duration and turns it into a lock period that starts now. It opens
 * TimeSelectPickerDialog, receives the hours and minutes through onTimeSureClick, and shows the
 * start and end clock times. Both times are stored as minutes since midnight, as decimal strings.
 * Submit always dismisses the dialog, then passes both values to the listener once a duration has
 * been picked.
 */
package com.zy.remote_guardian_parents.dialog;

import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import com.bigkoo.pickerview.view.TimePickerView;
import com.plw.commonlibrary.utils.ToastUtils;
import com.plw.commonlibrary.view.weigit.CustomDialog;
import com.zy.remote_guardian_parents.R;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class LockTimeSelectDialog extends CustomDialog implements TimeSelectPickerDialog.OnTimeListener {

    public void setOnLockTimeListener(OnLockTimeListener onLockTimeListener) {
        this.onLockTimeListener = onLockTimeListener;
    }

    public interface OnLockTimeListener {
        void onLockTimeClick(String startTime,String endTime);
    }

    private OnLockTimeListener onLockTimeListener;

    private Context context;

    private TextView tvSdTime;

    private TimePickerView timePickerView;

    private TextView tvSubmit;

    private TextView tvStartTime;

    private TextView tvEndTime;

    private TimeSelectPickerDialog timeSelectPickerDialog;

    /**
     * Stays null until a duration is picked; submit checks both times for this.
     */
    private String startTime;

    private String endTime;

    public LockTimeSelectDialog(Context context) {
        super(context, 1.0F, 0.0F, Gravity.BOTTOM);
        this.context = context;
    }

    @Override
    protected void onBindView() {
        tvSdTime = getView(R.id.tvSdTime);
        tvStartTime = getView(R.id.tvStartTime);
        tvEndTime = getView(R.id.tvEndTime);
        tvSubmit = getView(R.id.tvSubmit);
        tvSdTime.setOnClickListener(onClickListener);
        tvSubmit.setOnClickListener(onClickListener);
        timeSelectPickerDialog = new TimeSelectPickerDialog(context);
        timeSelectPickerDialog.setOnTimeListener(this);
        // Shows the current time as the start before any duration is picked.
        setTimeText(tvStartTime, new Date());
    }

    @Override
    public void onTimeSureClick(String hour, String minute) {
        tvSdTime.setText(hour + ":" + minute);
        int h = Integer.parseInt(hour);
        int m = Integer.parseInt(minute);
        Date date = new Date();
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        // The default Calendar is lenient, so overflowing fields roll into the next day. Example:
        // 22:50 plus 1 h 30 sets minute 80 and gives 00:20.
        calendar.set(Calendar.HOUR_OF_DAY, calendar.get(Calendar.HOUR_OF_DAY) + h);
        calendar.set(Calendar.MINUTE, calendar.get(Calendar.MINUTE) + m);
        setTimeText(tvStartTime, date);
        setTimeText(tvEndTime, calendar.getTime());
        // Both ends are formatted as HH:mm and then parsed back into minute counts below.
        startTime = getTime(date);
        endTime = getTime(calendar.getTime());
        String[] startParts = startTime.split(":");
        String[] endParts = endTime.split(":");
        // An end time below the start time means the period crossed midnight, so 24 hours are
        // added to the end. Example: start 23:30 and end 00:15 give "1410" and "1455".
        if (Integer.parseInt(endParts[0]) * 60 + Integer.parseInt(endParts[1]) < Integer.parseInt(startParts[0]) * 60 + Integer.parseInt(startParts[1])){
            startTime = ""+(Integer.parseInt(startParts[0]) * 60 + Integer.parseInt(startParts[1]));
            endTime = ""+((Integer.parseInt(endParts[0])+24) * 60 + Integer.parseInt(endParts[1]));
        }else {
            startTime = ""+(Integer.parseInt(startParts[0]) * 60 + Integer.parseInt(startParts[1]));
            endTime = ""+(Integer.parseInt(endParts[0]) * 60 + Integer.parseInt(endParts[1]));
        }

    }

    private void setTimeText(TextView textView,Date date){
        SimpleDateFormat format = new SimpleDateFormat("HH:mm");
        textView.setText(format.format(date));
    }

    private String getTime(Date date){
        SimpleDateFormat format = new SimpleDateFormat("HH:mm");
        return format.format(date);
    }

    View.OnClickListener onClickListener  = (view)-> {
         switch(view.getId()){
            case R.id.tvSdTime:
                timeSelectPickerDialog.show();
                break;
            // The dialog is dismissed before the check. Without a pick, a toast asks for a lock
            // time, but only when a listener is set.
            case R.id.tvSubmit:
                dismiss();
                if(onLockTimeListener != null){
                    if (!TextUtils.isEmpty(startTime) && !TextUtils.isEmpty(endTime)){
                        onLockTimeListener.onLockTimeClick(startTime,endTime);
                    }else{
                        ToastUtils.showToast("请选择锁屏时间");
                    }
                }
                break;
        }
    };


    @Override
    protected int getLayoutId() {
        return R.layout.dialog_lock_time_select;
    }
}
