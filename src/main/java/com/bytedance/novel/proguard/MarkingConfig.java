package com.bytedance.novel.proguard;

import android.graphics.Color;

/**
 * Colours used to draw a text selection.
 */
public class MarkingConfig {
    public static class ColorPalette {
        private final int pointerColor;
        private final int selectionColor;

        public ColorPalette(int pointerColor, int selectionColor) {
            this.pointerColor = pointerColor;
            this.selectionColor = selectionColor;
        }

        public ColorPalette() {
            this(Color.parseColor("#FA6725"), Color.parseColor("#33FA6725"));
        }

        public int getPointerColor() {
            return pointerColor;
        }
    }
}
