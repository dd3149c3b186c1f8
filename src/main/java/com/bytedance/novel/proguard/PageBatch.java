/*
 * Bundles an array of pages with the reader client and page context they were built for; the array
 * is kept as passed, so changes made through getPages reach everyone holding this batch.
 */
package com.bytedance.novel.proguard;

import com.dragon.reader.lib.model.PageContext;

import app.dialog.ReaderClient;

public class PageBatch {
    private final ReaderClient readerClient;
    private final Page[] pages;
    private final PageContext context;

    public PageBatch(ReaderClient readerClient, Page[] pages, PageContext context) {
        this.readerClient = readerClient;
        this.pages = pages;
        this.context = context;
    }

    public ReaderClient getReaderClient() {
        return readerClient;
    }

    public Page[] getPages() {
        return pages;
    }

    public PageContext getContext() {
        return context;
    }
}
