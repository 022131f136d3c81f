/*
 * Serializable pairing of a path string with a selection flag that starts false and is changed
 * through setSelect.
 */
package com.zy.remote_guardian_parents.entity;

import java.io.Serializable;

public class ShareSelectBean implements Serializable {
    private String path;
    private boolean isSelect = false;

    public String getPath() {
        return path;
    }

    public boolean isSelect() {
        return isSelect;
    }

    public void setSelect(boolean select) {
        isSelect = select;
    }

    public void setPath(String path) {
        this.path = path;
    }
}
