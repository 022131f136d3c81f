/*
 * Shows a grid of images, each loaded from its path with a center crop. A cover and a check mark
 * appear only while the bean is marked selected. A single style binds every item, so the list has
 * no empty placeholder.
 */
package com.zy.remote_guardian_parents.adapter;

import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.plw.commonlibrary.view.adapter.RViewAdapter;
import com.plw.commonlibrary.view.adapter.RViewHolder;
import com.plw.commonlibrary.view.adapter.RViewItem;
import com.zy.remote_guardian_parents.R;
import com.zy.remote_guardian_parents.entity.ShareSelectBean;

import java.util.List;

public class ShareSelectAdapter extends RViewAdapter<ShareSelectBean> {

    public ShareSelectAdapter(List<ShareSelectBean> shareSelectBeans) {
        super(shareSelectBeans);
        addItemStyles(new ContentViewHolder());
    }

    class ContentViewHolder implements RViewItem<ShareSelectBean> {

        @Override
        public int getItemLayout() {
            return R.layout.adapter_share_select;
        }

        @Override
        public boolean isItemView(ShareSelectBean shareSelectBean, int position) {
            // This style accepts every item, so it binds the whole list whatever the bean holds.
            return true;
        }

        @Override
        public boolean openClick() {
            return true;
        }

        @Override
        public void convert(RViewHolder holder, ShareSelectBean shareSelectBean, int position) {
            ImageView ivImg = holder.getView(R.id.ivImg);
            ImageView ivCover = holder.getView(R.id.ivCover);
            ImageView ivCheckBox = holder.getView(R.id.ivCheckBox);

            Glide.with(ivImg.getContext())
                    .load(shareSelectBean.getPath())
                    .centerCrop()
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .into(ivImg);

            // Both branches set both views, so a recycled view never keeps the previous item's
            // marks. The selection is read only at bind time, so a change to isSelect shows only
            // after the item is bound again.
            if (shareSelectBean.isSelect()) {
                ivCover.setVisibility(View.VISIBLE);
                ivCheckBox.setVisibility(View.VISIBLE);
            } else {
                ivCheckBox.setVisibility(View.GONE);
                ivCover.setVisibility(View.GONE);
            }
        }

    }
}
