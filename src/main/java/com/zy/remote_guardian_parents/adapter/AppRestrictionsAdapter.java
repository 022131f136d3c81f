/*
 * Lists one row per restriction bean, showing its name beside its allowed time as formatted by
 * getTimeFormat. The single style matches every bean, so there is no empty-state row.
 */
package com.zy.remote_guardian_parents.adapter;

import android.widget.TextView;

import com.plw.commonlibrary.view.adapter.RViewAdapter;
import com.plw.commonlibrary.view.adapter.RViewHolder;
import com.plw.commonlibrary.view.adapter.RViewItem;
import com.zy.remote_guardian_parents.R;
import com.zy.remote_guardian_parents.entity.AppRestrictionsBean;

import java.util.List;

public class AppRestrictionsAdapter extends RViewAdapter<AppRestrictionsBean> {

    public AppRestrictionsAdapter(List<AppRestrictionsBean> dataList) {
        super(dataList);
        addItemStyles(new AppRestrictionsViewHolder());
    }

    class AppRestrictionsViewHolder implements RViewItem<AppRestrictionsBean> {

        @Override
        public void convert(RViewHolder holder, AppRestrictionsBean appRestrictionsBean, int position) {
            TextView tvWeek = holder.getView(R.id.tvWeek);
            TextView tvTime = holder.getView(R.id.tvTime);

            tvWeek.setText(appRestrictionsBean.getName());
            tvTime.setText(getTimeFormat(appRestrictionsBean.getMine()));
        }

        @Override
        public int getItemLayout() {
            return R.layout.adapter_app_restrictions;
        }

        @Override
        public boolean isItemView(AppRestrictionsBean appRestrictionsBean, int position) {
            return true;
        }

        @Override
        public boolean openClick() {
            return true;
        }
    }

    /**
     * Treats count as minutes. For example, 135 gives 2小时15分. 45 gives only 45分, because the hour
     * part is dropped when it is zero. Zero or any negative count keeps the 禁止 text.
     */
    private String getTimeFormat(long count) {
        String text = "禁止";
        if (count > 0) {
            int hour = (int) (count / 60);
            int min = (int) ((count % 60));
            if (hour == 0) {
                text = min + "分";
            } else {
                text = hour + "小时" + min + "分";
            }
        }
        return text;
    }
}
