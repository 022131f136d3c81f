package com.zy.remote_guardian_parents.entity;

/**
 * 应用限制弹窗中的一天
 */
public class AppRestrictionsBean {
    //周一…周日
    private String name;
    //可用分钟，0 = 禁止
    private long mine;

    public AppRestrictionsBean(String name) {
        this.name = name;
    }

    public AppRestrictionsBean(String name, long mine) {
        this.name = name;
        this.mine = mine;
    }

    public String getName() {
        return name;
    }

    public long getMine() {
        return mine;
    }

    public void setMine(long mine) {
        this.mine = mine;
    }
}
