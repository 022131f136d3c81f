/*
 * Base for app screens. onCreate draws the layout behind a transparent status bar, sets the
 * content view from getLayoutId and binds ButterKnife views. It then runs the presenter hook and
 * initView in that order, so both see bound views. The class also owns one reusable loading dialog
 * per screen. Its runtime permission helper maps each request code to its listener until the
 * result arrives.
 */
package com.plw.commonlibrary.view;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.util.SparseArray;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;

import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentActivity;

import java.util.ArrayList;
import java.util.List;

import butterknife.ButterKnife;

/**
 * Activity 基类：透明状态栏（各页面自己用 getStatusBarHeight() 留出顶部），
 * setContentView 后 ButterKnife 绑定，然后 initView()
 */
public abstract class BaseActivity extends FragmentActivity {
    /**
     * Created on the first show, reused after that, and dismissed in onDestroy.
     */
    private LoadingDialog loadingDialog;
    /**
     * Pending permission listeners keyed by request code; each entry is removed when its result
     * comes back.
     */
    private final SparseArray<PermissionListener> permissionListeners = new SparseArray<>();
    private int permissionRequestCode = 0;

    protected abstract int getLayoutId();

    protected abstract void initView();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Window window = getWindow();
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(Color.TRANSPARENT);
        // LAYOUT_STABLE keeps the insets fixed when system bars show or hide.
        window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
        setContentView(getLayoutId());
        ButterKnife.bind(this);
        onPresenterCreate();
        initView();
    }

    /**
     * BaseMVPActivity 在 initView 之前创建并绑定 Presenter
     */
    void onPresenterCreate() {
    }

    /**
     * 状态栏高度（px）
     */
    public int getStatusBarHeight() {
        int resId = getResources().getIdentifier("status_bar_height", "dimen", "android");
        // Looks up the platform dimen by name; returns 0 when the resource is absent.
        return resId > 0 ? getResources().getDimensionPixelSize(resId) : 0;
    }

    public void showProgressDialog() {
        showProgressDialog(null);
    }

    public void showProgressDialog(String msg) {
        loadingDialog = LoadingDialog.show(loadingDialog, this, msg, true);
    }

    public void hideProgressDialog() {
        LoadingDialog.hide(loadingDialog);
    }

    public void hideSoftInputFromWindow(View view) {
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null && view != null) {
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    /**
     * 申请运行时权限：全部已授予时直接 onGranted()，否则申请后回调 onGranted() 或 onDenied(未授予的权限)
     */
    public void requestRunPermissions(String[] permissions, PermissionListener listener) {
        List<String> denied = new ArrayList<>();
        for (String permission : permissions) {
            if (!isGranted(permission)) {
                denied.add(permission);
            }
        }
        if (denied.isEmpty()) {
            listener.onGranted();
            return;
        }
        // Codes stay in 0..255 and wrap, e.g. the 255th request gets 255, the 256th gets 0 and the
        // 257th gets 1. A code reused while its earlier request is still pending replaces that
        // listener.
        int requestCode = ++permissionRequestCode & 0xff;
        permissionListeners.put(requestCode, listener);
        // Only the missing permissions are requested, so the result arrays cover just those.
        ActivityCompat.requestPermissions(this, denied.toArray(new String[0]), requestCode);
    }

    private boolean isGranted(String permission) {
        // Android 11 起写外部存储权限不再起作用（只用应用私有目录和 MediaStore），视为已授予
        if (Manifest.permission.WRITE_EXTERNAL_STORAGE.equals(permission) && Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            return true;
        }
        return ContextCompat.checkSelfPermission(this, permission) == PackageManager.PERMISSION_GRANTED;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        PermissionListener listener = permissionListeners.get(requestCode);
        if (listener == null) {
            return;
        }
        // Removed before dispatch, so a repeated result for the same code is ignored.
        permissionListeners.remove(requestCode);
        List<String> denied = new ArrayList<>();
        for (int i = 0; i < permissions.length; i++) {
            // An empty or short grantResults, as when the request is interrupted, counts the
            // uncovered permissions as denied.
            if (i >= grantResults.length || grantResults[i] != PackageManager.PERMISSION_GRANTED) {
                denied.add(permissions[i]);
            }
        }
        if (denied.isEmpty()) {
            listener.onGranted();
        } else {
            listener.onDenied(denied);
        }
    }

    @Override
    protected void onDestroy() {
        // Dismissed here so the dialog is not left attached to a destroyed Activity.
        LoadingDialog.hide(loadingDialog);
        super.onDestroy();
    }
}
