package com.zy.remote_guardian_parents.entity;

import java.io.Serializable;
import java.util.List;

/**
 * 定时锁屏策略
 */
public class TimingLockBean implements Serializable {
    //1 = 暂无定时锁屏策略占位，2 = 策略
    private int viewType = 2;
    private String id;
    //星期 1..7，逗号分隔
    private String useStrategy;
    //锁屏时间段
    private List<TimeBean> time;

    public int getViewType() {
        return viewType;
    }

    public void setViewType(int viewType) {
        this.viewType = viewType;
    }

    public String getId() {
        return id;
    }

    public String getUseStrategy() {
        return useStrategy;
    }

    public void setUseStrategy(String useStrategy) {
        this.useStrategy = useStrategy;
    }

    public List<TimeBean> getTime() {
        return time;
    }

    public void setTime(List<TimeBean> time) {
        this.time = time;
    }

    public static class TimeBean implements Serializable {
        //当天分钟数
        private long beginTime;
        private long endTime;

        public long getBeginTime() {
            return beginTime;
        }

        public void setBeginTime(long beginTime) {
            this.beginTime = beginTime;
        }

        public long getEndTime() {
            return endTime;
        }

        public void setEndTime(long endTime) {
            this.endTime = endTime;
        }
    }
}
