package com.bytedance.novel.proguard;

import com.bytedance.novel.view.NovelReaderActivity;

import app.dialog.Keep;

/**
 * Full-screen switch of the reader activity that is in the foreground, for callers that hold no
 * reader view (the same switch as NovelReaderView.setActivityStatusBar).
 */
@Keep
public final class StatusBarManager {

    private StatusBarManager() {
    }

    /**
     * Does nothing while no reader activity is resumed.
     */
    public static void setActivityStatusBar(boolean isFull) {
        NovelReaderActivity activity = ReaderActivityHolder.INSTANCE.getActivity();
        if (activity != null) {
            activity.setFullScreen(isFull);
        }
    }
}
