/*
 * Read-only pair of path and version strings, with getters and no setters.
 */
package com.zy.remote_guardian_parents.entity;

/**
 * 版本信息实体
 */
public class VersionUpdateBean {
    private String path;
    private String version;

    public String getPath() {
        return path;
    }

    public String getVersion() {
        return version;
    }
}
