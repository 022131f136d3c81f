/*
 * Shows short toasts from any thread, each replacing the previous one.
 */
package com.plw.commonlibrary.utils;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.widget.Toast;

public class ToastUtils {
    private static Toast toast;

    /**
     * 短时间提示，新的提示替换上一个；可在任意线程调用
     */
    public static void showToast(final String msg) {
        if (TextUtils.isEmpty(msg)) {
            return;
        }
        if (Looper.myLooper() != Looper.getMainLooper()) {
            // Off the main thread the call re-posts itself to the main looper, so the static toast
            // is only touched there.
            new Handler(Looper.getMainLooper()).post(() -> showToast(msg));
            return;
        }
        if (toast != null) {
            // Cancelling first makes the new message appear at once instead of waiting behind the
            // old one.
            toast.cancel();
        }
        toast = Toast.makeText(ContextUtils.getContext(), msg, Toast.LENGTH_SHORT);
        toast.show();
    }
}
