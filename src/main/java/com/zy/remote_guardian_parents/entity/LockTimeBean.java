/*
 * Serializable lock-range row holding start and end strings, startMine and endMine ints that
 * default to 0, and a viewType. The one-argument constructor sets only viewType and leaves both
 * strings null.
 */
package com.zy.remote_guardian_parents.entity;

import java.io.Serializable;

public class LockTimeBean implements Serializable {
    public String startTime;
    public String endTime;
    public int startMine = 0;
    public int endMine = 0;
    public int viewType;

    public LockTimeBean(int viewType) {
        this.viewType = viewType;
    }

    public LockTimeBean(String startTime,  String endTime,int startMine,int endMine, int viewType) {
        this.startTime = startTime;
        this.endTime = endTime;
        this.startMine =startMine;
        this.endMine = endMine;
        this.viewType = viewType;
    }
}
