/*
 * Lists invitation records. View type 1 is drawn as a row with the invitee's name, a masked phone,
 * the number prefixed by a plus sign and the registration status. View type 0 is drawn as the
 * empty layout with nothing bound. Status 1 shows the registered label, and any other status shows
 * the unregistered label.
 */
package com.zy.remote_guardian_parents.adapter;

import android.widget.TextView;

import com.plw.commonlibrary.view.adapter.RViewAdapter;
import com.plw.commonlibrary.view.adapter.RViewHolder;
import com.plw.commonlibrary.view.adapter.RViewItem;
import com.zy.remote_guardian_parents.R;
import com.zy.remote_guardian_parents.entity.InviteRecordBean;

import java.util.List;

public class InviteRecordAdapter extends RViewAdapter<InviteRecordBean.DataBean> {

    public InviteRecordAdapter(List<InviteRecordBean.DataBean> dataList) {
        super(dataList);
        addItemStyles(new InviteViewHolder());
        addItemStyles(new EmptyViewHolder());
    }

    class EmptyViewHolder implements RViewItem<InviteRecordBean.DataBean> {

        @Override
        public boolean isItemView(InviteRecordBean.DataBean dataBean, int position) {
            return dataBean.getViewType() == 0;
        }

        @Override
        public void convert(RViewHolder holder, InviteRecordBean.DataBean dataBean, int position) {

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

    class InviteViewHolder implements RViewItem<InviteRecordBean.DataBean> {

        @Override
        public boolean isItemView(InviteRecordBean.DataBean dataBean, int position) {
            return dataBean.getViewType() == 1;
        }

        @Override
        public void convert(RViewHolder holder, InviteRecordBean.DataBean dataBean, int position) {
            TextView tvName = holder.getView(R.id.tvName);
            TextView tvPhone = holder.getView(R.id.tvPhone);
            TextView tvVipNum = holder.getView(R.id.tvVipNum);
            TextView tvStatus = holder.getView(R.id.tvStatus);

            tvName.setText(dataBean.getUsername());
            // Keeps characters 0 to 2 and 7 to 10 and hides the middle four, so "12345678901"
            // becomes "123 **** 8901". A phone shorter than 11 characters makes substring throw
            // StringIndexOutOfBoundsException. Characters after the eleventh are dropped.
            tvPhone.setText(dataBean.getPhone().substring(0, 3) + " **** " + dataBean.getPhone().substring(7, 11));
            // The number is shown with a leading plus sign, so 5 becomes "+5".
            tvVipNum.setText("+" + dataBean.getNumber());
            if (dataBean.getStatus() == 1) {
                tvStatus.setText("已注册");
            } else {
                tvStatus.setText("未注册");
            }

        }

        @Override
        public int getItemLayout() {
            return R.layout.adapter_invite_record;
        }

        @Override
        public boolean openClick() {
            return false;
        }
    }
}
