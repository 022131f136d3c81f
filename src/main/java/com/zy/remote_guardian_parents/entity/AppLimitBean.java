package com.zy.remote_guardian_parents.entity;

import java.io.Serializable;

/**
 * 应用限制策略
 */
public class AppLimitBean implements Serializable {
    //1 = 暂无策略占位，2 = 策略
    private int viewType = 2;
    private String id;
    //策略名称
    private String strategyName;
    //包名，逗号分隔
    private String appPackageName;
    //应用名称
    private String appName;
    //周一至周日每天可用分钟，逗号分隔，0 = 禁止
    private String usageTime;

    public int getViewType() {
        return viewType;
    }

    public void setViewType(int viewType) {
        this.viewType = viewType;
    }

    public String getId() {
        return id;
    }

    public String getStrategyName() {
        return strategyName;
    }

    public String getAppPackageName() {
        return appPackageName;
    }

    public String getAppName() {
        return appName;
    }

    public String getUsageTime() {
        return usageTime;
    }
}
