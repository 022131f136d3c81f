/*
 * Serializable wrapper around a list of device entries; the setter stores the given reference as
 * is.
 */
package com.zy.remote_guardian_parents.entity;

import java.io.Serializable;
import java.util.List;

public class DeviceInfoListBean implements Serializable {
    private List<DeviceInfoBean> datas;

    public void setDatas(List<DeviceInfoBean> datas) {
        this.datas = datas;
    }

    public List<DeviceInfoBean> getDatas() {
        return datas;
    }
}
