/*
 * Lists lock time periods, each row showing a start time, an end time and one action icon whose
 * meaning depends on the bean's viewType. A bean with viewType 1 shows the add image, and tapping
 * it calls onJiaClick with no bean. Any other viewType shows the remove image and passes its bean
 * to onJianClick. Tapping either time text reports that row's bean.
 */
package com.zy.remote_guardian_parents.adapter;

import android.widget.ImageView;
import android.widget.TextView;

import com.plw.commonlibrary.view.adapter.RViewAdapter;
import com.plw.commonlibrary.view.adapter.RViewHolder;
import com.plw.commonlibrary.view.adapter.RViewItem;
import com.zy.remote_guardian_parents.R;
import com.zy.remote_guardian_parents.entity.LockTimeBean;

import java.util.List;

public class LockTimeAdapter extends RViewAdapter<LockTimeBean> {

    public LockTimeAdapter(List<LockTimeBean> dataList) {
        super(dataList);
        addItemStyles(new LockTimeViewHolder());
    }

    class LockTimeViewHolder implements RViewItem<LockTimeBean> {

        @Override
        public boolean isItemView(LockTimeBean lockTimeBean, int position) {
            return true;
        }

        @Override
        public void convert(RViewHolder holder, LockTimeBean lockTimeBean, int position) {
            TextView tvStartTime = holder.getView(R.id.tvStartTime);
            TextView tvEndTime = holder.getView(R.id.tvEndTime);
            ImageView ivCz = holder.getView(R.id.ivCz);

            // startTime and endTime are shown exactly as stored, with no formatting or validation
            // in this adapter.
            tvStartTime.setText(lockTimeBean.startTime);
            tvEndTime.setText(lockTimeBean.endTime);

            if (lockTimeBean.viewType == 1) {
                ivCz.setImageResource(R.mipmap.icon_time_jia);
            } else {
                ivCz.setImageResource(R.mipmap.icon_time_jian);
            }

            // The tap reads the bean's viewType and the listener field at that moment, so the
            // action follows their current values rather than those at bind time.
            ivCz.setOnClickListener(v -> {
                if (onLockTimeListener != null) {
                    if (lockTimeBean.viewType == 1) {
                        onLockTimeListener.onJiaClick();
                    } else {
                        onLockTimeListener.onJianClick(lockTimeBean);
                    }
                }
            });

            tvStartTime.setOnClickListener(v -> {
                if (onLockTimeListener != null) {
                    onLockTimeListener.onStartTimeClick(lockTimeBean);
                }
            });

            tvEndTime.setOnClickListener(v -> {
                if (onLockTimeListener != null) {
                    onLockTimeListener.onEndTimeClick(lockTimeBean);
                }
            });
        }

        @Override
        public int getItemLayout() {
            return R.layout.adapter_lock_time;
        }

        @Override
        public boolean openClick() {
            return false;
        }
    }

    /**
     * Null by default, and while it is unset, taps on the icon and on both time texts do nothing.
     */
    private OnLockTimeListener onLockTimeListener;

    public void setOnLockTimeListener(OnLockTimeListener listener) {
        this.onLockTimeListener = listener;
    }

    public interface OnLockTimeListener {
        void onJiaClick();

        void onJianClick(LockTimeBean lockTimeBean);

        void onStartTimeClick(LockTimeBean lockTimeBean);

        void onEndTimeClick(LockTimeBean lockTimeBean);
    }
}
