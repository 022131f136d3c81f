/*
 * Lists device beans, using the content style when a bean's view type equals
 * DeviceInfoBean.CONTENT and the empty layout when it equals DeviceInfoBean.EMPTY. A content row
 * shows the device name and equipment model. The empty row is inflated, but its views are left as
 * the layout defines them.
 */
package com.zy.remote_guardian_parents.adapter;

import android.widget.ImageView;
import android.widget.TextView;

import com.plw.commonlibrary.view.adapter.RViewAdapter;
import com.plw.commonlibrary.view.adapter.RViewHolder;
import com.plw.commonlibrary.view.adapter.RViewItem;
import com.plw.commonlibrary.view.weigit.BoldTextView;
import com.zy.remote_guardian_parents.R;
import com.zy.remote_guardian_parents.entity.DeviceInfoBean;

import java.util.List;

public class BindDeviceAdapter extends RViewAdapter<DeviceInfoBean> {

    public BindDeviceAdapter(List<DeviceInfoBean> dataList) {
        super(dataList);
        addItemStyles(new BindDeviceViewHolder());
        addItemStyles(new EmptyViewHolder());
    }

    class BindDeviceViewHolder implements RViewItem<DeviceInfoBean> {

        @Override
        public boolean isItemView(DeviceInfoBean deviceInfoBean, int position) {
            return deviceInfoBean.getViewType() == DeviceInfoBean.CONTENT;
        }

        @Override
        public void convert(RViewHolder holder, DeviceInfoBean deviceInfoBean, int position) {
            ImageView ivIcon = holder.getView(R.id.ivIcon);
            BoldTextView tvName = holder.getView(R.id.tvName);

            TextView tvBothDay = holder.getView(R.id.tvBothDay);

            tvName.setText(deviceInfoBean.getName());

            // The equipment model goes into the tvBothDay view and is the only detail shown beside
            // the name.
            tvBothDay.setText(deviceInfoBean.getEquipmentModel());

        }

        @Override
        public int getItemLayout() {
            return R.layout.adapter_bind_device;
        }

        @Override
        public boolean openClick() {
            return true;
        }
    }

    class EmptyViewHolder implements RViewItem<DeviceInfoBean> {

        @Override
        public boolean isItemView(DeviceInfoBean deviceInfoBean, int position) {
            return deviceInfoBean.getViewType() == DeviceInfoBean.EMPTY;
        }

        /**
         * Nothing is bound here, unlike the other adapters' empty rows, which set a message in
         * tvDes. Any text shown comes from the adapter_empty layout itself.
         */
        @Override
        public void convert(RViewHolder holder, DeviceInfoBean deviceInfoBean, int position) {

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
