package com.zy.remote_guardian_parents.entity;

import java.io.Serializable;

/**
 * 应用使用记录
 */
public class AppUseBean implements Serializable {
    //0 = 空，1 = 服务器数据（Base64 图标），2 = 本地演示数据（资源图标）
    private int viewType = 1;
    private String appName;
    //使用分钟数
    private int usageTime;
    //应用图标，Base64
    private String image;
    //演示数据的图标资源 id
    private int imgResId;

    public int getViewType() {
        return viewType;
    }

    public void setViewType(int viewType) {
        this.viewType = viewType;
    }

    public String getAppName() {
        return appName;
    }

    public void setAppName(String appName) {
        this.appName = appName;
    }

    public int getUsageTime() {
        return usageTime;
    }

    public void setUsageTime(int usageTime) {
        this.usageTime = usageTime;
    }

    public String getImage() {
        return image;
    }

    public int getImgResId() {
        return imgResId;
    }

    public void setImgResId(int imgResId) {
        this.imgResId = imgResId;
    }
}
