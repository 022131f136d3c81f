/*
 * Serializable day entry with public id, name and selection flag, all set by the constructor.
 */
package com.zy.remote_guardian_parents.entity;

import java.io.Serializable;

public class WeekBean implements Serializable {
    public String name;
    public int id;
    public boolean isSelect;

    public WeekBean(int id, String name, boolean isSelect) {
        this.name = name;
        this.id = id;
        this.isSelect = isSelect;
    }
}
