/*
 * Carries a login state change as an int type, meant to be LOGIN or LOGOUT, though the constructor
 * accepts any value.
 */
package com.zy.remote_guardian_parents.model.event;

public class HomeEvent {
    public static final int LOGIN = 1;

    public static final int LOGOUT = 2;

    private int type; // 1=>登录成功 2=>退出登录

    public HomeEvent(int type) {
        this.type = type;
    }

    public int getType() {
        return type;
    }
}
