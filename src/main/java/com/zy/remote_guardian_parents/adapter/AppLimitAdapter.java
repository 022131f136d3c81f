/*
 * Renders a list of app-usage strategies, and each bean's view type picks its row. Type 2 shows
 * the strategy name, a weekday summary that getTimeWeek builds from the comma-separated usage
 * times, and delete and edit icons. Type 1 shows a fixed empty-list message. Both icons hand the
 * bound bean to the OnLimitListener held by the adapter, and a tap does nothing while no listener
 * is set.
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
import com.zy.remote_guardian_parents.entity.AppLimitBean;

import java.util.List;

public class AppLimitAdapter extends RViewAdapter<AppLimitBean> {

    /**
     * Both styles are registered here, and isItemView matches only types 2 and 1, so a bean with
     * any other view type is claimed by neither style.
     */
    public AppLimitAdapter(List<AppLimitBean> dataList) {
        super(dataList);
        addItemStyles(new AppLimitViewHolder());
        addItemStyles(new EmptyViewHolder());
    }

    /**
     * This field is read when an icon is tapped, not when the row is bound. A listener set after
     * binding therefore still receives taps from rows already on screen.
     */
    private OnLimitListener onLimitListener;

    public void setOnLimitListener(OnLimitListener onLimitListener) {
        this.onLimitListener = onLimitListener;
    }

    class AppLimitViewHolder implements RViewItem<AppLimitBean> {

        @Override
        public boolean isItemView(AppLimitBean appLimitBean, int position) {
            return appLimitBean.getViewType() == 2;
        }

        @Override
        public void convert(RViewHolder holder, AppLimitBean appLimitBean, int position) {
            BoldTextView tvName = holder.getView(R.id.tvName);
            TextView tvTimes = holder.getView(R.id.tvTimes);
            ImageView ivDelete = holder.getView(R.id.ivDelete);
            ImageView ivEdit = holder.getView(R.id.ivEdit);

            tvName.setText(appLimitBean.getStrategyName());
            tvTimes.setText(getTimeWeek(appLimitBean.getUsageTime()));

            ivDelete.setOnClickListener(v -> {
                if (onLimitListener != null) {
                    onLimitListener.onLimitDeleteClick(appLimitBean);
                }
            });
            ivEdit.setOnClickListener(v -> {
                if (onLimitListener != null) {
                    onLimitListener.onLimitUpdateClick(appLimitBean);
                }
            });
        }

        @Override
        public int getItemLayout() {
            return R.layout.adapter_app_limit;
        }

        @Override
        public boolean openClick() {
            return false;
        }
    }

    class EmptyViewHolder implements RViewItem<AppLimitBean> {

        @Override
        public boolean isItemView(AppLimitBean appLimitBean, int position) {
            return appLimitBean.getViewType() == 1;
        }

        @Override
        public void convert(RViewHolder holder, AppLimitBean appLimitBean, int position) {
            TextView tvDes = holder.getView(R.id.tvDes);
            tvDes.setText("暂无策略");
        }

        @Override
        public int getItemLayout() {
            return R.layout.adapter_empty;
        }

        @Override
        public boolean openClick() {
            return false;
        }
    }

    /**
     * Turns usage times into a label for each position 0 to 6 (Monday to Sunday) whose value is
     * zero or less. For example, "120,0,90,90,90,90,0" yields the Tuesday and Sunday labels, each
     * followed by two spaces. Entries past the seventh are skipped because no index check matches
     * them. A blank or non-integer entry within the first seven makes Long.parseLong throw
     * NumberFormatException.
     */
    private String getTimeWeek(String usageTime) {
        if (TextUtils.isEmpty(usageTime)) {
            return "";
        }
        String closedDays = "";
        String[] split = usageTime.split(",");
        for (int i = 0; i < split.length; i++) {
            if (i == 0 && Long.parseLong(split[i]) <= 0) {
                closedDays += "周一禁止  ";
            }
            if (i == 1 && Long.parseLong(split[i]) <= 0) {
                closedDays += "周二禁止  ";
            }
            if (i == 2 && Long.parseLong(split[i]) <= 0) {
                closedDays += "周三禁止  ";
            }
            if (i == 3 && Long.parseLong(split[i]) <= 0) {
                closedDays += "周四禁止  ";
            }
            if (i == 4 && Long.parseLong(split[i]) <= 0) {
                closedDays += "周五禁止  ";
            }
            if (i == 5 && Long.parseLong(split[i]) <= 0) {
                closedDays += "周六禁止  ";
            }
            if (i == 6 && Long.parseLong(split[i]) <= 0) {
                closedDays += "周日禁止  ";
            }
        }
        // When no day is closed the string stays empty, so the every-day-open text is returned
        // instead.
        return TextUtils.isEmpty(closedDays) ? "每日开放" : closedDays;
    }

    /**
     * Callbacks receive the bean bound to the tapped row, and the adapter itself neither removes
     * nor changes anything.
     */
    public interface OnLimitListener {
        void onLimitDeleteClick(AppLimitBean appLimitBean);

        void onLimitUpdateClick(AppLimitBean appLimitBean);
    }
}
