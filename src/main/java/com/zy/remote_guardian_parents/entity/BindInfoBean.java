package com.zy.remote_guardian_parents.entity;

import java.io.Serializable;

/**
 * 绑定流程的草稿，随 Intent 传递
 */
public class BindInfoBean implements Serializable {
    //当前步骤 0..2
    private int step;
    //绑定码
    private String code;
    //生日 yyyy-MM-dd HH:mm:ss
    private String bothDay;
    private String childName;

    public int getStep() {
        return step;
    }

    public void setStep(int step) {
        this.step = step;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getBothDay() {
        return bothDay;
    }

    public void setBothDay(String bothDay) {
        this.bothDay = bothDay;
    }

    public String getChildName() {
        return childName;
    }

    public void setChildName(String childName) {
        this.childName = childName;
    }
}
