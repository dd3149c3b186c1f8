package com.bytedance.novel.proguard;

import android.app.Activity;
import android.graphics.Color;
import android.view.Gravity;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bytedance.novel.pangolin.R;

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
    private TextView tip;

    public ShelfTipView(Activity activity, ReaderClient readerClient, CoverViewManager coverViewManager) {
        this.activityRef = new WeakReference<>(activity);
        this.readerClient = readerClient;
        this.coverViewManager = coverViewManager;
    }

    /** The tip lays out the same in every page mode. */
    public void onPageModeInit(int pageMode) {
    }

    /**
     * The reading time is up: the tip asking to add the book to the shelf is laid over the foot of
     * the page (on the main thread, as the scheduler's timer calls from its own); a tap dismisses it.
     */
    public void onHide() {
        Activity activity = activityRef == null ? null : activityRef.get();
        if (activity == null) {
            return;
        }
        activity.runOnUiThread(() -> {
            if (tip != null || coverViewManager == null) {
                return;
            }
            tip = new TextView(activity);
            tip.setText(R.string.novel_shelf_tip);
            tip.setGravity(Gravity.CENTER);
            tip.setTextColor(Color.WHITE);
            tip.setBackgroundColor(0xCC333333);
            tip.setOnClickListener(v -> dismiss());
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
            params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
            coverViewManager.addView(tip, params);
        });
    }

    /** Takes the tip off the page, if shown. */
    public void dismiss() {
        if (tip != null && coverViewManager != null) {
            coverViewManager.removeView2(tip);
        }
        tip = null;
    }

    public void release() {
        if (activityRef != null) {
            activityRef.clear();
        }
        readerClient = null;
        coverViewManager = null;
    }
}
