/*
 * Lists apps with an icon, a name and a status mark, and a bean uses the content style when its
 * view type equals AppInfoBean.CONTENT. The mark shows the selected image only when getIsFlag
 * returns 1. Any other value, including 0 or a negative number, shows the unselected image.
 */
package com.zy.remote_guardian_parents.adapter;

import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.plw.commonlibrary.view.adapter.RViewAdapter;
import com.plw.commonlibrary.view.adapter.RViewHolder;
import com.plw.commonlibrary.view.adapter.RViewItem;
import com.zy.remote_guardian_parents.R;
import com.zy.remote_guardian_parents.entity.AppInfoBean;

import java.util.List;

public class AppsAdapter extends RViewAdapter<AppInfoBean> {

    public AppsAdapter(List<AppInfoBean> dataList) {
        super(dataList);
        addItemStyles(new AppsViewHolder());
        addItemStyles(new EmptyViewHolder());
    }

    class AppsViewHolder implements RViewItem<AppInfoBean> {

        @Override
        public boolean isItemView(AppInfoBean appInfoBean, int position) {
            return appInfoBean.getViewType() == AppInfoBean.CONTENT;
        }

        /**
         * Every view is rewritten on each bind because rows are recycled. A reused row that
         * skipped any of these steps would keep the previous app's text, icon or mark.
         */
        @Override
        public void convert(RViewHolder holder, AppInfoBean appInfoBean, int position) {
            ImageView ivIcon = holder.getView(R.id.ivIcon);
            ImageView ivStatus = holder.getView(R.id.ivStatus);
            TextView tvAppName = holder.getView(R.id.tvAppName);

            tvAppName.setText(appInfoBean.getAppName());

            // DiskCacheStrategy.ALL keeps both the decoded source and the resized result on disk.
            // Scrolling back to a row can then reuse the icon without decoding it again.
            Glide.with(ivIcon.getContext())
                    .load(appInfoBean.getBitmap())
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .into(ivIcon);

            ivStatus.setImageResource(appInfoBean.getIsFlag() == 1 ? R.mipmap.icon_app_select : R.mipmap.icon_app_unselect);
        }

        @Override
        public int getItemLayout() {
            return R.layout.adapter_apps;
        }

        @Override
        public boolean openClick() {
            return true;
        }
    }

    class EmptyViewHolder implements RViewItem<AppInfoBean> {

        @Override
        public boolean isItemView(AppInfoBean appInfoBean, int position) {
            return false;
        }

        @Override
        public void convert(RViewHolder holder, AppInfoBean appInfoBean, int position) {
            TextView tvDes = holder.getView(R.id.tvDes);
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
