/*
 * Outcome of one permission request: either all were granted, or the names that were denied.
 */
package com.plw.commonlibrary.view;

import java.util.List;

/**
 * BaseActivity.requestRunPermissions 的回调，每次请求只回调其中一个
 */
public interface PermissionListener {
    void onGranted();

    void onDenied(List<String> deniedPermissions);
}
