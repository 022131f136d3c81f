package com.zy.remote_guardian_parents.entity;

import java.io.Serializable;

/**
 * 一次录屏的记录，按文件夹路径保存在 ShotsFileManager 中
 */
public class ShotsFileBean implements Serializable {
    private static final long serialVersionUID = 1L;
    //0 = 暂无历史记录占位，1 = 记录
    private int viewType = 1;
    //分组标题，可含 HTML
    private String title;
    //截图所在文件夹
    private String filePath;
    //以 yyyyMMdd 开头的数字名
    private String fileName;
    //yyyy-MM-dd HH:mm:ss
    private String startTime;
    private String endTime;
    //1 = 正常结束，2 = 异常结束
    private int way;
    //最后一张截图
    private String lastImgPath;
    //截图数
    private int count;
    private int appCount;

    public int getViewType() {
        return viewType;
    }

    public void setViewType(int viewType) {
        this.viewType = viewType;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getFilePath() {
        return filePath;
    }

    public void setFilePath(String filePath) {
        this.filePath = filePath;
    }

    public String getFileName() {
        return fileName;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public String getStartTime() {
        return startTime;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    public String getEndTime() {
        return endTime;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    public int getWay() {
        return way;
    }

    public void setWay(int way) {
        this.way = way;
    }

    public String getLastImgPath() {
        return lastImgPath;
    }

    public void setLastImgPath(String lastImgPath) {
        this.lastImgPath = lastImgPath;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public void setAppCount(int appCount) {
        this.appCount = appCount;
    }
}
