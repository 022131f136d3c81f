/*
 * Reads the app's versionName from PackageManager, returning "" if the lookup fails.
 */
package com.plw.commonlibrary.utils.language;

import android.content.Context;

public class AppUtils {

    /**
     * 当前应用版本名，获取失败返回 ""
     */
    public static String getVersionName(Context context) {
        try {
            // versionName is null when the manifest sets none.
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (Exception e) {
            return "";
        }
    }
}
