/*
 * Recycler adapter for app usage rows that picks one of three row styles for each AppUseBean by
 * its viewType. Type 1 draws its icon from a Base64 image string, type 2 loads its icon from
 * getImgResId(), and type 0 shows a fixed empty-state text. Both icon styles share one layout and
 * show the usage time through getMineDes as hours and minutes.
 */
package com.zy.remote_guardian_parents.entity;

import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.plw.commonlibrary.utils.Base64Utils;
import com.plw.commonlibrary.view.adapter.RViewAdapter;
import com.plw.commonlibrary.view.adapter.RViewHolder;
import com.plw.commonlibrary.view.adapter.RViewItem;
import com.zy.remote_guardian_parents.R;

import java.util.List;

public class HomeAppUseAdapter extends RViewAdapter<AppUseBean> {
    /**
     * Takes datas.size() once in the constructor and does not follow later changes to the list; a
     * null list fails here with NullPointerException.
     */
    int itemCount = 0;

    public HomeAppUseAdapter(List<AppUseBean> datas) {
        super(datas);
        itemCount = datas.size();
        // Each style claims items by viewType: content takes 1, default takes 2 and empty takes 0.
        addItemStyles(new ContentViewHolder());
        addItemStyles(new UseDefaultViewHolder());
        addItemStyles(new EmptyViewHolder());
    }

    class UseDefaultViewHolder implements RViewItem<AppUseBean> {
        @Override
        public boolean isItemView(AppUseBean item, int position) {
            return item.getViewType() == 2;
        }

        @Override
        public void convert(RViewHolder holder, AppUseBean data, int position) {
            ImageView ivIcon = holder.getView(R.id.ivIcon);
            TextView tvName = holder.getView(R.id.tvName);
            TextView tvTime = holder.getView(R.id.tvTime);
            Glide.with(ivIcon.getContext()).load(data.getImgResId()).into(ivIcon);
            tvName.setText(data.getAppName());
            tvTime.setText(getMineDes(data.getUsageTime()));
        }

        @Override
        public int getItemLayout() {
            return R.layout.adapter_home_app_use;
        }

        @Override
        public boolean openClick() {
            return false;
        }
    }

    class EmptyViewHolder implements RViewItem<AppUseBean> {
        @Override
        public boolean isItemView(AppUseBean item, int position) {
            return item.getViewType() == 0;
        }

        @Override
        public void convert(RViewHolder holder, AppUseBean data, int position) {
            TextView tvDes = holder.getView(R.id.tvDes);
            tvDes.setText("暂无使用记录");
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

    class ContentViewHolder implements RViewItem<AppUseBean> {

        @Override
        public boolean isItemView(AppUseBean item, int position) {
            return item.getViewType() == 1;
        }

        @Override
        public void convert(RViewHolder holder, AppUseBean data, int position) {
            ImageView ivIcon = holder.getView(R.id.ivIcon);
            TextView tvName = holder.getView(R.id.tvName);
            TextView tvTime = holder.getView(R.id.tvTime);
            // Base64Utils.stringToBitmap turns the item's image string into a bitmap, which Glide
            // then loads into the icon.
            Glide.with(ivIcon.getContext()).load(Base64Utils.stringToBitmap(data.getImage())).into(ivIcon);
            tvName.setText(data.getAppName());
            tvTime.setText(getMineDes(data.getUsageTime()));
        }

        @Override
        public int getItemLayout() {
            return R.layout.adapter_home_app_use;
        }

        @Override
        public boolean openClick() {
            return true;
        }
    }


    /**
     * Splits the minutes with / and % by 60: 135 gives "2小时15分钟", 120 gives "2小时0分钟" and 45 gives
     * "45分钟". The minute part is always added, even when it is 0.
     */
    private String getMineDes(int mineNumber) {
        String hoursStr = "";
        String minStr = "";
        int hours = mineNumber / 60;
        int mineS = mineNumber % 60;
        if (hours > 0) {
            hoursStr = hours + "小时";
            minStr = mineS + "分钟";
        } else {
            minStr = mineS + "分钟";
        }
        return hoursStr + minStr;
    }
}
