/*
 * Modal drop-down list of devices, shown under an anchor view. It takes the width given at
 * construction and a height that wraps its rows. Rows come from ListDevicePopAdapter over the list
 * passed in. Callers that change that list call notifyData so the rows are redrawn.
 */
package com.zy.remote_guardian_parents.dialog;

import android.content.Context;
import android.view.View;
import android.view.WindowManager;
import android.widget.ListPopupWindow;

import com.zy.remote_guardian_parents.R;
import com.zy.remote_guardian_parents.adapter.ListDevicePopAdapter;
import com.zy.remote_guardian_parents.entity.DeviceInfoBean;

import java.util.List;

/**
 * 设备选择Pop
 */
public class DevicePop  extends ListPopupWindow {
    private int width;
    private ListDevicePopAdapter adapter;
    private List<DeviceInfoBean> datas;
    public DevicePop(Context context, int width, List<DeviceInfoBean> datas ) {
        super(context);
        this.width=width;
        setHeight(WindowManager.LayoutParams.WRAP_CONTENT);
        setWidth(width);
        setModal(true);

        setBackgroundDrawable(context.getResources().getDrawable(R.drawable.r8_stroke_solid_bg));

        adapter = new ListDevicePopAdapter(datas, context);
        setAdapter(adapter);
    }


    public void notifyData(){
        if (adapter!=null){
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * 显示pop弹窗
     */
    public void showPop(View anchor){
        setAnchorView(anchor);
        // Places the popup 20 pixels below the anchor.
        setVerticalOffset(20);
        show();
    }


}
