package com.bytedance.novel.proguard;

/**
 * A view that follows the reader theme: onThemeChanged() is called after the theme changed, and the view
 * applies the new one.
 */
public interface ThemeAware {
    void onThemeChanged();
}
