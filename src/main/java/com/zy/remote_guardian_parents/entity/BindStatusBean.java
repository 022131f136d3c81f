/*
 * Holds a single result string, readable only through its getter.
 */
package com.zy.remote_guardian_parents.entity;

public class BindStatusBean {
    private String result;

    public String getResult() {
        return result;
    }
}
