/*
 * Serializable entry that pairs an int logo id and a description with a MoreType tag, SCREENSHOTS
 * or MORE.
 */
package com.zy.remote_guardian_parents.entity;

import java.io.Serializable;

public class HomeMoreBean implements Serializable {

    public int logoId;
    public String des;
    public MoreType type;

    public HomeMoreBean(int logoId, String des, MoreType type) {
        this.logoId = logoId;
        this.des = des;
        this.type = type;
    }

    public enum MoreType {
        SCREENSHOTS, MORE;
    }
}
