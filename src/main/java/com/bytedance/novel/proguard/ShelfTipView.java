package com.bytedance.novel.proguard;

import android.app.Activity;

import com.bytedance.novel.view.CoverViewManager;

import app.dialog.Keep;
import app.dialog.ReaderClient;

import java.lang.ref.WeakReference;

/**
 * The reader's shelf tip, laid over the page through the cover view manager. Holds the activity
 * weakly; release() drops every reference when the reader closes.
 */
@Keep
public class ShelfTipView {

    private WeakReference<Activity> activityRef;
    private ReaderClient readerClient;
    private CoverViewManager coverViewManager;

    public ShelfTipView(Activity activity, ReaderClient readerClient, CoverViewManager coverViewManager) {
        this.activityRef = new WeakReference<>(activity);
        this.readerClient = readerClient;
        this.coverViewManager = coverViewManager;
    }

    public void release() {
        if (activityRef != null) {
            activityRef.clear();
        }
        readerClient = null;
        coverViewManager = null;
    }
}
