package com.bytedance.novel.proguard;

import android.app.Activity;
import android.os.Build;
import android.text.TextUtils;
import android.view.Window;

import app.dialog.Keep;

import java.lang.reflect.Method;

/**
 * Status bar measures and the MIUI way of asking for dark status-bar icons.
 */
@Keep
public final class StatusBarUtils {

    private StatusBarUtils() {
    }

    public static int getStatusBarHeight(Activity activity) {
        int id = activity.getResources().getIdentifier("status_bar_height", "dimen", "android");
        return id > 0 ? activity.getResources().getDimensionPixelSize(id) : 0;
    }

    /**
     * A transparent status bar needs API 21 (FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS).
     */
    public static boolean supportsTransparentStatusBar() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP;
    }

    /**
     * True on MIUI, which has its own window flag for dark status-bar icons.
     */
    public static boolean supportsRomLightStatusBar() {
        return !TextUtils.isEmpty(systemProperty("ro.miui.ui.version.name"));
    }

    /**
     * Sets or clears MIUI's dark-icon flag; does nothing where the ROM has no such flag.
     */
    public static void setRomLightStatusBar(boolean lightMode, Window window) {
        if (window == null) {
            return;
        }
        try {
            Class<?> layoutParams = Class.forName("android.view.MiuiWindowManager$LayoutParams");
            int darkFlag = layoutParams.getField("EXTRA_FLAG_STATUS_BAR_DARK_MODE").getInt(layoutParams);
            Method setExtraFlags = window.getClass().getMethod("setExtraFlags", int.class, int.class);
            setExtraFlags.invoke(window, lightMode ? darkFlag : 0, darkFlag);
        } catch (Exception e) {
            Logger2.instance.info("NovelSdk.StatusBarUtils", "setRomLightStatusBar " + e);
        }
    }

    private static String systemProperty(String key) {
        try {
            Class<?> properties = Class.forName("android.os.SystemProperties");
            Method get = properties.getMethod("get", String.class);
            return (String) get.invoke(null, key);
        } catch (Exception e) {
            return null;
        }
    }
}
