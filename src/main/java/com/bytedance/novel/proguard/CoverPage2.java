package com.bytedance.novel.proguard;

import android.content.Context;
import android.view.View;

import app.dialog.ReaderClient;

import java.util.ArrayList;

/**
 * A page that shows one view across the whole page (the finished page, for instance). Its handler
 * creates the view; applyPendingSelection runs each time the page comes on screen.
 */
public class CoverPage2 extends Page {
    private final Context context;
    private final ReaderClient client;
    private final PageHandler handler;
    private View pageView;

    public CoverPage2(Context context, ReaderClient client, PageHandler handler) {
        super(0, new ArrayList<Object>());
        this.context = context;
        this.client = client;
        this.handler = handler;
    }

    public Context getContext() {
        return context;
    }

    public ReaderClient getClient() {
        return client;
    }

    public PageHandler getHandler() {
        return handler;
    }

    public View getPageView() {
        return pageView;
    }

    public void setPageView(View pageView) {
        this.pageView = pageView;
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
