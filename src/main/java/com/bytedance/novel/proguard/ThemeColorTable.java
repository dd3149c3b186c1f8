/*
 * Looks up colours in a 5 by 5 table indexed by theme (row) and colour type (column), both counted
 * from 1. It can scale a colour's alpha, and it tints drawables with a colour.
 */
package com.bytedance.novel.proguard;

import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.drawable.Drawable;

import androidx.core.graphics.ColorUtils;

import app.dialog.Keep;

@Keep
public final class ThemeColorTable {
    /**
     * Rows are themes 1 to 5 and columns are colour types 1 to 5; getThemeColor subtracts 1 from
     * each.
     */
    private static final Integer[][] COLOR_TABLE = new Integer[][]{new Integer[]{Color.parseColor("#ff222222"), Color.parseColor("#ffF85959"), Color.parseColor("#ffF9F9F9"), Color.parseColor("#ffFEFEFE"), Color.parseColor("#1F000000")}, new Integer[]{Color.parseColor("#ff3B3221"), Color.parseColor("#ffC5881E"), Color.parseColor("#ffF5EFDA"), Color.parseColor("#ffF8F3E1"), Color.parseColor("#29CC8114")}, new Integer[]{Color.parseColor("#ff313726"), Color.parseColor("#ff599616"), Color.parseColor("#ffDBEACA"), Color.parseColor("#ffE0EFD1"), Color.parseColor("#2965992E")}, new Integer[]{Color.parseColor("#ff252E35"), Color.parseColor("#ff3b82cf"), Color.parseColor("#ffD3DFED"), Color.parseColor("#ffD6E2EF"), Color.parseColor("#293D85CC")}, new Integer[]{Color.parseColor("#99FFFFFF"), Color.parseColor("#ffC15A5A"), Color.parseColor("#ff151619"), Color.parseColor("#ff191A1D"), Color.parseColor("#29FFFFFF")}};

    /**
     * Bit 4 of i3 resets f to 1.0; i and i2 pass through unchanged and obj is ignored.
     */
    public static int getThemeColor$default(int i, int i2, float f, int i3, Object obj) {
        if ((i3 & 4) != 0) {
            f = 1.0f;
        }
        return getThemeColor(i, i2, f);
    }

    /** The colour at full alpha. */
    public static int getThemeColor(int themeType, int colorType) {
        return getThemeColor(themeType, colorType, 1.0f);
    }

    public static final int getThemeColor(int themeType, int colorType, float alpha) {
        // Values below 1 are clamped to 1, so theme 0 reads theme 1; only values above 5 reach the
        // return of 0.
        int type = themeType < 1 ? 1 : themeType;
        int index = colorType < 1 ? 1 : colorType;
        if (1 > type || 5 < type || 1 > index || 5 < index) {
            return 0;
        }
        // An alpha of exactly 1.0 returns the stored colour without recomputing it.
        if (alpha == 1.0f) {
            return COLOR_TABLE[type - 1][index - 1].intValue();
        }
        int color = COLOR_TABLE[type - 1][index - 1].intValue();
        // Multiplies the stored alpha and truncates; for theme 5, type 1 (stored alpha 0x99 = 153)
        // with alpha 0.5, the result is 76.
        return ColorUtils.setAlphaComponent(color, (int) (((float) Color.alpha(color)) * alpha));
    }

    public static final void applyColorFilter(Integer color, Drawable drawable) {
        if (color != null && drawable != null) {
            // SRC_IN paints the given colour over the drawable's opaque areas only; a null colour
            // or drawable leaves the drawable unchanged.
            drawable.setColorFilter(new PorterDuffColorFilter(color.intValue(), PorterDuff.Mode.SRC_IN));
        }
    }
}
