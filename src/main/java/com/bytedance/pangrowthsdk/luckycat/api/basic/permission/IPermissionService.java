package com.bytedance.pangrowthsdk.luckycat.api.basic.permission;

import android.app.Activity;
import android.content.Context;

/**
 * 权限服务，负责做权限处理
 */
public interface IPermissionService {

    /**
     * 判断是否拥有某个权限
     */
    boolean hasPermission(Context context, String permission);

    /**
     * 请求权限
     */
    void requestPermissions(Activity activity, String[] permissions, IPermissionCallback iPermissionCallback);

    /**
     * 请求权限回调接口
     */
    void onRequestPermissionsResult(Activity activity, String[] permissions, int[] grantResults);

}
