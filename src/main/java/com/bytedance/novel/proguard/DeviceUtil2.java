package com.bytedance.novel.proguard;

import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.view.DisplayCutout;
import android.view.View;
import android.view.WindowInsets;

import app.dialog.Keep;

/**
 * Notch and status-bar measures of the device.
 */
@Keep
public final class DeviceUtil2 {

    private DeviceUtil2() {
    }

    /**
     * True when the window has a display cutout at the top (API 28+, read from the attached
     * window); false before API 28 or when the window is not attached yet.
     */
    public static boolean hasNotch(Context context) {
        if (Build.VERSION.SDK_INT < 28) {
            return false;
        }
        Activity activity = DensityUtils.findActivity(context);
        if (activity == null || activity.getWindow() == null) {
            return false;
        }
        View decorView = activity.getWindow().getDecorView();
        WindowInsets insets = decorView.getRootWindowInsets();
        if (insets == null) {
            return false;
        }
        DisplayCutout cutout = insets.getDisplayCutout();
        return cutout != null && cutout.getSafeInsetTop() > 0;
    }

    /**
     * The status bar height in px, or in dp when inDp is true; 0 when the system has no value.
     */
    public static float getStatusBarHeight(Context context, boolean inDp) {
        int id = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        float height = id > 0 ? context.getResources().getDimensionPixelSize(id) : 0f;
        if (inDp) {
            height = height / context.getResources().getDisplayMetrics().density;
        }
        return height;
    }

    /**
     * The notch height: the top cutout inset where the window reports one, else the status bar
     * height, in px or dp as getStatusBarHeight.
     */
    public static float getNotchHeight(Context context, boolean inDp) {
        if (Build.VERSION.SDK_INT >= 28) {
            Activity activity = DensityUtils.findActivity(context);
            if (activity != null && activity.getWindow() != null) {
                WindowInsets insets = activity.getWindow().getDecorView().getRootWindowInsets();
                DisplayCutout cutout = insets != null ? insets.getDisplayCutout() : null;
                if (cutout != null && cutout.getSafeInsetTop() > 0) {
                    float height = cutout.getSafeInsetTop();
                    return inDp ? height / context.getResources().getDisplayMetrics().density : height;
                }
            }
        }
        return getStatusBarHeight(context, inDp);
    }
}
