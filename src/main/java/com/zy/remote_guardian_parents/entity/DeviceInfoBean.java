/*
 * Serializable record of one child device, holding its basic details and running state. It also
 * carries a viewType flag, EMPTY or CONTENT and CONTENT by default, so a list can tell a
 * placeholder row from a real one. The control status is stored as a string and parsed into an int
 * when it is read.
 */
package com.zy.remote_guardian_parents.entity;

import android.text.TextUtils;

import java.io.Serializable;

/**
 * 设备信息实体
 */
public class DeviceInfoBean implements Serializable {
    /**
     * The two values used for viewType.
     */
    public static final int EMPTY = 1;
    public static final int CONTENT = 2;
    private String childId;
    /* ---------------设备基础信息 */
    private String name;
    private String birthday;
    /**
     * These three flags, like several of the running-state fields, have getters but no setters.
     */
    private boolean unlocking;
    private boolean locking;
    private boolean unbinding;
    public boolean isUnbinding() {
        return unbinding;
    }

    public boolean isLocking() {
        return locking;
    }

    public boolean isUnlocking() {
        return unlocking;
    }

    public int getViewType() {
        return viewType;
    }

    public void setViewType(int viewType) {
        this.viewType = viewType;
    }

    /**
     * Defaults to CONTENT, so an object counts as a real row unless it is explicitly marked EMPTY.
     */
    private int viewType = CONTENT;

    public String getChildId() {
        return childId;
    }

    public void setChildId(String childId) {
        this.childId = childId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getBirthday() {
        return birthday;
    }

    public void setBirthday(String birthday) {
        this.birthday = birthday;
    }

    /**
     * A null or empty string gives 1, and "3" gives 3. A non-numeric string such as "a" makes
     * Integer.parseInt throw NumberFormatException.
     */
    public int getControlStatus() {
        return TextUtils.isEmpty(this.controlStatus) ? 1 : Integer.parseInt(controlStatus);
    }

    /* ---------------运行状态 */
    // 剩余电量
    private String remainingElectricity;
    //最后一次联网的时间
    private String lastNetworkingTime;
    //锁屏状态，默认 0
    private int lockScreenStatus = 0;
    //设备型号
    private String equipmentModel;
    private String controlStatus;
    //已使用的APP列表
    private String usedApp;
    //辅助服务是否已开启
    private boolean ancillaryServices;
    //设置设备管理权限
    private boolean deviceManagementAuthority;

    public String getRemainingElectricity() {
        return remainingElectricity;
    }

    public void setRemainingElectricity(String remainingElectricity) {
        this.remainingElectricity = remainingElectricity;
    }

    public String getLastNetworkingTime() {
        return lastNetworkingTime;
    }

    public void setLastNetworkingTime(String lastNetworkingTime) {
        this.lastNetworkingTime = lastNetworkingTime;
    }

    public int getLockScreenStatus() {
        return lockScreenStatus;
    }

    public String getEquipmentModel() {
        return equipmentModel;
    }

    public String getUsedApp() {
        return usedApp;
    }

    public boolean isAncillaryServices() {
        return ancillaryServices;
    }

    public boolean isDeviceManagementAuthority() {
        return deviceManagementAuthority;
    }

    public void setControlStatus(String controlStatus) {
        this.controlStatus = controlStatus;
    }
}
