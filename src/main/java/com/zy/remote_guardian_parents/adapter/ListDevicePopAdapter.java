package com.zy.remote_guardian_parents.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.zy.remote_guardian_parents.R;
import com.zy.remote_guardian_parents.entity.DeviceInfoBean;

import java.util.List;

/**
 * 设备选择Pop列表适配器. Holds the caller's list itself, so edits to it show after
 * notifyDataSetChanged; the row click is handled by the popup's OnItemClickListener.
 */
public class ListDevicePopAdapter extends BaseAdapter {
    private List<DeviceInfoBean> datas;
    private Context context;

    public ListDevicePopAdapter(List<DeviceInfoBean> datas, Context context) {
        this.datas = datas;
        this.context = context;
    }

    @Override
    public int getCount() {
        return datas == null ? 0 : datas.size();
    }

    @Override
    public Object getItem(int position) {
        return datas.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.adapter_device_pop, parent, false);
        }
        TextView tvName = convertView.findViewById(R.id.tvName);
        tvName.setText(datas.get(position).getName());
        return convertView;
    }
}
