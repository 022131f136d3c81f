/*
 * Binds screenshot records to a list, showing either a placeholder row or a card with an image,
 * location, app name and clock time. The constructor registers a content style and an empty style,
 * and each record's view type decides which one binds it. The card height is worked out from the
 * screen width once for each adapter. Delete and share taps go to the listener set through
 * setOnScreenshotsListener, if one is set.
 */
package com.zy.remote_guardian_parents.adapter;

import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.plw.commonlibrary.utils.DensityUtils;
import com.plw.commonlibrary.utils.LogUtils;
import com.plw.commonlibrary.view.adapter.RViewAdapter;
import com.plw.commonlibrary.view.adapter.RViewHolder;
import com.plw.commonlibrary.view.adapter.RViewItem;
import com.zy.remote_guardian_parents.APP;
import com.zy.remote_guardian_parents.R;
import com.zy.remote_guardian_parents.entity.ScreenshotsBean;

import java.util.List;

/**
 * @description 手机截屏适配器
 */
public class ScreenshotsAdapter extends RViewAdapter<ScreenshotsBean.DataBean> {

    /**
     * Card width in pixels is the screen width minus 78dp, split over two columns. For a 1080px
     * screen at density 3, that is (1080 - 234) / 2 = 423.
     */
    private int width=(APP.getContext().getResources().getDisplayMetrics().widthPixels- DensityUtils.dip2px(  78))/2;
    /**
     * Height is the width divided by 2/3, which is 1.5 times the width. A width of 423 gives 634,
     * because the int cast truncates 634.5.
     */
    private int height=(int)(width/(2f/3f));

    public ScreenshotsAdapter(List<ScreenshotsBean.DataBean> dataBeans) {
        super(dataBeans);
        addItemStyles(new ContentViewHolder());
        addItemStyles(new EmptyViewHolder());
    }

    /**
     * This stays null until the setter is called, and taps made before then are ignored.
     */
    private OnScreenshotsListener onScreenshotsListener;

    public void setOnScreenshotsListener(OnScreenshotsListener onScreenshotsListener) {
        this.onScreenshotsListener = onScreenshotsListener;
    }

    public interface OnScreenshotsListener {

        void onDeleteClick(ScreenshotsBean.DataBean dataBean);

        void onShareClick(ScreenshotsBean.DataBean dataBean);
    }

    /**
     * This placeholder row is chosen for records whose view type is EMPTY, and it only writes a
     * fixed no-data message.
     */
    class EmptyViewHolder implements RViewItem<ScreenshotsBean.DataBean> {

        @Override
        public int getItemLayout() {
            return R.layout.adapter_empty;
        }

        @Override
        public boolean isItemView(ScreenshotsBean.DataBean dataBean, int position) {
            return dataBean.getViewType() == ScreenshotsBean.DataBean.EMPTY;
        }

        @Override
        public boolean openClick() {
            return false;
        }

        @Override
        public void convert(RViewHolder holder, ScreenshotsBean.DataBean dataBean, int position) {
            TextView tvDes = holder.getView(R.id.tvDes);
            tvDes.setText("暂无截屏数据");
        }
    }

    class ContentViewHolder implements RViewItem<ScreenshotsBean.DataBean> {

        @Override
        public int getItemLayout() {
            return R.layout.adapter_screenshots;
        }

        @Override
        public boolean isItemView(ScreenshotsBean.DataBean dataBean, int position) {
            return dataBean.getViewType() == ScreenshotsBean.DataBean.CONTENT;
        }

        @Override
        public boolean openClick() {
            return false;
        }

        @Override
        public void convert(RViewHolder holder, ScreenshotsBean.DataBean dataBean, int position) {
            RelativeLayout reItem = holder.getView(R.id.reItem);
            RecyclerView.LayoutParams lp = (RecyclerView.LayoutParams) reItem.getLayoutParams();
            // Every card gets the same computed height whatever the image size. The layout params
            // must be RecyclerView.LayoutParams, or the cast fails.
            lp.height = height;
            LogUtils.i("xkff", "--->height:" + height);
            reItem.setLayoutParams(lp);

            ImageView ivBg = holder.getView(R.id.ivBg);
            TextView tvAppName = holder.getView(R.id.tvAppName);
            TextView tvAddress = holder.getView(R.id.tvAddress);
            TextView tvTime = holder.getView(R.id.tvTime);
            ImageView tvDelete = holder.getView(R.id.tvDelete);
            ImageView tvShare = holder.getView(R.id.tvShare);

            // Two reserved address values load bundled mipmap images, and any other value is
            // passed to Glide as a path or URL. The address must not be null, because equals is
            // called on it.
            if (dataBean.getPictureAddress().equals("screenshots_default_01")) {
                Glide.with(ivBg.getContext())
                        .load(R.mipmap.screenshots_default_01)
                        .diskCacheStrategy(DiskCacheStrategy.ALL)
                        .into(ivBg);
            } else if (dataBean.getPictureAddress().equals("screenshots_default_02")) {
                Glide.with(ivBg.getContext())
                        .load(R.mipmap.screenshots_default_02)
                        .diskCacheStrategy(DiskCacheStrategy.ALL)
                        .into(ivBg);
            } else {
                Glide.with(ivBg.getContext())
                        .load(dataBean.getPictureAddress())
                        .diskCacheStrategy(DiskCacheStrategy.ALL)
                        .into(ivBg);
            }

            // A null or empty location or app name falls back to a fixed label, so a recycled view
            // never keeps an earlier card's text.
            if (!TextUtils.isEmpty(dataBean.getPosition())) {
                tvAddress.setText("位置：" + dataBean.getPosition());
            } else {
                tvAddress.setText("位置：暂无");
            }
            if (!TextUtils.isEmpty(dataBean.getAppName())) {
                tvAppName.setText("使用：" + dataBean.getAppName());
            } else {
                tvAppName.setText("使用：暂无");
            }

            // This takes characters 11 to 15, which is the HH:mm part of a yyyy-MM-dd HH:mm:ss
            // value. A shorter or null time throws.
            tvTime.setText(dataBean.getCreateTime().substring(11, 16));

            // The lambda captures the record from this binding, so a tap reports the item the view
            // currently shows.
            tvDelete.setOnClickListener(view ->{
                if (onScreenshotsListener != null)
                    onScreenshotsListener.onDeleteClick(dataBean);
            });

            tvShare.setOnClickListener(view -> {
                if (onScreenshotsListener != null)
                    onScreenshotsListener.onShareClick(dataBean);
            });

        }
    }
}
