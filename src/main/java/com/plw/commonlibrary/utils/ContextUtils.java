/*
 * Gets the process Application by calling the platform's ActivityThread.currentApplication through
 * reflection, with no setup from the app.
 */
package com.plw.commonlibrary.utils;

import android.app.Application;
import android.content.Context;

import java.lang.reflect.Method;

/**
 * 库内部取应用 Context：app 不做任何初始化，这里通过 ActivityThread.currentApplication() 反射获取
 */
public class ContextUtils {
    private static Method currentApplication;

    public static Context getContext() {
        try {
            if (currentApplication == null) {
                // The method handle is looked up once and cached in the static field.
                currentApplication = Class.forName("android.app.ActivityThread").getMethod("currentApplication");
            }
            Application application = (Application) currentApplication.invoke(null);
            if (application != null) {
                return application;
            }
        } catch (Exception e) {
            // Reflection failures and a null application both end in IllegalStateException, so
            // callers never get null.
            throw new IllegalStateException("application context unavailable", e);
        }
        throw new IllegalStateException("application not created yet");
    }
}
