package com.bytedance.novel.proguard;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.Typeface;

/**
 * The novel reader's settings, kept in shared preferences so they survive a restart: theme
 * (1 white, 2 yellow, 3 green, 4 blue, 5 black), font size, line and paragraph spacing, page turn
 * mode (TURN_MODE_*), night mode and catalog order. Sizes are in pixels.
 *
 * Some ReaderConfig getters are read by their callers under other meanings, and answer those:
 * getPageWidth is the theme, getPageHeight and getFontColor/setFontColor the page turn mode, isVertical and isBold
 * the scroll mode, isVisible the ascending catalog order.
 */
public class NovelReaderConfig implements ReaderConfig {
    public static final int TURN_MODE_SIMULATION = 1;
    public static final int TURN_MODE_SLIDE = 2;
    public static final int TURN_MODE_NONE = 3;
    public static final int TURN_MODE_SCROLL = 4;

    private static final String PREFS = "novel_reader_config";
    private static final int[] BACKGROUND_COLORS = {
            0xFFF6F6F6, 0xFFF4ECD6, 0xFFDCECD6, 0xFFD8E4EE, 0xFF1C1C1C};
    private static final int[] TEXT_COLORS = {
            0xFF222222, 0xFF3A2E1E, 0xFF1F321F, 0xFF1C2A38, 0xFF8A8A8A};

    private final SharedPreferences prefs;
    private final float density;
    private int theme;
    private int fontSize;
    private int lineSpacing;
    private int paragraphSpacing;
    private int textIndent;
    private int marginTop;
    private int pageTurnMode;
    private int originalPageTurnMode;
    private boolean nightMode;
    private boolean catalogAscending;

    public NovelReaderConfig(Context context) {
        prefs = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        density = context.getResources().getDisplayMetrics().density;
        theme = prefs.getInt("theme", 1);
        fontSize = prefs.getInt("font_size", dp(20));
        lineSpacing = prefs.getInt("line_spacing", dp(10));
        paragraphSpacing = prefs.getInt("paragraph_spacing", dp(14));
        textIndent = prefs.getInt("text_indent", 2);
        marginTop = prefs.getInt("margin_top", dp(40));
        pageTurnMode = prefs.getInt("page_turn_mode", TURN_MODE_SLIDE);
        nightMode = prefs.getBoolean("night_mode", false);
        catalogAscending = prefs.getBoolean("catalog_ascending", true);
    }

    private int dp(float value) {
        return (int) (value * density + 0.5f);
    }

    private void save(String key, int value) {
        prefs.edit().putInt(key, value).apply();
    }

    private int themeSlot() {
        return Math.max(1, Math.min(5, theme)) - 1;
    }

    @Override
    public int getTheme() {
        return theme;
    }

    @Override
    public void setTheme(int theme) {
        this.theme = theme;
        save("theme", theme);
    }

    @Override
    public int getBackgroundColor() {
        return BACKGROUND_COLORS[themeSlot()];
    }

    @Override
    public int getTextColor() {
        return TEXT_COLORS[themeSlot()];
    }

    /** The colour of page headers and footers: the text colour at 40% alpha. */
    public int getInfoTextColor() {
        int c = getTextColor();
        return Color.argb(0x66, Color.red(c), Color.green(c), Color.blue(c));
    }

    public int getPageTurnMode() {
        return pageTurnMode;
    }

    public void setPageTurnMode(int pageTurnMode) {
        this.pageTurnMode = pageTurnMode;
        save("page_turn_mode", pageTurnMode);
    }

    public void setOriginalPageTurnMode(int originalPageTurnMode) {
        this.originalPageTurnMode = originalPageTurnMode;
    }

    public boolean isCatalogAscending() {
        return catalogAscending;
    }

    public void setCatalogAscending(boolean ascending) {
        catalogAscending = ascending;
        prefs.edit().putBoolean("catalog_ascending", ascending).apply();
    }

    @Override
    public void setNightMode(boolean mode) {
        nightMode = mode;
        prefs.edit().putBoolean("night_mode", mode).apply();
    }

    @Override
    public boolean isNightMode() {
        return nightMode;
    }

    @Override
    public int getFontSize() {
        return fontSize;
    }

    @Override
    public void setFontSize(int size) {
        fontSize = size;
        save("font_size", size);
    }

    @Override
    public int getLineSpacing() {
        return lineSpacing;
    }

    @Override
    public void setLineSpacing(int lineSpacing) {
        this.lineSpacing = lineSpacing;
        save("line_spacing", lineSpacing);
    }

    public int getParagraphSpacing() {
        return paragraphSpacing;
    }

    @Override
    public void setParagraphSpacing(int spacing) {
        paragraphSpacing = spacing;
        save("paragraph_spacing", spacing);
    }

    /** Indent of a paragraph's first line, in characters. */
    @Override
    public int getTextIndent() {
        return textIndent;
    }

    @Override
    public void setTextIndent(int indent) {
        textIndent = indent;
        save("text_indent", indent);
    }

    @Override
    public int getLetterSpacing() {
        return 0;
    }

    @Override
    public int getAlignOffset(int i) {
        return 0;
    }

    @Override
    public Typeface getTypeface(int textAlign) {
        return Typeface.DEFAULT;
    }

    @Override
    public boolean supportsStyle(int i) {
        return true;
    }

    /** Space above the text, where the chapter title line sits. */
    @Override
    public int getMarginTop() {
        return marginTop;
    }

    @Override
    public void setMarginTop(int marginTop) {
        this.marginTop = marginTop;
        save("margin_top", marginTop);
    }

    /** Space below the text, where the page number line sits. */
    @Override
    public int getMarginBottom() {
        return dp(36);
    }

    @Override
    public int getMarginLeft() {
        return dp(20);
    }

    @Override
    public int getMarginRight() {
        return dp(20);
    }

    @Override
    public int getPaddingLeft() {
        return getMarginLeft();
    }

    @Override
    public int getPaddingRight() {
        return getMarginRight();
    }

    @Override
    public int getPaddingBottom() {
        return getMarginBottom();
    }

    @Override
    public int getPageMargin() {
        return dp(16);
    }

    /** Read by its callers as the theme index. */
    @Override
    public int getPageWidth() {
        return theme;
    }

    /** Read by its callers (the reader menu) as the page turn mode. */
    @Override
    public int getPageHeight() {
        return pageTurnMode;
    }

    /** Read by its callers as the page turn mode. */
    @Override
    public int getFontColor() {
        return pageTurnMode;
    }

    /** Sets the page turn mode. */
    @Override
    public void setFontColor(int mode) {
        setPageTurnMode(mode);
    }

    /** Scroll mode. */
    @Override
    public boolean isBold() {
        return pageTurnMode == TURN_MODE_SCROLL;
    }

    @Override
    public boolean isVertical() {
        return pageTurnMode == TURN_MODE_SCROLL;
    }

    /** The catalog is listed in ascending order. */
    @Override
    public boolean isVisible() {
        return catalogAscending;
    }

    @Override
    public boolean isEnabled() {
        return true;
    }
}
