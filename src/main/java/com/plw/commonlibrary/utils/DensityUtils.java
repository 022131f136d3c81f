/*
 * Converts dp to px with the app's display density and rounds, e.g. 10 dp at density 2.75 gives
 * 28.
 */
package com.plw.commonlibrary.utils;

public class DensityUtils {

    /**
     * dp 转 px
     */
    public static int dip2px(float dp) {
        float density = ContextUtils.getContext().getResources().getDisplayMetrics().density;
        return (int) (dp * density + 0.5f);
    }
}
