package com.bytedance.novel.proguard;

import app.dialog.ReaderClient;

/**
 * Asks for a page to be shown in one of the frame controller's page views.
 */
public class PageHolderEvent {
    private final PageView pageView;
    private final Page page;
    private final ReaderClient readerClient;

    public PageHolderEvent(PageView pageView, Page page, ReaderClient readerClient) {
        this.pageView = pageView;
        this.page = page;
        this.readerClient = readerClient;
    }

    public PageView getPageView() {
        return pageView;
    }

    public Page getPage() {
        return page;
    }

    public ReaderClient getReaderClient() {
        return readerClient;
    }
}
