package com.zy.remote_guardian_parents.entity;

import java.io.Serializable;

/**
 * 登录信息，由 LoginInfoManager 序列化保存
 */
public class LoginBean implements Serializable {
    private static final long serialVersionUID = 1L;
    private String userId;
    //手机号
    private String phone;
    //登录凭证，每个请求都带上
    private String authorization;

    public String getUserId() {
        return userId;
    }

    public String getPhone() {
        return phone;
    }

    public String getAuthorization() {
        return authorization;
    }
}
