/*
 * Places a colored view in the status bar area from API 21 on and keeps the system icons readable
 * over it. Build the helper with a Builder, then call applyStatusBar: it makes the window draw
 * under a transparent or translucent status bar and creates the fake bar view. Next, wrapContent
 * stacks that view above the content; before applyStatusBar runs, wrapContent returns the content
 * unchanged. The color setters repaint the bar, and through updateStatusBarStyle they choose light
 * or dark icons from the color resource id.
 */
package com.bytedance.novel.proguard;

import android.app.Activity;
import android.graphics.Color;
import android.os.Build;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;

import androidx.appcompat.app.AppCompatDelegate;

import com.bytedance.novel.pangolin.R;

public class StatusBarHelper {
    private static boolean initialized = false;
    private Activity activity;
    private View fakeStatusBar;
    private boolean fitsSystem;
    private boolean lightMode;  //黑色字体
    /**
     * Read once per instance, so a later change of the default night mode does not affect this
     * helper.
     */
    private boolean nightMode = AppCompatDelegate.getDefaultNightMode() == AppCompatDelegate.MODE_NIGHT_YES;
    private int statusBarColor;
    /**
     * When set, colorView holds a color value that replaces the statusBarColor resource;
     * updateStatusBarStyle still reads statusBarColor.
     */
    private boolean useColorView;
    private int colorView;
    /**
     * When false, updateStatusBarStyle does nothing, and applyStatusBar applies lightMode
     * directly.
     */
    private boolean enabled;
    private boolean supported;

    /**
     * Only the color resource, fitsSystem and lightMode can be changed here; enabled, initStatic
     * and supported stay true, and useColorView stays false.
     */
    public static class Builder {
        private boolean lightMode;
        private int statusBarColor;
        private int colorView;
        private boolean fitsSystem;
        private boolean useColorView;
        private boolean enabled;
        private boolean initStatic;
        private boolean supported;

        public Builder() {
            // The defaults split at API 23 because setLightStatusBar can switch to dark icons only
            // from that level on.
            if (Build.VERSION.SDK_INT >= 23) {
                this.statusBarColor = R.color.new_status_bar_color_white; //透明背景 黑色字体
                this.lightMode = true;
            } else {
                this.statusBarColor = R.color.status_bar_color_white; //透明背景 白色字体
                this.lightMode = false;
            }
            this.fitsSystem = true;
            this.enabled = true;
            this.initStatic = true;
            this.supported = true;
        }

        public Builder setStatusBarColorRes(int colorRes) {
            this.statusBarColor = colorRes;
            return this;
        }

        public Builder setFitsSystem(boolean fitsSystem) {
            this.fitsSystem = fitsSystem;
            return this;
        }

        public Builder setLightMode(boolean lightMode) {
            this.lightMode = lightMode;
            return this;
        }
    }

    public StatusBarHelper(Activity activity, Builder builder) {
        this.activity = activity;
        this.statusBarColor = builder.statusBarColor;
        this.useColorView = builder.useColorView;
        this.colorView = builder.colorView;
        this.fitsSystem = builder.fitsSystem;
        this.lightMode = builder.lightMode;
        this.enabled = builder.enabled;
        this.supported = builder.supported;
        if (builder.initStatic) {
            initStatic();
        }
    }

    private static void initStatic() {
        if (!initialized) {
            initialized = true;
        }
    }

    public static boolean isSupported() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP;
    }

    private boolean shouldApply() {
        return supported && isSupported();
    }

    /**
     * Works only after applyStatusBar has created the bar. The result is a vertical LinearLayout
     * with the bar at status bar height on top and originView filling the rest, returned in place
     * of originView.
     */
    public View wrapContent(View originView) {
        View fakeStatusBar = getFakeStatusBar();
        if (fakeStatusBar != null) {
            LinearLayout wrapperContent = new LinearLayout(activity);
            wrapperContent.setOrientation(LinearLayout.VERTICAL);
            LinearLayout.LayoutParams statusBarParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, StatusBarUtils.getStatusBarHeight(activity));
            wrapperContent.addView(fakeStatusBar, statusBarParams);
            LinearLayout.LayoutParams containerParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
            // addView fails if originView already has a parent.
            wrapperContent.addView(originView, containerParams);
            return wrapperContent;
        }
        return originView;
    }

    public void setContentViewId(View contentView) {
        // Only a view without an id gets the content_view_wrapper id; a null view or one that
        // already has an id is left alone.
        if (contentView != null && contentView.getId() == View.NO_ID) {
            contentView.setId(R.id.content_view_wrapper);
        }
    }

    public void applyStatusBar() {
        if (Build.VERSION.SDK_INT >= 21) {
            if (shouldApply()) {
                // From M on, the window draws a transparent status bar itself and lays content out
                // under it; every lower level that reaches the else branch ends up with
                // FLAG_TRANSLUCENT_STATUS.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
                    activity.getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
                    activity.getWindow().setStatusBarColor(Color.TRANSPARENT);
                } else {
                    if (StatusBarUtils.supportsTransparentStatusBar() && Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                        activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
                        activity.getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
                        activity.getWindow().setStatusBarColor(Color.TRANSPARENT);
                    } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                        activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
                        activity.getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
                        activity.getWindow().setStatusBarColor(Color.TRANSPARENT);
                    } else {
                        activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
                    }
                }
                // The bar is created before the color setters run so that they paint its
                // background; each call makes a new view.
                fakeStatusBar = new View(activity);
                fakeStatusBar.setId(R.id.fake_status_bar);
                // GONE keeps the bar in the layout but gives it no space.
                if (!fitsSystem) {
                    fakeStatusBar.setVisibility(View.GONE);
                }
                if (useColorView) {
                    setStatusBarColor(colorView);
                } else {
                    setStatusBarColorRes(statusBarColor);
                }
                // With enabled true, the icon style comes from updateStatusBarStyle inside the
                // color setter just called.
                if (!enabled) {
                    setLightStatusBar(lightMode);
                }
                // Wraps the window's current callback. FLAG_FULLSCREEN hides the bar, and clearing
                // that flag shows it again only when fitsSystem is true.
                activity.getWindow().setCallback(new WindowAttributesWrapper(activity.getWindow().getCallback(), new WindowAttributesWrapper.WindowAttributesListener() {
                    @Override
                    public void onAttributesChanged(WindowManager.LayoutParams attrs) {
                        if ((attrs.flags & WindowManager.LayoutParams.FLAG_FULLSCREEN) != 0) {
                            if (fakeStatusBar.getVisibility() != View.GONE) {
                                fakeStatusBar.setVisibility(View.GONE);
                            }
                        } else if (fitsSystem) {
                            if (fakeStatusBar.getVisibility() != View.VISIBLE) {
                                fakeStatusBar.setVisibility(View.VISIBLE);
                            }
                        }
                    }
                }));
            } else {
                // shouldApply is false for the helper's whole life, so fakeStatusBar stays null
                // here and wrapContent adds nothing.
                activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            }
        }
    }


    public View getFakeStatusBar() {
        return fakeStatusBar;
    }

    public int getStatusBarHeight() {
        return StatusBarUtils.getStatusBarHeight(activity);
    }

    /**
     * Ignored when shouldApply is false. The id is stored before updateStatusBarStyle so the icon
     * style follows the new color; useColorView is left as it was.
     */
    public void setStatusBarColorRes(int colorRes) {
        if (shouldApply()) {
            this.statusBarColor = colorRes;
            updateStatusBarStyle();
            if (fakeStatusBar != null) {
                // getColor resolves a resource id, so a raw color value passed here would be
                // looked up as an id.
                fakeStatusBar.setBackgroundColor(activity.getResources().getColor(colorRes));
            }
        }
    }

    /**
     * Takes a color value, not a resource id. Setting useColorView makes later applyStatusBar
     * calls reuse this color. The icon style is still derived from the stored statusBarColor
     * resource.
     */
    public void setStatusBarColor(int colorView) {
        if (shouldApply()) {
            this.colorView = colorView;
            this.useColorView = true;
            updateStatusBarStyle();
            if (fakeStatusBar != null) {
                fakeStatusBar.setBackgroundColor(colorView);
            }
        }
    }

    /**
     * Night mode, or any of the five listed colors, selects light icons;
     * new_status_bar_color_white selects dark icons; any other id leaves the style unchanged. For
     * example, the Builder defaults on API 23 and later store new_status_bar_color_white, so
     * setLightStatusBar(true) runs.
     */
    private void updateStatusBarStyle() {
        if (!enabled) {
            return;
        }
        if (nightMode) {
            setLightStatusBar(false);
        } else {
            if (statusBarColor == R.color.status_bar_color_white ||
                    statusBarColor == R.color.status_bar_color_black ||
                    statusBarColor == R.color.status_bar_color_gallery ||
                    statusBarColor == R.color.status_bar_color_red ||
                    statusBarColor == R.color.status_bar_color_transparent) {
                setLightStatusBar(false);
            } else if (statusBarColor == R.color.new_status_bar_color_white) {
                setLightStatusBar(true);
            }
        }
    }

    public void setLightStatusBar(boolean lightMode) {
        setLightStatusBar(activity.getWindow(), lightMode);
    }

    /**
     * 设置状态栏 字体图标风格
     *
     * @param lightMode true为亮色模式，即字体/图标为深色
     */
    public static void setLightStatusBar(Window window, boolean lightMode) {
        // Below M this does nothing, so lightMode has no effect there.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // Only the LIGHT_STATUS_BAR bit changes, so the fullscreen and stable layout bits set
            // in applyStatusBar are kept. Flags LAYOUT_FULLSCREEN|LAYOUT_STABLE with lightMode
            // true gain LIGHT_STATUS_BAR, and with false they lose only that bit.
            int flags = window.getDecorView().getSystemUiVisibility();
            window.getDecorView().setSystemUiVisibility(lightMode ? flags | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR : flags & ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
            // The ROM-specific setter runs only when StatusBarUtils reports support, after the
            // platform flag is set.
            if (StatusBarUtils.supportsRomLightStatusBar()) {
                StatusBarUtils.setRomLightStatusBar(lightMode, window);
            }
        }
    }
}
