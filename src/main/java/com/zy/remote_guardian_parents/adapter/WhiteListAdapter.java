/*
 * Lists white-listed apps with their icon and name, plus an empty-state row, choosing the row
 * style by comparing each AppInfoBean's viewType with AppInfoBean.CONTENT or AppInfoBean.EMPTY.
 * Icons come from the bean's bitmap when present. Otherwise they come from one of three bundled
 * mipmaps picked by the appLog string, or from appLog itself handed to Glide as a load source.
 * Taps on each row's ivJian view are forwarded with the row's bean to an optional
 * OnJianClickListener, set through setOnJianClickListener.
 */
package com.zy.remote_guardian_parents.adapter;

import android.annotation.SuppressLint;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.plw.commonlibrary.view.adapter.RViewAdapter;
import com.plw.commonlibrary.view.adapter.RViewHolder;
import com.plw.commonlibrary.view.adapter.RViewItem;
import com.zy.remote_guardian_parents.R;
import com.zy.remote_guardian_parents.entity.AppInfoBean;

import java.util.List;

/**
 * 白名单界面
 */
public class WhiteListAdapter extends RViewAdapter<AppInfoBean> {
    /**
     * Optional callback that may stay null, in which case ivJian taps do nothing.
     */
    private OnJianClickListener onJianClickListener;

    public WhiteListAdapter(List<AppInfoBean> appList) {
        super(appList);
        addItemStyles(new WhiteListViewHolder());
        addItemStyles(new EmptyViewHolder());
    }

    class WhiteListViewHolder implements RViewItem<AppInfoBean> {

        @Override
        public boolean isItemView(AppInfoBean entity, int position) {
            return entity.getViewType() == AppInfoBean.CONTENT;
        }

        @Override
        public int getItemLayout() {
            return R.layout.adapter_white_list;
        }

        @Override
        public boolean openClick() {
            return false;
        }

        @SuppressLint("SetTextI18n")
        @Override
        public void convert(RViewHolder holder, AppInfoBean item, int position) {

            ImageView ivIcon = holder.getView(R.id.ivIcon);
            ImageView ivJian = holder.getView(R.id.ivJian);
            TextView tvAppName = holder.getView(R.id.tvAppName);

            tvAppName.setText(item.getAppName());

            // The icon source is chosen in order: bitmap, then a known appLog name mapped to a
            // bundled mipmap, then appLog as-is. Every branch applies the same 18-pixel
            // rounded-corner transform and caches all variants on disk.
            if (item.getBitmap() != null) {
                Glide.with(ivIcon.getContext()).load(item.getBitmap())
                        .apply(RequestOptions.bitmapTransform(new RoundedCorners(18)))
                        .diskCacheStrategy(DiskCacheStrategy.ALL)
                        .into(ivIcon);
            } else {

                // When bitmap is null, appLog must be non-null, since equals is called on it
                // directly.
                if (item.getAppLog().equals("white_list_learning_through")) {
                    Glide.with(ivIcon.getContext()).load(R.mipmap.white_list_learning_through)
                            .apply(RequestOptions.bitmapTransform(new RoundedCorners(18)))
                            .diskCacheStrategy(DiskCacheStrategy.ALL)
                            .into(ivIcon);
                } else if (item.getAppLog().equals("white_list_mooc")) {
                    Glide.with(ivIcon.getContext()).load(R.mipmap.white_list_mooc)
                            .apply(RequestOptions.bitmapTransform(new RoundedCorners(18)))
                            .diskCacheStrategy(DiskCacheStrategy.ALL)
                            .into(ivIcon);
                } else if (item.getAppLog().equals("white_list_study")) {

                    Glide.with(ivIcon.getContext()).load(R.mipmap.white_list_study)
                            .apply(RequestOptions.bitmapTransform(new RoundedCorners(18)))
                            .diskCacheStrategy(DiskCacheStrategy.ALL)
                            .into(ivIcon);
                } else {
                    // Any other appLog string is passed straight to Glide, which treats a String
                    // model as a path or URI to load.
                    Glide.with(ivIcon.getContext()).load(item.getAppLog())
                            .apply(RequestOptions.bitmapTransform(new RoundedCorners(18)))
                            .diskCacheStrategy(DiskCacheStrategy.ALL)
                            .into(ivIcon);
                }
            }


            // The listener field is read when the tap happens, not when the row is bound, so a
            // listener set after binding still receives clicks; the lambda captures the bean bound
            // at this position.
            ivJian.setOnClickListener(v -> {
                if (onJianClickListener != null) {
                    onJianClickListener.onJianClick(item);
                }
            });

        }
    }

    class EmptyViewHolder implements RViewItem<AppInfoBean> {

        @Override
        public boolean isItemView(AppInfoBean entity, int position) {
            return entity.getViewType() == AppInfoBean.EMPTY;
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
        public void convert(RViewHolder holder, AppInfoBean item, int position) {
            TextView tvDes = holder.getView(R.id.tvDes);
            // The empty-state row shows a fixed message and reads nothing from the bean.
            tvDes.setText("暂无白名单应用");
        }
    }

    /**
     * Callback for the ivJian tap on a white-list row, receiving that row's AppInfoBean.
     */
    public interface OnJianClickListener {
        void onJianClick(AppInfoBean item);
    }

    public void setOnJianClickListener(OnJianClickListener onJianClickListener) {
        this.onJianClickListener = onJianClickListener;
    }
}
