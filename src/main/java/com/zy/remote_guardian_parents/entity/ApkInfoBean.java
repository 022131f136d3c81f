/*
 * Serializable holder exposing three strings, value, key and secret, through getters only; nothing
 * in this class assigns them.
 */
package com.zy.remote_guardian_parents.entity;

import java.io.Serializable;

public class ApkInfoBean implements Serializable {
    private String value;
    private String key;
    private String secret;

    public String getValue() {
        return value;
    }

    public String getKey() {
        return key;
    }

    public String getSecret() {
        return secret;
    }
}
