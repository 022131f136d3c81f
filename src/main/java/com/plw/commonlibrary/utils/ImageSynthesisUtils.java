/*
 * Saves bitmaps as PNG files in an app-specific pictures directory, which falls back to internal
 * storage when external storage is unavailable.
 */
package com.plw.commonlibrary.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Environment;

import java.io.File;
import java.io.FileOutputStream;

public class ImageSynthesisUtils {

    /**
     * 把图片保存为 png 文件（文件名不带后缀），返回绝对路径，失败返回 null
     */
    public static String saveBitmap(String fileName, Bitmap bitmap) {
        File file = new File(getPickerFileDirectory(ContextUtils.getContext()), fileName + ".png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            // An existing file with the same name is overwritten; a null bitmap throws, is caught,
            // and also returns null.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            return file.getAbsolutePath();
        } catch (Exception e) {
            file.delete();
            return null;
        }
    }

    /**
     * 应用私有的图片/下载目录，不需要存储权限
     */
    public static File getPickerFileDirectory(Context context) {
        File dir = context.getExternalFilesDir(Environment.DIRECTORY_PICTURES);
        if (dir == null) {
            dir = new File(context.getFilesDir(), Environment.DIRECTORY_PICTURES);
        }
        // The mkdirs result is ignored; if it fails, the later FileOutputStream throws and
        // saveBitmap returns null.
        dir.mkdirs();
        return dir;
    }
}
