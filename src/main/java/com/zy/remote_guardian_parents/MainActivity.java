package com.zy.remote_guardian_parents;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.PixelFormat;
import android.hardware.display.DisplayManager;
import android.hardware.display.VirtualDisplay;
import android.media.Image;
import android.media.ImageReader;
import android.media.projection.MediaProjection;
import android.media.projection.MediaProjectionManager;
import android.os.Environment;
import android.util.DisplayMetrics;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.plw.commonlibrary.http.callback.ResultCallback;
import com.plw.commonlibrary.utils.BitmapUtils;
import com.plw.commonlibrary.utils.language.AppUtils;
import com.plw.commonlibrary.view.BaseActivity;
import com.zy.remote_guardian_parents.dialog.VersionUpdateDialog;
import com.zy.remote_guardian_parents.entity.VersionUpdateBean;
import com.zy.remote_guardian_parents.fragment.HomeFragment;
import com.zy.remote_guardian_parents.fragment.MeFragment;
import com.zy.remote_guardian_parents.fragment.RecordFragment;
import com.zy.remote_guardian_parents.fragment.ScreenshotsFragment;
import com.zy.remote_guardian_parents.model.DeviceInfoModel;
import com.zy.remote_guardian_parents.model.db.DataManager;
import com.zy.remote_guardian_parents.net.HttpResult;

import java.io.File;
import java.io.FileOutputStream;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.concurrent.TimeUnit;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;

/**
 * 主界面：首页、行踪、录屏监管、我的 四个 tab（打开时选中 "index"），
 * 录屏监管的截屏（MediaProjection 定时截屏）和版本检查。
 */
public class MainActivity extends BaseActivity {
    private static final int REQUEST_SCREEN_CAPTURE = 1003;
    private static final long SHOTS_PERIOD_SECONDS = 3;

    private final Fragment[] fragments = new Fragment[4];
    private TextView[] tabs;
    private int currentIndex = -1;
    private ScreenshotsFragment screenshotsFragment;

    private MediaProjectionManager projectionManager;
    private MediaProjection mediaProjection;
    private VirtualDisplay virtualDisplay;
    ImageReader imageReader;
    private Disposable shotsDisposable;
    private File shotsDir;
    private int shotsCount;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_main;
    }

    @Override
    protected void initView() {
        tabs = new TextView[]{findViewById(R.id.tvTabHome), findViewById(R.id.tvTabRecord), findViewById(R.id.tvTabScreen), findViewById(R.id.tvTabMe)};
        for (int i = 0; i < tabs.length; i++) {
            final int index = i;
            tabs[i].setOnClickListener(v -> showTab(index));
        }
        showTab(getIntent().getIntExtra("index", 0));
        checkVersion();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);
        showTab(intent.getIntExtra("index", 0));
    }

    private void showTab(int index) {
        if (index == currentIndex) {
            return;
        }
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        if (currentIndex >= 0) {
            transaction.hide(fragments[currentIndex]);
        }
        if (fragments[index] == null) {
            fragments[index] = newFragment(index);
            transaction.add(R.id.flMain, fragments[index]);
        } else {
            transaction.show(fragments[index]);
        }
        transaction.commitNow();
        currentIndex = index;
        for (int i = 0; i < tabs.length; i++) {
            tabs[i].setTextColor(getResources().getColor(i == index ? R.color.colorAccent : R.color.color_474747));
        }
    }

    private Fragment newFragment(int index) {
        switch (index) {
            case 1:
                return RecordFragment.newInstance();
            case 2:
                screenshotsFragment = ScreenshotsFragment.newInstance();
                return screenshotsFragment;
            case 3:
                return MeFragment.newInstance();
            default:
                return HomeFragment.newInstance();
        }
    }

    /**
     * 服务器上的版本比本应用新时弹出更新框，确认后由 UpdateApkService 下载安装。
     */
    private void checkVersion() {
        String versionName = AppUtils.getVersionName(getApplicationContext());
        DeviceInfoModel.newInstance().checkVersion("parentApk", versionName, new ResultCallback<HttpResult<VersionUpdateBean>>() {
            @Override
            public void onSuccess(HttpResult<VersionUpdateBean> result) {
                VersionUpdateBean bean = result.getData();
                if (isFinishing() || !result.isSuccess() || bean == null || !isNewer(bean.getVersion(), versionName)) {
                    return;
                }
                VersionUpdateDialog dialog = new VersionUpdateDialog(MainActivity.this, "发现新版本 " + bean.getVersion() + "，是否立即更新？");
                dialog.setOnVersionUpdateListener(new VersionUpdateDialog.OnVersionUpdateListener() {
                    @Override
                    public void onCancelClick() {
                    }

                    @Override
                    public void onSureClick() {
                        Intent intent = new Intent(MainActivity.this, UpdateApkService.class);
                        intent.putExtra("downUrl", bean.getPath());
                        startService(intent);
                        dialog.dismiss();
                    }
                });
                dialog.show();
            }

            @Override
            public void onFail(int errorCode, String msg) {
            }

            @Override
            public void onDisposable(Disposable d) {
            }
        });
    }

    /**
     * 按点分的数字逐段比较，例如 1.3.10 比 1.3.9 新。
     */
    static boolean isNewer(String version, String current) {
        if (version == null || current == null) {
            return false;
        }
        String[] a = version.split("\\.");
        String[] b = current.split("\\.");
        for (int i = 0; i < Math.max(a.length, b.length); i++) {
            int x = i < a.length ? Integer.parseInt(a[i].replaceAll("\\D", "0")) : 0;
            int y = i < b.length ? Integer.parseInt(b[i].replaceAll("\\D", "0")) : 0;
            if (x != y) {
                return x > y;
            }
        }
        return false;
    }

    /**
     * 申请录屏权限，同意后开始定时截屏。
     */
    public void startAuth() {
        UMEvent.setEvent(this, UMEvent.App_RecordScreen_permission);
        projectionManager = (MediaProjectionManager) getSystemService(MEDIA_PROJECTION_SERVICE);
        startActivityForResult(projectionManager.createScreenCaptureIntent(), REQUEST_SCREEN_CAPTURE);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_SCREEN_CAPTURE && resultCode == RESULT_OK) {
            mediaProjection = projectionManager.getMediaProjection(resultCode, data);
            if (mediaProjection != null) {
                startCapture();
            }
        }
    }

    private void startCapture() {
        UMEvent.setEvent(this, UMEvent.App_RecordScreen_success);
        DisplayMetrics metrics = getResources().getDisplayMetrics();
        imageReader = ImageReader.newInstance(metrics.widthPixels, metrics.heightPixels, PixelFormat.RGBA_8888, 2);
        // Android 14 起须先注册回调才能创建 VirtualDisplay；系统结束录屏时释放资源
        mediaProjection.registerCallback(new MediaProjection.Callback() {
            @Override
            public void onStop() {
                stopAuth();
            }
        }, null);
        virtualDisplay = mediaProjection.createVirtualDisplay("shots", metrics.widthPixels, metrics.heightPixels, metrics.densityDpi,
                DisplayManager.VIRTUAL_DISPLAY_FLAG_AUTO_MIRROR, imageReader.getSurface(), null, null);
        Date now = new Date();
        String startTime = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(now);
        String fileName = new SimpleDateFormat("yyyyMMddHHmmss").format(now);
        shotsDir = new File(BitmapUtils.getCacheDir(this), Environment.DIRECTORY_PICTURES + "/" + fileName);
        shotsDir.mkdirs();
        shotsCount = 0;
        DataManager.getInstance().setShotsStartTime(startTime);
        DataManager.getInstance().setShotsEndTime("");
        DataManager.getInstance().setShotsCount(0);
        screenshotsFragment.startTime(startTime);
        shotsDisposable = Observable.interval(SHOTS_PERIOD_SECONDS, SHOTS_PERIOD_SECONDS, TimeUnit.SECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(time -> takeShot());
    }

    /**
     * 取最新一帧存为 shots_<毫秒时间戳>.jpg，并更新本次录屏的数量、最后一张和结束时间。
     */
    void takeShot() {
        Image image = imageReader.acquireLatestImage();
        if (image == null) {
            return;
        }
        Image.Plane plane = image.getPlanes()[0];
        int width = plane.getRowStride() / plane.getPixelStride();
        Bitmap bitmap = Bitmap.createBitmap(width, image.getHeight(), Bitmap.Config.ARGB_8888);
        bitmap.copyPixelsFromBuffer(plane.getBuffer());
        image.close();
        File file = new File(shotsDir, "shots_" + System.currentTimeMillis() + ".jpg");
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 80, out);
        } catch (Exception e) {
            e.printStackTrace();
            return;
        }
        shotsCount++;
        if (shotsCount == 1) {
            // 第一张截屏保存后才记下本次录屏（路径、记录和录屏中标志），太短的录屏不进历史
            DataManager.getInstance().setRecordScreenStatus(true);
            screenshotsFragment.setFilePath(shotsDir.getName());
        }
        String endTime = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
        DataManager.getInstance().setShotsCount(shotsCount);
        DataManager.getInstance().setShotsEndTime(endTime);
        screenshotsFragment.setStartRecord(true);
        screenshotsFragment.setShotsScreenCount(shotsCount);
        screenshotsFragment.setLastImgPath(file.getPath());
        screenshotsFragment.setShotsScreenEndTime(endTime);
        screenshotsFragment.updateShotsSreenData();
    }

    /**
     * 结束截屏，释放录屏资源。
     */
    public void stopAuth() {
        if (shotsDisposable != null && !shotsDisposable.isDisposed()) {
            shotsDisposable.dispose();
        }
        if (virtualDisplay != null) {
            virtualDisplay.release();
            virtualDisplay = null;
        }
        if (mediaProjection != null) {
            mediaProjection.stop();
            mediaProjection = null;
        }
        if (imageReader != null) {
            imageReader.close();
            imageReader = null;
        }
    }

    @Override
    protected void onDestroy() {
        stopAuth();
        super.onDestroy();
    }
}
