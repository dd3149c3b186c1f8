package com.bytedance.novel.proguard;

import com.dragon.reader.lib.model.LoadType;

import app.dialog.ReaderClient;

/**
 * The three slots (previous, current, next) that the page interceptors see, with the reason for
 * the load that filled them.
 */
public class PageInterceptorTask extends PageBatch {
    public PageInterceptorTask(ReaderClient readerClient, Page[] pages, LoadType loadType) {
        super(readerClient, pages, loadType);
    }
}
