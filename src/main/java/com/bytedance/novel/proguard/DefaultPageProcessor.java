package com.bytedance.novel.proguard;

import java.util.List;

import app.dialog.ReaderClient;

/**
 * Turns a chapter id into its pages: the client's data provider loads the chapter text (this
 * blocks, so it runs off the main thread) and the client's interceptors, in order, make the
 * pages from it; each page then knows the chapter's final page count.
 */
public class DefaultPageProcessor implements ReaderComponent {

    /** Loads the chapter and makes its pages. Throws when the chapter cannot be loaded. */
    public List<Page> process(ReaderClient client, String chapterId) {
        BaseProvider dataProvider = client.getDataProvider();
        if (dataProvider == null) {
            throw new IllegalStateException("no data provider");
        }
        LoadResult<?> loaded = dataProvider.load(new LoadArgs(client, chapterId));
        if (loaded == null) {
            throw new IllegalStateException("no content for chapter " + chapterId);
        }
        return paginate(client, new ChainSource(client, loaded.getItems(), loaded.getChapterInfo()));
    }

    /** Runs the interceptors over an already loaded chapter. */
    public List<Page> paginate(ReaderClient client, ChainSource source) {
        PageInterceptor2.Chain chain = new PageChain(source, client.getInterceptors(), 0);
        List<Page> pages = chain.proceed(source).getPages();
        // Interceptors may add pages (the cover), so the count is set once the chain is done.
        for (Page page : pages) {
            page.setPageCount(pages.size());
        }
        return pages;
    }
}
