/*
 * Lays out VIP plan cards from VipBean items with a single style that matches every row, sizing
 * each card so three fit across the screen and highlighting the card whose isSelect flag is set.
 * Card width and height are computed once in the constructor from the application context's
 * display metrics and applied to each card as it is bound.
 */
package com.zy.remote_guardian_parents.adapter;

import android.annotation.SuppressLint;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.plw.commonlibrary.utils.DensityUtils;
import com.plw.commonlibrary.view.adapter.RViewAdapter;
import com.plw.commonlibrary.view.adapter.RViewHolder;
import com.plw.commonlibrary.view.adapter.RViewItem;
import com.zy.remote_guardian_parents.APP;
import com.zy.remote_guardian_parents.R;
import com.zy.remote_guardian_parents.entity.VipBean;

import java.util.List;

public class VipInfoAdapter extends RViewAdapter<VipBean> {

    private int width;
    private int height;

    public VipInfoAdapter(List<VipBean> dataList) {
        super(dataList);
        // Width is the screen width minus 60dp of margins, split in three with integer division;
        // e.g. a 1080-pixel-wide screen where dip2px(60) yields 180 gives (1080 - 180) / 3 = 300
        // pixels per card.
        width = (APP.getContext().getResources().getDisplayMetrics().widthPixels - DensityUtils.dip2px(60)) / 3;
        // Height is a fixed 120dp converted to pixels, the same for every card.
        height = DensityUtils.dip2px(120);
        addItemStyles(new VipViewHolder());
    }

    class VipViewHolder implements RViewItem<VipBean> {

        @Override
        public boolean isItemView(VipBean entity, int position) {
            return true;
        }

        @Override
        public int getItemLayout() {
            return R.layout.adapter_vip;
        }

        @Override
        public boolean openClick() {
            return true;
        }

        @SuppressLint("SetTextI18n")
        @Override
        public void convert(RViewHolder holder, VipBean item, int position) {

            LinearLayout llItem = holder.getView(R.id.llItem);
            // The cast requires llItem to be the item's root view inside a RecyclerView; layout
            // params from any other parent type would throw ClassCastException.
            RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) llItem.getLayoutParams();
            params.width = width;
            params.height = height;
            llItem.setLayoutParams(params);

            TextView tvTitle = holder.getView(R.id.tvTitle);
            TextView tvBi = holder.getView(R.id.tvBi);
            TextView tvMoney = holder.getView(R.id.tvMoney);
            TextView tvDes = holder.getView(R.id.tvDes);

            // Selection changes the background drawable, the title colour and the description
            // colour; tvBi and tvMoney get the same colours in both branches, and tvBi receives no
            // text here, so it keeps whatever the layout gives it.
            if (item.isSelect()) {
                llItem.setBackground(ContextCompat.getDrawable(llItem.getContext(), R.drawable.r12_vip_selete_bg));
                tvTitle.setTextColor(ContextCompat.getColor(llItem.getContext(), R.color.color_000000));
                tvBi.setTextColor(ContextCompat.getColor(llItem.getContext(), R.color.color_8B837B));
                tvMoney.setTextColor(ContextCompat.getColor(llItem.getContext(), R.color.color_D7A25E));
                tvDes.setTextColor(ContextCompat.getColor(llItem.getContext(), R.color.color_b39069));
            } else {
                llItem.setBackground(ContextCompat.getDrawable(llItem.getContext(), R.drawable.r12_vip_unselete_bg));
                tvTitle.setTextColor(ContextCompat.getColor(llItem.getContext(), R.color.color_3A3A3E));
                tvBi.setTextColor(ContextCompat.getColor(llItem.getContext(), R.color.color_8B837B));
                tvMoney.setTextColor(ContextCompat.getColor(llItem.getContext(), R.color.color_D7A25E));
                tvDes.setTextColor(ContextCompat.getColor(llItem.getContext(), R.color.color_8B837B));
            }

            // Both branches set every colour and the background on each bind, so a recycled card
            // that was selected before is restyled correctly.
            tvTitle.setText(item.getTitle());
            tvMoney.setText(item.getMoney());
            tvDes.setText(item.getDes());
        }
    }
}
