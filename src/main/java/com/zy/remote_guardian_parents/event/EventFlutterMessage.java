/*
 * Immutable event carrying one DeviceInfoBean, fixed in the constructor and read back through its
 * getter; the class holds no other state.
 */
package com.zy.remote_guardian_parents.event;

import com.zy.remote_guardian_parents.entity.DeviceInfoBean;

// 由flutter交互的方式来传递数据，传递设备信息
public class EventFlutterMessage {
    private DeviceInfoBean deviceInfoBean;

    public EventFlutterMessage(DeviceInfoBean deviceInfoBean) {
        this.deviceInfoBean = deviceInfoBean;
    }

    public DeviceInfoBean getDeviceInfoBean() {
        return deviceInfoBean;
    }
}
