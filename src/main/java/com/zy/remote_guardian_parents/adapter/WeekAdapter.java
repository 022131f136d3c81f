/*
 * Renders a row of day-of-week chips from WeekBean items with one style that matches every item.
 * Each chip's width is set to a seventh of the usable screen width, and its look is switched by
 * the bean's isSelect flag.
 */
package com.zy.remote_guardian_parents.adapter;

import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.plw.commonlibrary.utils.DensityUtils;
import com.plw.commonlibrary.view.adapter.RViewAdapter;
import com.plw.commonlibrary.view.adapter.RViewHolder;
import com.plw.commonlibrary.view.adapter.RViewItem;
import com.zy.remote_guardian_parents.APP;
import com.zy.remote_guardian_parents.R;
import com.zy.remote_guardian_parents.entity.WeekBean;

import java.util.List;

public class WeekAdapter extends RViewAdapter<WeekBean> {

    private int itemWidth ;

    /**
     * The constructor sets itemWidth to the screen width less 76dp, divided by seven with integer
     * division; e.g. 1080 pixels with dip2px(76) returning 228 gives (1080 - 228) / 7 = 121
     * pixels, with the remainder dropped.
     */
    public WeekAdapter(List<WeekBean> dataList) {
        super(dataList);

        //每一条的宽度
        itemWidth = (APP.getContext().getResources().getDisplayMetrics().widthPixels -
                DensityUtils.dip2px(76)) / 7;

        addItemStyles(new WeekViewHolder());
    }

    class WeekViewHolder implements RViewItem<WeekBean> {

        @Override
        public boolean isItemView(WeekBean entity, int position) {
            return true;
        }

        @Override
        public int getItemLayout() {
            return R.layout.adapter_week;
        }

        @Override
        public boolean openClick() {
            return true;
        }

        @Override
        public void convert(RViewHolder holder, WeekBean item, int position) {
            RelativeLayout rl = holder.getView(R.id.reItem);
            TextView tv = holder.getView(R.id.tvWeek);

            // Only the width is overridden, so height comes from the adapter_week layout; the cast
            // requires reItem to be the row's root view in a RecyclerView.
            RecyclerView.LayoutParams layoutParams = (RecyclerView.LayoutParams) rl.getLayoutParams();
            layoutParams.width = itemWidth;
            rl.setLayoutParams(layoutParams);

            tv.setText(item.name);

            //选中的item处理
            if (item.isSelect) {
                // Selected chips get the accent background with white text; the else branch resets
                // both properties, so recycled chips lose any earlier selection styling.
                tv.setBackgroundResource(R.drawable.r24_color_accent_bg);
                tv.setTextColor(ContextCompat.getColor(APP.getContext(), R.color.color_ffffff));
            } else {
                tv.setBackgroundResource(R.drawable.r24_border_8a8a8a_bg);
                tv.setTextColor(ContextCompat.getColor(APP.getContext(), R.color.color_8d9dc0));
            }
        }
    }
}
