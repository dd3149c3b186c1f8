package com.bytedance.novel.proguard;

import com.bytedance.novel.view.NovelReaderActivity;

import app.dialog.Keep;

import app.dialog.cdp;

import java.lang.ref.WeakReference;

@Keep
public final class ReaderActivityHolder {
    public static final ReaderActivityHolder INSTANCE = new ReaderActivityHolder();

    /**
     * Held weakly so the holder never keeps a finished activity alive. The field is static, so
     * there is one slot per process.
     */
    private static WeakReference<NovelReaderActivity> activityRef;

    private ReaderActivityHolder() {
    }

    public final void attach(NovelReaderActivity activity) {
        cdp.c(activity, "activity");
        activityRef = new WeakReference<>(activity);
    }

    /**
     * The resumed reader activity, or null.
     */
    public final NovelReaderActivity getActivity() {
        WeakReference<NovelReaderActivity> ref = activityRef;
        return ref != null ? ref.get() : null;
    }

    /**
     * Clears the slot only when it holds the passed activity, so a late detach from an old
     * activity keeps a newer attach.
     */
    public final void detach(NovelReaderActivity activity) {
        cdp.c(activity, "activity");
        WeakReference<NovelReaderActivity> ref = activityRef;
        if (ref != null && ref.get() == activity) {
            activityRef = null;
        }
    }
}
