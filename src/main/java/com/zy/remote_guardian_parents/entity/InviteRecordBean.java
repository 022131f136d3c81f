package com.zy.remote_guardian_parents.entity;

import java.io.Serializable;
import java.util.List;

/**
 * 邀请记录
 */
public class InviteRecordBean implements Serializable {
    //已注册人数
    private int registerPeople;
    //已绑定人数
    private int bindPeople;
    //开通VIP人数
    private int vipNumber;
    private List<DataBean> peopleData;

    public int getRegisterPeople() {
        return registerPeople;
    }

    public int getBindPeople() {
        return bindPeople;
    }

    public int getVipNumber() {
        return vipNumber;
    }

    public List<DataBean> getPeopleData() {
        return peopleData;
    }

    public static class DataBean implements Serializable {
        //0 = 暂无记录占位，1 = 记录
        private int viewType = 1;
        private String username;
        private String phone;
        private int number;
        //1 = 已注册
        private int status;

        public int getViewType() {
            return viewType;
        }

        public void setViewType(int viewType) {
            this.viewType = viewType;
        }

        public String getUsername() {
            return username;
        }

        public String getPhone() {
            return phone;
        }

        public int getNumber() {
            return number;
        }

        public int getStatus() {
            return status;
        }
    }
}
