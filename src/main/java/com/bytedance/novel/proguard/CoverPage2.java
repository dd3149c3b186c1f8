package com.bytedance.novel.proguard;

import android.content.Context;

import com.bytedance.novel.reader.page.view.ReaderOverGuideView;

import app.dialog.ReaderClient;

/**
 * A page that shows one web page across the whole page (the finished page, for instance): its one
 * line is a ReaderOverGuideView; applyPendingSelection runs each time the page comes on screen.
 */
public class CoverPage2 extends PageViewLine {

    public CoverPage2(Context context, ReaderClient client, PageHandler handler) {
        super(0, new ReaderOverGuideView(context, client), handler);
    }

    /**
     * Runs when the page comes on screen.
     */
    public void applyPendingSelection() {
    }

    @Override
    public void onShow() {
        super.onShow();
        applyPendingSelection();
    }
}
