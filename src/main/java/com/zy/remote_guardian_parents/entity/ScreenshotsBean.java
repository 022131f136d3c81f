package com.zy.remote_guardian_parents.entity;

import java.io.Serializable;
import java.util.List;

/**
 * 远程截屏列表
 */
public class ScreenshotsBean implements Serializable {
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean implements Serializable {
        public static final int EMPTY = 1;
        public static final int CONTENT = 2;

        private int viewType = CONTENT;
        //截屏 id，删除时使用
        private String id;
        //图片地址
        private String pictureAddress;
        //位置
        private String position;
        //正在使用的应用
        private String appName;
        //yyyy-MM-dd HH:mm:ss
        private String createTime;

        public int getViewType() {
            return viewType;
        }

        public void setViewType(int viewType) {
            this.viewType = viewType;
        }

        public String getId() {
            return id;
        }

        public String getPictureAddress() {
            return pictureAddress;
        }

        public String getPosition() {
            return position;
        }

        public String getAppName() {
            return appName;
        }

        public String getCreateTime() {
            return createTime;
        }
    }
}
