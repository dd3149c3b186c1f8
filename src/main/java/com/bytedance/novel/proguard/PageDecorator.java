package com.bytedance.novel.proguard;

import android.content.Context;
import android.util.DisplayMetrics;

import java.util.ArrayList;
import java.util.List;

import app.dialog.ReaderClient;

/**
 * The last step of the paging chain: it lays a chapter's text blocks out into pages with a
 * ChapterPaginator sized to the reader's page view (ReaderLayoutCallback; the screen before the
 * view is measured), less the height of an extra bottom view (PageDrawHelper).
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
        ChainSource source = chain.source();
        ReaderClient readerClient = source.getClient() != null ? source.getClient() : client;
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
        List<TextBlock> blocks = new ArrayList<>();
        for (Object line : source.getLines()) {
            if (line instanceof TextBlock) {
                blocks.add((TextBlock) line);
            }
        }
        String title = source.getChapterInfo() == null || source.getChapterInfo().getTitle() == null
                ? "" : source.getChapterInfo().getTitle();
        List<Page> pages = new ChapterPaginator(ctx, readerClient.getReaderConfig(), width, height)
                .paginate(source.getChapterId(), title, blocks);
        return new PageResult(pages);
    }
}
