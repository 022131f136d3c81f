/*
 * Mutable holder for one DeviceInfoBean, null until setDeviceInfoBean is called and read back
 * through the getter.
 */
package com.zy.remote_guardian_parents.event;

import com.zy.remote_guardian_parents.entity.DeviceInfoBean;

public class EventLocationRefresh {

    private DeviceInfoBean deviceInfoBean;

    public DeviceInfoBean getDeviceInfoBean() {
        return deviceInfoBean;
    }

    public void setDeviceInfoBean(DeviceInfoBean deviceInfoBean) {
        this.deviceInfoBean = deviceInfoBean;
    }
}
