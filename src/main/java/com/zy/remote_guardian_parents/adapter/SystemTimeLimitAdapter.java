/*
 * Lists usage time limits, each showing the weekdays it applies to and the allowed usage as hours
 * and minutes. Records of type CONTENT bind a row with edit and delete buttons, and records of
 * type EMPTY bind a placeholder. Both taps hand the record to the OnLimitListener, if one is set.
 * Two private helpers turn the day codes and minute counts into text.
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
import com.zy.remote_guardian_parents.entity.SystemTimeLimitBean;

import java.util.List;

/**
 * @description 时间限制策略
 */
public class SystemTimeLimitAdapter extends RViewAdapter<SystemTimeLimitBean> {

    public SystemTimeLimitAdapter(List<SystemTimeLimitBean> listBeans) {
        super(listBeans);
        addItemStyles(new SystemTimeLimitViewHolder());
        addItemStyles(new EmptyViewHolder());
    }

    /**
     * This splits a minute count into hours and leftover minutes, with no padding. For example,
     * 135 gives 2 hours 15 minutes and 0 gives 0 hours 0 minutes.
     */
    private String getTimes(int times) {
        int hours = times / 60;
        int miu = times % 60;
        return hours + "小时" + miu + "分";
    }

    private OnLimitListener onLimitListener;

    public void setOnLimitListener(OnLimitListener onLimitListener) {
        this.onLimitListener = onLimitListener;
    }

    public interface OnLimitListener {

        void onLimitDeleteClick(SystemTimeLimitBean listBean);

        void onLimitUpdateClick(SystemTimeLimitBean listBean);
    }


    /**
     * This turns a comma-separated list of day codes, where 1 is Monday and 7 is Sunday, into
     * weekday labels that each end in two spaces. Null or empty input gives an empty string.
     */
    private String getWeeks(String weeks) {
        if (TextUtils.isEmpty(weeks)) return "";

        String des = "";

        String[] split = weeks.split(",");
        // Exactly seven entries are shown as the every-day label, without checking which codes
        // they are.
        if (split.length == 7)
            return "每天";

        // Labels follow the input order and unknown codes are skipped. For example, "3,1" gives
        // Wednesday then Monday, and the trailing spaces are kept.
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

    class EmptyViewHolder implements RViewItem<SystemTimeLimitBean> {

        @Override
        public int getItemLayout() {
            return R.layout.adapter_empty;
        }

        @Override
        public boolean isItemView(SystemTimeLimitBean systemTimeLimitBean, int position) {
            return systemTimeLimitBean.getViewType() == SystemTimeLimitBean.EMPTY;
        }

        @Override
        public boolean openClick() {
            return false;
        }

        @Override
        public void convert(RViewHolder holder, SystemTimeLimitBean systemTimeLimitBean, int position) {
            TextView tvDes = holder.getView(R.id.tvDes);
            tvDes.setText("暂无时间限制策略");
        }
    }


    class SystemTimeLimitViewHolder implements RViewItem<SystemTimeLimitBean> {

        @Override
        public int getItemLayout() {
            return R.layout.adapter_system_time_limit;
        }

        @Override
        public boolean isItemView(SystemTimeLimitBean systemTimeLimitBean, int position) {
            return systemTimeLimitBean.getViewType() == SystemTimeLimitBean.CONTENT;
        }

        @Override
        public boolean openClick() {
            return false;
        }

        @Override
        public void convert(RViewHolder holder, SystemTimeLimitBean systemTimeLimitBean, int position) {

            BoldTextView tvName = holder.getView(R.id.tvName);
            TextView tvTimes = holder.getView(R.id.tvTimes);
            ImageView ivDelete = holder.getView(R.id.ivDelete);
            ImageView ivEdit = holder.getView(R.id.ivEdit);

            tvName.setText(getWeeks(systemTimeLimitBean.getUseStrategy()));
            // The usage time is read as a count of minutes.
            tvTimes.setText(getTimes(systemTimeLimitBean.getUsageTime()));

            ivDelete.setOnClickListener(view -> {
                if (onLimitListener != null)
                    onLimitListener.onLimitDeleteClick(systemTimeLimitBean);
            });
            ivEdit.setOnClickListener(view -> {
                if (onLimitListener != null)
                    onLimitListener.onLimitUpdateClick(systemTimeLimitBean);
            });
        }
    }
}
