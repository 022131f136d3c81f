/*
 * Shows installed apps for selection. Each bean is drawn as a content row or an empty-list row by
 * comparing its view type with AppInfoBean.CONTENT and AppInfoBean.EMPTY. A content row loads the
 * icon through Glide, shows the app name, and draws a selected or unselected mark from isSelect.
 * Binding only reads that flag, so a row reflects a change to it only after it is bound again.
 */
package com.zy.remote_guardian_parents.adapter;

import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.plw.commonlibrary.view.adapter.RViewAdapter;
import com.plw.commonlibrary.view.adapter.RViewHolder;
import com.plw.commonlibrary.view.adapter.RViewItem;
import com.zy.remote_guardian_parents.R;
import com.zy.remote_guardian_parents.entity.AppInfoBean;

import java.util.List;

public class AppRestrictionsSelectAdapter extends RViewAdapter<AppInfoBean> {

    public AppRestrictionsSelectAdapter(List<AppInfoBean> dataList) {
        super(dataList);
        addItemStyles(new AppRestrictionsSelectViewHolder());
        addItemStyles(new EmptyViewHolder());
    }

    class AppRestrictionsSelectViewHolder implements RViewItem<AppInfoBean> {

        @Override
        public boolean isItemView(AppInfoBean appInfoBean, int position) {
            return appInfoBean.getViewType() == AppInfoBean.CONTENT;
        }

        @Override
        public void convert(RViewHolder holder, AppInfoBean appInfoBean, int position) {
            ImageView ivSelect = holder.getView(R.id.ivSelect);
            TextView tvName = holder.getView(R.id.tvName);
            ImageView ivIcon = holder.getView(R.id.ivIcon);

            // Glide.with ties the load to the icon view's context. into replaces any earlier
            // request on a recycled view, so a reused row does not end up with another app's icon.
            Glide.with(ivIcon.getContext())
                    .load(appInfoBean.getBitmap())
                    .into(ivIcon);
            tvName.setText(appInfoBean.getAppName());

            ivSelect.setImageResource(appInfoBean.isSelect() ? R.mipmap.icon_app_select : R.mipmap.icon_app_unselect);
        }

        @Override
        public int getItemLayout() {
            return R.layout.adapter_app_restrictions_select;
        }

        @Override
        public boolean openClick() {
            return true;
        }
    }
    class EmptyViewHolder implements RViewItem<AppInfoBean> {

        @Override
        public boolean isItemView(AppInfoBean appInfoBean, int position) {
            return appInfoBean.getViewType() == AppInfoBean.EMPTY;
        }

        @Override
        public void convert(RViewHolder holder, AppInfoBean appInfoBean, int position) {
            TextView tvDes = holder.getView(R.id.tvDes);
            // The empty row's text is fixed and ignores the bean's fields.
            tvDes.setText("暂无还在设备的应用");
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
}
