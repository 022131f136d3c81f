/*
 * Thin key-value layer over one private SharedPreferences file that every subclass shares, so keys
 * from different subclasses must not clash.
 */
package com.plw.commonlibrary.model.db;

import android.content.Context;
import android.content.SharedPreferences;

import com.plw.commonlibrary.utils.ContextUtils;

/**
 * 基于应用 SharedPreferences 的简单存储，子类用 key 读写
 */
public class SPManager {
    private static final String SP_NAME = "common_sp";

    private SharedPreferences sp() {
        // Fetched on each call through the reflective application context; the platform returns
        // the same instance for the same name.
        return ContextUtils.getContext().getSharedPreferences(SP_NAME, Context.MODE_PRIVATE);
    }

    protected void putBoolean(String key, boolean value) {
        // commit writes synchronously on the calling thread, and its success flag is dropped.
        sp().edit().putBoolean(key, value).commit();
    }

    protected boolean getBoolean(String key) {
        // A missing key reads as false, "" or 0, the same as a stored default.
        return sp().getBoolean(key, false);
    }

    protected void putString(String key, String value) {
        sp().edit().putString(key, value).commit();
    }

    protected String getString(String key) {
        return sp().getString(key, "");
    }

    protected void putInt(String key, int value) {
        sp().edit().putInt(key, value).commit();
    }

    protected int getInt(String key) {
        return sp().getInt(key, 0);
    }
}
