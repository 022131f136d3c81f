/*
 * Shows per-app screen usage rows in a list backed by RViewAdapter, choosing among three
 * registered row styles by each AppUseBean's viewType. Type 1 renders an icon decoded from a
 * Base64 string, type 2 renders an icon from a resource id, and type 0 shows a single empty-state
 * message. Both app-row styles share the adapter_use_record layout and format usage time with
 * getMineDes, which turns a minute count into hours and minutes. The list size is captured once in
 * the constructor into itemCount, which both app-row styles read.
 */
package com.zy.remote_guardian_parents.adapter;

import android.annotation.SuppressLint;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.plw.commonlibrary.utils.Base64Utils;
import com.plw.commonlibrary.view.adapter.RViewAdapter;
import com.plw.commonlibrary.view.adapter.RViewHolder;
import com.plw.commonlibrary.view.adapter.RViewItem;
import com.zy.remote_guardian_parents.R;
import com.zy.remote_guardian_parents.entity.AppUseBean;

import java.util.List;

/**
 * 屏幕使用记录适配器
 */
public class UseRecordAdapter extends RViewAdapter<AppUseBean> {
    /**
     * Size of the list passed to the constructor; it is assigned only there, so rows added to the
     * list later do not change it.
     */
    int itemCount = 0;

    public UseRecordAdapter(List<AppUseBean> dataList) {
        super(dataList);
        itemCount = dataList.size();
        // Each registered style claims rows through isItemView; the viewType values 1, 2 and 0 do
        // not overlap, so a bean with any other viewType matches none of these three styles.
        addItemStyles(new UseRecordViewHolder());
        addItemStyles(new UseDefaultViewHolder());
        addItemStyles(new EmptyViewHolder());
    }

    class UseRecordViewHolder implements RViewItem<AppUseBean> {

        @Override
        public boolean isItemView(AppUseBean entity, int position) {
            return entity.getViewType() == 1;
        }

        @Override
        public int getItemLayout() {
            return R.layout.adapter_use_record;
        }

        @Override
        public boolean openClick() {
            return false;
        }

        @SuppressLint("SetTextI18n")
        @Override
        public void convert(RViewHolder holder, AppUseBean item, int position) {
            ImageView ivLogo = holder.getView(R.id.ivLogo);
            TextView tvName = holder.getView(R.id.tvName);
            TextView tvUseTime = holder.getView(R.id.tvUseTime);
            ImageView ivLine = holder.getView(R.id.ivLine);

            if (position == itemCount - 1) {
                ivLine.setVisibility(View.GONE);
            } else {
                ivLine.setVisibility(View.VISIBLE);
            }
            ivLine.setVisibility(View.GONE);

            tvName.setText(item.getAppName());
            tvUseTime.setText(getMineDes(item.getUsageTime()));
            // The image field holds a Base64 string that Base64Utils.stringToBitmap turns into a
            // Bitmap before Glide loads it into the icon view.
            Glide.with(ivLogo.getContext()).load(Base64Utils.stringToBitmap(item.getImage())).into(ivLogo);
        }
    }

    class UseDefaultViewHolder implements RViewItem<AppUseBean> {

        @Override
        public boolean isItemView(AppUseBean entity, int position) {
            return entity.getViewType() == 2;
        }

        @Override
        public int getItemLayout() {
            return R.layout.adapter_use_record;
        }

        @Override
        public boolean openClick() {
            return false;
        }

        @SuppressLint("SetTextI18n")
        @Override
        public void convert(RViewHolder holder, AppUseBean item, int position) {
            ImageView ivLogo = holder.getView(R.id.ivLogo);
            TextView tvName = holder.getView(R.id.tvName);
            TextView tvUseTime = holder.getView(R.id.tvUseTime);
            ImageView ivLine = holder.getView(R.id.ivLine);

            if (position == itemCount - 1) {
                ivLine.setVisibility(View.GONE);
            } else {
                ivLine.setVisibility(View.VISIBLE);
            }
            ivLine.setVisibility(View.GONE);

            tvName.setText(item.getAppName());
            tvUseTime.setText(getMineDes(item.getUsageTime()));
            // Unlike the type 1 style, the icon comes from an int resource id, so nothing is
            // decoded before Glide loads it.
            Glide.with(ivLogo.getContext()).load(item.getImgResId()).into(ivLogo);
        }
    }

    class EmptyViewHolder implements RViewItem<AppUseBean> {

        @Override
        public boolean isItemView(AppUseBean entity, int position) {
            return entity.getViewType() == 0;
        }

        @Override
        public int getItemLayout() {
            return R.layout.adapter_empty;
        }

        @Override
        public boolean openClick() {
            return false;
        }

        @SuppressLint("SetTextI18n")
        @Override
        public void convert(RViewHolder holder, AppUseBean item, int position) {
            TextView tvDes = holder.getView(R.id.tvDes);
            // Empty-state rows ignore the bean's fields and always show a fixed message.
            tvDes.setText("暂无使用记录");
        }
    }

    /**
     * Converts a minute count to text with integer division and remainder, e.g. 135 gives 2小时15分钟
     * and 0 gives 0小时0分钟; hours are never rolled into days.
     */
    private String getMineDes(int mine) {
        return mine / 60 + "小时" + mine % 60 + "分钟";
    }
}
