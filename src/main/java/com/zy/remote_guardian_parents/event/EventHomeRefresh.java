/*
 * Mutable event holding one DeviceInfoBean: the sender sets it after construction, and the getter
 * returns null until then.
 */
package com.zy.remote_guardian_parents.event;

import com.zy.remote_guardian_parents.entity.DeviceInfoBean;

// 首页主动请求更新
public class EventHomeRefresh {
    private DeviceInfoBean deviceInfoBean;

    public DeviceInfoBean getDeviceInfoBean() {
        return deviceInfoBean;
    }

    public void setDeviceInfoBean(DeviceInfoBean deviceInfoBean) {
        this.deviceInfoBean = deviceInfoBean;
    }
}
