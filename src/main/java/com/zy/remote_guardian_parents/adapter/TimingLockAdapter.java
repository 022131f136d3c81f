/*
 * Lists scheduled screen-lock rules, each showing its weekdays and one or more lock periods. Beans
 * with view type 1 bind a placeholder, and beans with view type 2 bind a rule row with edit and
 * delete buttons. Taps on those buttons reach the OnTimingLockListener, if one is set. getTime
 * formats the periods from minute counts and getWeeks turns day codes into labels.
 */
package com.zy.remote_guardian_parents.adapter;

import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.TextView;

import com.plw.commonlibrary.view.adapter.RViewAdapter;
import com.plw.commonlibrary.view.adapter.RViewHolder;
import com.plw.commonlibrary.view.adapter.RViewItem;
import com.plw.commonlibrary.view.weigit.BoldTextView;
import com.zy.remote_guardian_parents.R;
import com.zy.remote_guardian_parents.entity.TimingLockBean;

import java.util.List;

/**
 * @description 定时锁屏
 */
public class TimingLockAdapter extends RViewAdapter<TimingLockBean> {

    public TimingLockAdapter(List<TimingLockBean> lockBeans) {
        super(lockBeans);
        addItemStyles(new TimingLockViewHolder());
        addItemStyles(new EmptyViewHolder());
    }

    private OnTimingLockListener onTimingLockListener;

    public void setOnTimingLockListener(OnTimingLockListener onTimingLockListener) {
        this.onTimingLockListener = onTimingLockListener;
    }

    public interface OnTimingLockListener {

        void onTimingDeleteClick(TimingLockBean lockBean);

        void onTimingEditClick(TimingLockBean lockBean);
    }


    /**
     * Each period is formatted as HH:mm-HH:mm with zero padding, and the periods are joined with
     * commas. Begin and end are minute counts, so 480 and 510 give 08:00-08:30, and two periods
     * give something like 08:00-08:30,20:00-21:00. Null or empty input gives an empty string.
     */
    private String getTime(List<TimingLockBean.TimeBean> time) {
        String str = "";
        StringBuilder stringBuilder = new StringBuilder();
        if (time == null || time.size() == 0)
            return str;
        for (int i = 0; i < time.size(); i++) {
            // The cast truncates any fraction, and hours are not wrapped at 24, so 1500 minutes
            // prints as 25:00.
            int hour = (int) (time.get(i).getBeginTime() / 60);
            int minutes = (int) (time.get(i).getBeginTime() % 60);
            int hourEnd = (int) (time.get(i).getEndTime() / 60);
            int minutesEnd = (int) (time.get(i).getEndTime() % 60);
            stringBuilder.append(hour < 10 ? "0" + hour : hour)
                    .append(":").append(minutes < 10 ? "0" + minutes : minutes)
                    .append("-")
                    .append(hourEnd < 10 ? "0" + hourEnd : hourEnd)
                    .append(":")
                    .append(minutesEnd < 10 ? "0" + minutesEnd : minutesEnd)
                    .append(",");
        }
        str = stringBuilder.toString();
        // This drops the trailing comma the loop leaves. Each pass appends text, so the check
        // holds whenever the list is non-empty.
        if (!TextUtils.isEmpty(str)) {
            str = str.substring(0, stringBuilder.length() - 1);
        }
        return str;
    }

    /**
     * This uses the same weekday mapping as the time-limit adapter. Codes 1 to 7 become Monday to
     * Sunday labels, seven entries of any value give the every-day label, null or empty gives an
     * empty string, and unknown codes are skipped.
     */
    private String getWeeks(String weeks) {
        if (TextUtils.isEmpty(weeks)) return "";

        String des = "";

        String[] split = weeks.split(",");
        if (split.length == 7)
            return "每天";

        for (int i = 0; i < split.length; i++) {
            if (split[i].equals("1")) {
                des = des + "周一  ";
            }
            if (split[i].equals("2")) {
                des = des + "周二  ";
            }
            if (split[i].equals("3")) {
                des = des + "周三  ";
            }
            if (split[i].equals("4")) {
                des = des + "周四  ";
            }
            if (split[i].equals("5")) {
                des = des + "周五  ";
            }
            if (split[i].equals("6")) {
                des = des + "周六  ";
            }
            if (split[i].equals("7")) {
                des = des + "周日  ";
            }

        }
        return des;
    }

    class EmptyViewHolder implements RViewItem<TimingLockBean> {

        @Override
        public int getItemLayout() {
            return R.layout.adapter_empty;
        }

        @Override
        public boolean isItemView(TimingLockBean timingLockBean, int position) {
            // Here view type 1 is the placeholder and view type 2 is the rule row, rather than the
            // named constants the other adapters compare against.
            return timingLockBean.getViewType() == 1;
        }

        @Override
        public boolean openClick() {
            return false;
        }

        @Override
        public void convert(RViewHolder holder, TimingLockBean timingLockBean, int position) {
            TextView tvDes = holder.getView(R.id.tvDes);
            tvDes.setText("暂无定时锁屏策略");
        }
    }


    class TimingLockViewHolder implements RViewItem<TimingLockBean> {

        @Override
        public int getItemLayout() {
            return R.layout.adapter_timing_lock;
        }

        @Override
        public boolean isItemView(TimingLockBean timingLockBean, int position) {
            return timingLockBean.getViewType() == 2;
        }

        @Override
        public boolean openClick() {
            return false;
        }

        @Override
        public void convert(RViewHolder holder, TimingLockBean timingLockBean, int position) {
            ImageView ivDelete = holder.getView(R.id.ivDelete);
            ImageView ivEdit = holder.getView(R.id.ivEdit);
            BoldTextView tvWeeks = holder.getView(R.id.tvWeeks);
            TextView tvTimes = holder.getView(R.id.tvTimes);

            tvWeeks.setText(getWeeks(timingLockBean.getUseStrategy()));
            tvTimes.setText(getTime(timingLockBean.getTime()));

            // The listener receives the record captured at bind time, so taps follow whatever item
            // is bound to the recycled view.
            ivDelete.setOnClickListener(view -> {
                if (onTimingLockListener != null)
                    onTimingLockListener.onTimingDeleteClick(timingLockBean);
            });
            ivEdit.setOnClickListener(view -> {
                if (onTimingLockListener != null)
                    onTimingLockListener.onTimingEditClick(timingLockBean);
            });
        }
    }
}
