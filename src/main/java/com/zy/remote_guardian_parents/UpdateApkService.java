package com.zy.remote_guardian_parents;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.os.IBinder;

import com.plw.commonlibrary.utils.ApkUtils;
import com.plw.commonlibrary.utils.ImageSynthesisUtils;
import com.plw.commonlibrary.utils.ToastUtils;

import java.io.File;
import java.util.Arrays;

/**
 * Foreground service that downloads the APK named by the "downUrl" extra and shows progress in a
 * notification. It starts the install only when the file passes hasSameSigner.
 */
public class UpdateApkService extends Service {
    private NotificationManager updateNotificationManager = null;
    private Notification.Builder mBuilder = null;
    private final String NOTIFICATION_CHANNEL = "lianwu";
    /**
     * One ID serves both the foreground notification and every progress update, so each update
     * replaces the shown notification instead of adding another.
     */
    private int id = 1;

    public UpdateApkService() {
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        String appName = getApplication().getResources().getText(R.string.app_name).toString();
        updateNotificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        mBuilder = new Notification.Builder(this);
        // Notification channels exist only from API 26, so earlier versions build the notification
        // without one.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            /*  Create or update. */
            NotificationChannel channel = new NotificationChannel(NOTIFICATION_CHANNEL, appName, NotificationManager.IMPORTANCE_LOW);
            channel.enableLights(true);
            channel.setShowBadge(true); //是否在桌面icon右上角展示小圆点
            channel.setLockscreenVisibility(Notification.VISIBILITY_PUBLIC); //设置锁屏可见 VISIBILITY_PUBLIC=可见
            updateNotificationManager.createNotificationChannel(channel);
            mBuilder.setChannelId(NOTIFICATION_CHANNEL);
        }
        mBuilder.setContentTitle("正在下载  " + appName)
                .setSmallIcon(R.mipmap.ic_launcher)
                .setLargeIcon(BitmapFactory.decodeResource(getResources(), R.mipmap.ic_launcher));
        // Goes foreground before the download begins so the service can keep running while the
        // file downloads.
        startForeground(id,  mBuilder.build());
        initDownManager(intent.getStringExtra("downUrl"), startId);
        // A start the system restarts after killing the process gets its intent, and so its URL,
        // again.
        return START_REDELIVER_INTENT;
    }

    @Override
    public IBinder onBind(Intent intent) {
        throw new UnsupportedOperationException("Not yet implemented");
    }

    /**
     * 下载模块
     */
    private void initDownManager(String downUrl, int startId) {
        File pickerFileDirectory = ImageSynthesisUtils.getPickerFileDirectory(getApplicationContext());
        // The timestamp in the name makes each download write a new file instead of overwriting an
        // earlier one.
        ApkUtils.downApk(downUrl, new File(pickerFileDirectory,"apk_" + System.currentTimeMillis() + ".apk"), new ApkUtils.OnDownListener() {
            @Override
            public void onDownProgress(int progress) {
                // Progress is read as a percentage out of 100.
                mBuilder.setProgress(100, progress, false);
                updateNotificationManager.notify(id, mBuilder.build());
            }

            @Override
            public void onDownFail(Exception e) {
                ToastUtils.showToast("下载失败");
                stopSelfResult(startId);
            }

            @Override
            public void onDownSuccess(File file) {
                // An APK for another package or with another signer is deleted and never
                // installed.
                if (!hasSameSigner(file)) {
                    file.delete();
                    // stopSelfResult stops the service only if startId is still the latest start,
                    // so a newer download request keeps it running.
                    stopSelfResult(startId);
                    return;
                }
                // (0, 0, false) removes the progress bar and leaves the "download finished" text.
                mBuilder.setContentText("下载完成").setProgress(0, 0, false);
                updateNotificationManager.notify(id, mBuilder.build());
                ApkUtils.install(getApplicationContext(), file.getAbsolutePath());
                stopSelfResult(startId);
            }
        });
    }

    /**
     * Returns true only when the archive parses, declares this app's package name and carries
     * exactly the same signature array as the installed app. Any lookup failure counts as a
     * mismatch.
     */
    private boolean hasSameSigner(File apk) {
        PackageManager pm = getPackageManager();
        PackageInfo archive = pm.getPackageArchiveInfo(apk.getAbsolutePath(), PackageManager.GET_SIGNATURES);
        if (archive == null || archive.signatures == null || !getPackageName().equals(archive.packageName)) {
            return false;
        }
        try {
            PackageInfo installed = pm.getPackageInfo(getPackageName(), PackageManager.GET_SIGNATURES);
            return installed.signatures != null && Arrays.equals(installed.signatures, archive.signatures);
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }
}
