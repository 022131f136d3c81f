/*
 * Lists screen recording entries, each with an optional HTML section title, a thumbnail, start and
 * end clock times, and whether the recording ended normally. View type 0 binds a placeholder row
 * and view type 1 binds a recording row. Delete and share taps pass the entry's file path to the
 * listener set through setOnDeleteListener, and they are ignored while none is set.
 */
package com.zy.remote_guardian_parents.adapter;

import android.graphics.Color;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.plw.commonlibrary.utils.DensityUtils;
import com.plw.commonlibrary.view.adapter.RViewAdapter;
import com.plw.commonlibrary.view.adapter.RViewHolder;
import com.plw.commonlibrary.view.adapter.RViewItem;
import com.zy.remote_guardian_parents.R;
import com.zy.remote_guardian_parents.entity.ShotsFileBean;

import java.util.List;

/**
 * @description 屏幕录制适配器
 */
public class ShotsFileAdapter extends RViewAdapter<ShotsFileBean> {

    public ShotsFileAdapter(List<ShotsFileBean> dataBeans) {
        super(dataBeans);
        addItemStyles(new FileViewHolder());
        addItemStyles(new EmptyViewHolder());
    }

    /**
     * One listener handles both delete and share taps, and it stays null until setOnDeleteListener
     * is called.
     */
    private OnDeleteListener onDeleteListener;

    public void setOnDeleteListener(OnDeleteListener onDeleteListener) {
        this.onDeleteListener = onDeleteListener;
    }

    /**
     * The callbacks receive only the file path, not the bean.
     */
    public interface OnDeleteListener {

        void onDelete(String filePath);

        void onShare(String filePath);
    }

    private void updateTextSize(String msg, TextView textView) {
        Spannable spannable = new SpannableString(msg);
        spannable.setSpan(new AbsoluteSizeSpan(20), 0, 2, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
        spannable.setSpan(new AbsoluteSizeSpan(14), 2, 5, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
    }

    class EmptyViewHolder implements RViewItem<ShotsFileBean> {

        @Override
        public int getItemLayout() {
            return R.layout.adapter_empty;
        }

        @Override
        public boolean isItemView(ShotsFileBean shotFileBean, int position) {
            // View type 0 marks the placeholder entry. A value other than 0 or 1 is accepted by
            // neither style's isItemView.
            return shotFileBean.getViewType() == 0;
        }

        @Override
        public boolean openClick() {
            return false;
        }

        @Override
        public void convert(RViewHolder holder, ShotsFileBean shotFileBean, int position) {
            TextView tvDes = holder.getView(R.id.tvDes);
            tvDes.setText("暂无历史记录");
        }
    }

    class FileViewHolder implements RViewItem<ShotsFileBean> {

        @Override
        public int getItemLayout() {
            return R.layout.adapter_shots_file;
        }

        @Override
        public boolean isItemView(ShotsFileBean shotFileBean, int position) {
            return shotFileBean.getViewType() == 1;
        }

        @Override
        public boolean openClick() {
            return true;
        }

        @Override
        public void convert(RViewHolder holder, ShotsFileBean shotFileBean, int position) {
            TextView tvTime = holder.getView(R.id.tvTime);
            ImageView ivImg = holder.getView(R.id.ivImg);
            TextView tvStartTime = holder.getView(R.id.tvStartTime);
            TextView tvEndTime = holder.getView(R.id.tvEndTime);
            TextView tvWay = holder.getView(R.id.tvWay);
            ImageView ivDelete = holder.getView(R.id.ivDelete);
            LinearLayout llItem = holder.getView(R.id.llItem);
            ImageView ivShare = holder.getView(R.id.ivShare);

            // The title is parsed as HTML, so tags in it become styling, and an empty title shows
            // as blank text.
            tvTime.setText(Html.fromHtml(shotFileBean.getTitle()));

            RecyclerView.LayoutParams lp = (RecyclerView.LayoutParams) llItem.getLayoutParams();
            // A titled row below the first one gets 20dp of top space, for example the titled row
            // at position 3. The first row and untitled rows get 10dp. The margin is set in every
            // branch, so recycled views are reset.
            if (!TextUtils.isEmpty(shotFileBean.getTitle())) {
                if (position != 0) {
                    lp.topMargin = DensityUtils.dip2px(20);
                } else {
                    lp.topMargin = DensityUtils.dip2px(10);
                }
            } else {
                lp.topMargin = DensityUtils.dip2px(10);
            }
            ivDelete.setOnClickListener(view -> {
                if (onDeleteListener != null)
                    onDeleteListener.onDelete(shotFileBean.getFilePath());

            });
            ivShare.setOnClickListener(view -> {
                if (onDeleteListener != null)
                    onDeleteListener.onShare(shotFileBean.getFilePath());
            });

            // A missing start or end time is shown empty, so a recycled view keeps no earlier
            // entry's text. Non-empty values need at least 16 characters.
            if (!TextUtils.isEmpty(shotFileBean.getStartTime()))
                tvStartTime.setText(shotFileBean.getStartTime().substring(11,16));
            else
                tvStartTime.setText("");
            if (!TextUtils.isEmpty(shotFileBean.getEndTime()))
               tvEndTime.setText(shotFileBean.getEndTime().substring(11,16));
            else
               tvEndTime.setText("");

            // A way value of 1 shows the normal-end label in blue, and any other value shows the
            // abnormal-end label in red.
            if (shotFileBean.getWay() == 1) {
                tvWay.setText("正常结束");
                tvWay.setTextColor(Color.parseColor("#0585FC"));
            } else {
                tvWay.setText("异常结束");
                tvWay.setTextColor(Color.parseColor("#FF0000"));
            }
            tvWay.setText(shotFileBean.getWay() == 1 ? "正常结束" : "异常结束");

            // The thumbnail comes from the entry's last image path. It is center-cropped first and
            // then given 12px rounded corners, so the rounding lands on the visible edges of the
            // cropped image.
            Glide.with(ivImg.getContext())
                    .load(shotFileBean.getLastImgPath())
                    .transform(new CenterCrop(), new RoundedCorners(12))
                    .into(ivImg);
        }
    }
}
