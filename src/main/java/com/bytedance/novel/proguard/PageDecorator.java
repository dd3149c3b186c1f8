package com.bytedance.novel.proguard;

import android.content.Context;
import android.util.DisplayMetrics;

import java.util.List;

import app.dialog.ReaderClient;

/**
 * The reader's page info: the size of a page, the reader's page view (ReaderLayoutCallback; the
 * screen before the view is measured) less the height of an extra bottom view (PageDrawHelper),
 * for which it makes the ChapterPaginator. As the first step of the paging chain it gives each
 * page the count of the pages that all the steps made (the text pages, the cover, the pay wall).
 */
public class PageDecorator implements PageInterceptor2 {
    private Context context;
    private ReaderClient client;

    public void attach(Context context, ReaderClient client) {
        this.context = context;
        this.client = client;
    }

    @Override
    public PageResult intercept(Chain chain) {
        PageResult result = chain.proceed(chain.source());
        List<Page> pages = result.getPages();
        for (Page page : pages) {
            page.setPageCount(pages.size());
        }
        return result;
    }

    /** A paginator for the page size of the given client (or the attached one). */
    public ChapterPaginator newPaginator(ReaderClient source) {
        ReaderClient readerClient = source != null ? source : client;
        Context ctx = context != null ? context : readerClient.getContext();
        int width = 0;
        int height = 0;
        ReaderLayoutCallback layout = readerClient.getLayoutCallback();
        if (layout != null) {
            width = layout.getViewWidth();
            height = layout.getViewHeight();
        }
        if (width <= 0 || height <= 0) {
            DisplayMetrics metrics = ctx.getResources().getDisplayMetrics();
            width = metrics.widthPixels;
            height = metrics.heightPixels;
        }
        if (readerClient.getPageDrawHelper() != null) {
            height -= readerClient.getPageDrawHelper().getExtraHeight();
        }
        return new ChapterPaginator(ctx, readerClient.getReaderConfig(), width, height);
    }
}
