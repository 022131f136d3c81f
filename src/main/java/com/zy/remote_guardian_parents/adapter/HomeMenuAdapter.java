/*
 * Builds home-screen menu cards from HomeMenuBean fields: title, content, a description with a
 * trailing arrow drawable, its text colour and a logo. Tapping anywhere on a card passes its bean
 * to the OnMenuClickListener. The listener is read at tap time, so one set after the list is shown
 * still works.
 */
package com.zy.remote_guardian_parents.adapter;

import android.graphics.drawable.Drawable;
import android.widget.ImageView;
import android.widget.TextView;

import com.plw.commonlibrary.view.adapter.RViewAdapter;
import com.plw.commonlibrary.view.adapter.RViewHolder;
import com.plw.commonlibrary.view.adapter.RViewItem;
import com.plw.commonlibrary.view.weigit.BoldTextView;
import com.zy.remote_guardian_parents.R;
import com.zy.remote_guardian_parents.entity.HomeMenuBean;

import java.util.List;

public class HomeMenuAdapter extends RViewAdapter<HomeMenuBean> {

    public HomeMenuAdapter(List<HomeMenuBean> dataList) {
        super(dataList);
        addItemStyles(new MenuViewHolder());
    }

    class MenuViewHolder implements RViewItem<HomeMenuBean> {

        @Override
        public boolean isItemView(HomeMenuBean homeMenuBean, int position) {
            return true;
        }

        @Override
        public void convert(RViewHolder holder, HomeMenuBean homeMenuBean, int position) {
            ImageView ivIcon = holder.getView(R.id.ivIcon);
            BoldTextView tvTitle = holder.getView(R.id.tvTitle);
            TextView tvContent = holder.getView(R.id.tvContent);
            BoldTextView tvDes = holder.getView(R.id.tvDes);

            tvDes.setText(homeMenuBean.des);
            tvContent.setText(homeMenuBean.content);
            tvTitle.setText(homeMenuBean.title);
            ivIcon.setImageResource(homeMenuBean.logoId);

            setDrawableRight(tvDes, homeMenuBean.arrowId);
            // setTextColor takes a colour value, so colorId must already be a resolved ARGB int.
            // Passing a colour resource id here would display some unrelated colour.
            tvDes.setTextColor(homeMenuBean.colorId);

            holder.getConvertView().setOnClickListener(v -> {
                if (onMenuClickListener != null) {
                    onMenuClickListener.onMenuClick(homeMenuBean);
                }
            });
        }

        @Override
        public int getItemLayout() {
            return R.layout.adapter_home_menu;
        }

        @Override
        public boolean openClick() {
            return false;
        }
    }

    /**
     * setCompoundDrawables draws nothing for a drawable without bounds, so the bounds are first
     * set to the drawable's minimum size, and the left, top and bottom slots are cleared. An icon
     * id that does not exist makes getDrawable throw Resources.NotFoundException.
     */
    private void setDrawableRight(TextView textView, int icon) {
        Drawable right = textView.getContext().getResources().getDrawable(icon);
        right.setBounds(0, 0, right.getMinimumWidth(), right.getMinimumHeight());
        textView.setCompoundDrawables(null, null, right, null);
    }

    private OnMenuClickListener onMenuClickListener;

    public void setOnMenuClickListener(OnMenuClickListener onMenuClickListener) {
        this.onMenuClickListener = onMenuClickListener;
    }

    public interface OnMenuClickListener {
        void onMenuClick(HomeMenuBean homeMenuBean);
    }
}
