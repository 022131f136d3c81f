package com.zy.remote_guardian_parents.entity;

import android.graphics.Bitmap;

import java.io.Serializable;

/**
 * 孩子手机上的应用（白名单、应用选择）
 */
public class AppInfoBean implements Serializable {
    public static final int EMPTY = 1;
    public static final int CONTENT = 2;

    private int viewType = CONTENT;
    private String appName;
    private String appPackageName;
    //应用图标，Base64；演示数据里是图标名
    private String appLog;
    //1 = 在白名单中
    private int isFlag;
    //选择框状态，仅本地使用
    private boolean isSelect;
    //由 appLog 解码，不参与序列化
    private transient Bitmap bitmap;

    public int getViewType() {
        return viewType;
    }

    public void setViewType(int viewType) {
        this.viewType = viewType;
    }

    public String getAppName() {
        return appName;
    }

    public String getAppPackageName() {
        return appPackageName;
    }

    public String getAppLog() {
        return appLog;
    }

    public int getIsFlag() {
        return isFlag;
    }

    public void setIsFlag(int isFlag) {
        this.isFlag = isFlag;
    }

    public boolean isSelect() {
        return isSelect;
    }

    public void setSelect(boolean select) {
        isSelect = select;
    }

    public Bitmap getBitmap() {
        return bitmap;
    }

    public void setBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
    }
}
