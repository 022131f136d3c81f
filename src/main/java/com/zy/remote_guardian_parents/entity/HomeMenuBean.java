/*
 * Serializable home menu entry with public fields: three int ids, three strings and a MenuType tag
 * naming one of five menu actions. The constructor takes colorId last, after type.
 */
package com.zy.remote_guardian_parents.entity;

import java.io.Serializable;

public class HomeMenuBean implements Serializable {
    public int logoId;
    public int colorId;
    public int arrowId;
    public String title;
    public String content;
    public String des;
    public HomeMenuBean.MenuType type;

    public HomeMenuBean(int logoId, int arrowId, String title, String content, String des, MenuType type, int colorId) {
        this.logoId = logoId;
        this.arrowId = arrowId;
        this.title = title;
        this.content = content;
        this.des = des;
        this.type = type;
        this.colorId = colorId;
    }

    public enum MenuType {
        TIME_LIMIT, TIMING_LOCK, UN_LOCK, APP_MANGER, LOCK;
    }
}
