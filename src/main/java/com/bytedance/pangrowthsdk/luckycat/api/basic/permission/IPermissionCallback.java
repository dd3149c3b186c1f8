package com.bytedance.pangrowthsdk.luckycat.api.basic.permission;

/**
 * 权限回调接口
 */
public interface IPermissionCallback {

    /**
     * 权限允许
     */
    void onGranted();

    /**
     * 权限拒绝
     */
    void onDenied();
}
