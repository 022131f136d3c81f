/*
 * Keeps the logged-in user's LoginBean in memory and, serialized to a string, under the
 * "login_info" key of the inherited DataImpl store. Reads prefer the in-memory copy and otherwise
 * deserialize the stored string and cache the result.
 */
package com.zy.remote_guardian_parents.net;

import com.plw.commonlibrary.model.db.DataImpl;
import com.zy.remote_guardian_parents.entity.LoginBean;

import java.io.IOException;

public class LoginInfoManager extends DataImpl<LoginBean> {
    private static volatile LoginInfoManager instance;

    public static LoginInfoManager getInstance() {
        if (instance == null) {
            synchronized (LoginInfoManager.class) {
                if (instance == null) {
                    instance = new LoginInfoManager();
                }
            }
        }
        return instance;
    }

    private LoginBean loginBean;

    public void putLoginInfo(LoginBean loginBean) {
        this.loginBean = loginBean;
        // The memory copy is set first, so a serialization IOException leaves it current while the
        // stored string stays old.
        try {
            putString("login_info", serialize(loginBean));
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    public LoginBean getLoginInfo() {
        if (loginBean != null)
            return loginBean;
        try {
            loginBean = deSerialization(getString("login_info"));
            return loginBean;
        } catch (IOException e) {
            e.printStackTrace();
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        }
        // Reached only after a read failure; the cache stays null, so the next call tries the
        // store again.
        return null;
    }

    public void clear() {
        loginBean = null;
        // Overwrites the key with an empty string instead of removing it; the null cache makes the
        // next read go to the store.
        putString("login_info", "");
    }
}
