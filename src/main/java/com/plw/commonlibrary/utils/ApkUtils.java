/*
 * Downloads an APK to a file on a new thread with progress callbacks, and opens the system
 * installer for a path. downApk streams the HTTP body to target and reports integer percent only
 * when it changes. On any failure it deletes the partial file before calling onDownFail. install
 * builds a view intent whose URI form depends on the API level.
 */
package com.plw.commonlibrary.utils;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;

import androidx.core.content.FileProvider;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * 安装包下载、安装
 */
public class ApkUtils {

    public interface OnDownListener {
        void onDownProgress(int progress);

        void onDownFail(Exception e);

        void onDownSuccess(File file);
    }

    /**
     * 在子线程下载到 target，回调也在子线程；进度 0..100，变化时才回调
     */
    public static void downApk(final String url, final File target, final OnDownListener listener) {
        new Thread(() -> {
            HttpURLConnection conn = null;
            try {
                conn = (HttpURLConnection) new URL(url).openConnection();
                // Any status other than 200, e.g. 206 or 404, takes the failure path.
                if (conn.getResponseCode() != HttpURLConnection.HTTP_OK) {
                    throw new java.io.IOException("HTTP " + conn.getResponseCode());
                }
                // getContentLength gives -1 when the length is unknown; progress then stays at 0
                // and is reported once.
                long total = conn.getContentLength();
                long done = 0;
                int last = -1;
                try (InputStream in = conn.getInputStream(); OutputStream out = new FileOutputStream(target)) {
                    byte[] buf = new byte[8192];
                    int len;
                    while ((len = in.read(buf)) != -1) {
                        out.write(buf, 0, len);
                        done += len;
                        // Long math keeps done * 100 from overflowing, e.g. 1,500,000 of 3,000,000
                        // bytes gives 50.
                        int progress = total > 0 ? (int) (done * 100 / total) : 0;
                        if (progress != last) {
                            last = progress;
                            listener.onDownProgress(progress);
                        }
                    }
                }
                listener.onDownSuccess(target);
            } catch (Exception e) {
                // Exceptions thrown by the listener's own callbacks also land here, so the file is
                // deleted and onDownFail follows.
                target.delete();
                listener.onDownFail(e);
            } finally {
                if (conn != null) {
                    conn.disconnect();
                }
            }
        }).start();
    }

    /**
     * 打开系统安装界面（7.0 以上通过 FileProvider，authority 为 包名 + ".common.fileprovider"）
     */
    public static void install(Context context, String apkPath) {
        File file = new File(apkPath);
        Intent intent = new Intent(Intent.ACTION_VIEW);
        // NEW_TASK lets a non-Activity context start the installer.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        Uri uri;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            uri = FileProvider.getUriForFile(context, context.getPackageName() + ".common.fileprovider", file);
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        } else {
            uri = Uri.fromFile(file);
        }
        intent.setDataAndType(uri, "application/vnd.android.package-archive");
        try {
            context.startActivity(intent);
        } catch (Exception e) {
            LogUtils.e("ApkUtils", "install failed: " + e);
        }
    }
}
