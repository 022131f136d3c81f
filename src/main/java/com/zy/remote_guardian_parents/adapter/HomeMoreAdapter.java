/*
 * Shows the more entries as icon-and-label tiles with a fixed width, so that four fit across the
 * screen. Every bean uses the same tile style.
 */
package com.zy.remote_guardian_parents.adapter;

import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.plw.commonlibrary.utils.DensityUtils;
import com.plw.commonlibrary.view.adapter.RViewAdapter;
import com.plw.commonlibrary.view.adapter.RViewHolder;
import com.plw.commonlibrary.view.adapter.RViewItem;
import com.plw.commonlibrary.view.weigit.BoldTextView;
import com.zy.remote_guardian_parents.APP;
import com.zy.remote_guardian_parents.R;
import com.zy.remote_guardian_parents.entity.HomeMoreBean;

import java.util.List;

public class HomeMoreAdapter extends RViewAdapter<HomeMoreBean> {

    /**
     * Computed once per adapter from the screen width at construction time. For example, on a
     * 1080-pixel-wide screen where dip2px(48) gives 144, each tile is (1080 - 144) / 4 = 234
     * pixels, and integer division drops any remainder.
     */
    private int width = (APP.getContext().getResources().getDisplayMetrics().widthPixels - DensityUtils.dip2px(48)) / 4;

    public HomeMoreAdapter(List<HomeMoreBean> dataList) {
        super(dataList);
        addItemStyles(new ContentViewHolder());
    }

    class ContentViewHolder implements RViewItem<HomeMoreBean> {

        @Override
        public boolean isItemView(HomeMoreBean homeMoreBean, int position) {
            return true;
        }

        @Override
        public void convert(RViewHolder holder, HomeMoreBean homeMoreBean, int position) {
            RelativeLayout reItem = holder.getView(R.id.reItem);
            // The cast requires reItem's params to be RecyclerView.LayoutParams, which holds when
            // reItem is the row's root view. The width is written into the existing params object
            // that the view already holds.
            RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) reItem.getLayoutParams();
            params.width = width;

            ImageView ivIcon = holder.getView(R.id.ivIcon);
            BoldTextView tvDes = holder.getView(R.id.tvDes);

            tvDes.setText(homeMoreBean.des);
            ivIcon.setImageResource(homeMoreBean.logoId);
        }

        @Override
        public int getItemLayout() {
            return R.layout.adapter_home_more;
        }

        @Override
        public boolean openClick() {
            return true;
        }
    }
}
