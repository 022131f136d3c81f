/*
 * Serializable limit record for one device, holding ids, a strategy string and a daily minute
 * allowance. It uses the same EMPTY/CONTENT viewType scheme as DeviceInfoBean, with CONTENT as the
 * default.
 */
package com.zy.remote_guardian_parents.entity;

import java.io.Serializable;

/**
 * 系统时间限制
 */
public class SystemTimeLimitBean implements Serializable {
    public static final int EMPTY = 1;
    public static final int CONTENT = 2;

    public int getViewType() {
        return viewType;
    }

    public void setViewType(int viewType) {
        this.viewType = viewType;
    }

    private int viewType = CONTENT;
    //限制表id
    private String id;
    //设备id
    private String childrenId;
    //使用策略
    private String useStrategy;
    //每日限制使用的分钟
    private Integer usageTime = 0;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getChildrenId() {
        return childrenId;
    }

    public void setChildrenId(String childrenId) {
        this.childrenId = childrenId;
    }

    public String getUseStrategy() {
        return useStrategy;
    }

    public void setUseStrategy(String useStrategy) {
        this.useStrategy = useStrategy;
    }

    public Integer getUsageTime() {
        return usageTime;
    }

    public void setUsageTime(Integer usageTime) {
        this.usageTime = usageTime;
    }
}
