package com.bytedance.novel.proguard;

import java.util.List;

/**
 * Numbers the final pages of a chapter: each page gets its index, the page count, its chapter id
 * and the chapter title, so the header and footer can show them.
 */
public class PageInfoInterceptor implements PageInterceptor2 {
    @Override
    public PageResult intercept(Chain chain) {
        PageResult result = chain.proceed(chain.source());
        List<Page> pages = result.getPages();
        String chapterId = chain.source().getChapterId();
        ChapterInfo info = chain.source().getChapterInfo();
        for (int i = 0; i < pages.size(); i++) {
            Page page = pages.get(i);
            page.setIndex(i);
            page.setPageCount(pages.size());
            if (page.getChapterId() == null || page.getChapterId().isEmpty()) {
                page.setChapterId(chapterId);
            }
            if ((page.getTitle() == null || page.getTitle().isEmpty()) && info != null) {
                page.setTitle(info.getTitle());
            }
        }
        return result;
    }
}
