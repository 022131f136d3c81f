package com.zy.remote_guardian_parents.entity;

import java.io.Serializable;

/**
 * 一键锁屏的时间段，随 childControl 发送
 */
public class TimeBean implements Serializable {
    //开始，当天分钟数（文本）
    private String beginTime;
    //结束，跨过零点时大于 1440
    private String endTime;

    public void setBeginTime(String beginTime) {
        this.beginTime = beginTime;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }
}
