/*
 * Shrinks a bitmap into a byte array under 32 KB, and picks a cache directory.
 */
package com.plw.commonlibrary.utils;

import android.content.Context;
import android.graphics.Bitmap;

import java.io.ByteArrayOutputStream;
import java.io.File;

public class BitmapUtils {
    private static final int MAX_THUMB_SIZE = 32 * 1024; // 微信分享缩略图上限

    /**
     * 图片转字节数组（不超过 32KB）
     */
    public static byte[] readBitmap(Bitmap bitmap) {
        if (bitmap == null) {
            return null;
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        Bitmap bmp = bitmap;
        int quality = 90;
        // The first try is lossless PNG. While the output is too big, JPEG quality drops to 70, 50
        // and 30. After that, each pass halves width and height at quality 30, e.g. 800x600
        // becomes 400x300. The result is PNG only if the first try fits.
        while (out.size() > MAX_THUMB_SIZE) {
            if (quality <= 30) {
                bmp = Bitmap.createScaledBitmap(bmp, Math.max(1, bmp.getWidth() / 2), Math.max(1, bmp.getHeight() / 2), true);
            } else {
                quality -= 20;
            }
            out.reset();
            bmp.compress(Bitmap.CompressFormat.JPEG, quality, out);
        }
        return out.toByteArray();
    }

    /**
     * 应用自己的缓存目录（每次启动相同）
     */
    public static File getCacheDir(Context context) {
        File dir = context.getExternalCacheDir();
        // The external cache dir is null when shared storage is unavailable, so the internal cache
        // is the fallback.
        return dir != null ? dir : context.getCacheDir();
    }
}
