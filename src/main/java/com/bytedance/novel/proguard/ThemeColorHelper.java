/*
 * Instance-style access to ThemeColorTable.getThemeColor, either at full alpha or with an alpha
 * multiplier.
 */
package com.bytedance.novel.proguard;

import app.dialog.Keep;

@Keep
public final class ThemeColorHelper {
    public static final ThemeColorHelper INSTANCE = new ThemeColorHelper();

    private ThemeColorHelper() { }

    public final int getColor(int themeType, int colorType) {
        return ThemeColorTable.getThemeColor(themeType, colorType, 1.0f);
    }

    /**
     * alpha scales the colour's stored alpha rather than replacing it.
     */
    public final int getColorWithAlpha(int themeType, int colorType, float alpha) {
        return ThemeColorTable.getThemeColor(themeType, colorType, alpha);
    }
}
