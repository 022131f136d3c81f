/*
 * Container that groups one dataset of lists: devices, time limits, timing locks, app limits,
 * white-list apps, app usage and screenshot entries. Each list has a plain getter and setter, and
 * the setters store the given reference without copying it.
 */
package com.zy.remote_guardian_parents.entity;

import java.util.List;

public class MockDataBean {
    /**
     * Each DeviceInfoBean defaults to the CONTENT view type unless setViewType marks it EMPTY.
     */
    private List<DeviceInfoBean> deviceInfos;
    /**
     * Each SystemTimeLimitBean carries a daily usageTime that starts at 0.
     */
    private List<SystemTimeLimitBean> timeLimitList;
    private List<TimingLockBean> timingLock;
    private List<AppLimitBean> applicationLimitList;
    private List<AppInfoBean> whiteList;
    /**
     * These AppUseBean items are the type that HomeAppUseAdapter sorts into row styles by viewType
     * 0, 1 or 2.
     */
    private List<AppUseBean> appUsageDuration;
    /**
     * Uses the nested DataBean type of ScreenshotsBean rather than ScreenshotsBean itself.
     */
    private List<ScreenshotsBean.DataBean> screenshotsInfos;

    public List<ScreenshotsBean.DataBean> getScreenshotsInfos() {
        return screenshotsInfos;
    }

    public void setScreenshotsInfos(List<ScreenshotsBean.DataBean> screenshotsInfos) {
        this.screenshotsInfos = screenshotsInfos;
    }

    public List<DeviceInfoBean> getDeviceInfos() {
        return deviceInfos;
    }

    public void setDeviceInfos(List<DeviceInfoBean> deviceInfos) {
        this.deviceInfos = deviceInfos;
    }

    public List<SystemTimeLimitBean> getTimeLimitList() {
        return timeLimitList;
    }

    public void setTimeLimitList(List<SystemTimeLimitBean> timeLimitList) {
        this.timeLimitList = timeLimitList;
    }

    public List<TimingLockBean> getTimingLock() {
        return timingLock;
    }

    public void setTimingLock(List<TimingLockBean> timingLock) {
        this.timingLock = timingLock;
    }

    public List<AppLimitBean> getApplicationLimitList() {
        return applicationLimitList;
    }

    public void setApplicationLimitList(List<AppLimitBean> applicationLimitList) {
        this.applicationLimitList = applicationLimitList;
    }

    public List<AppInfoBean> getWhiteList() {
        return whiteList;
    }

    public void setWhiteList(List<AppInfoBean> whiteList) {
        this.whiteList = whiteList;
    }

    public List<AppUseBean> getAppUsageDuration() {
        return appUsageDuration;
    }

    public void setAppUsageDuration(List<AppUseBean> appUsageDuration) {
        this.appUsageDuration = appUsageDuration;
    }
}
