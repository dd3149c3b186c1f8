/*
 * Holds the reader's theme index in a single static field that starts at 1 and is read for the
 * reader background colour.
 */
package com.bytedance.novel.proguard;

import app.dialog.Keep;

@Keep
public final class ReaderThemeState {
    public static final ReaderThemeState INSTANCE = new ReaderThemeState();
    private static int themeIndex = 1;

    private ReaderThemeState() { }

    public final void setThemeIndex(int value) {
        themeIndex = value;
    }

    public final int getThemeIndex() {
        return themeIndex;
    }
}
