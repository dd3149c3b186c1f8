package com.bytedance.novel.proguard;

/**
 * The last step of the paging chain: it lays the chapter's lines out into pages of the reader's
 * page size (the client's PageDecorator).
 */
public class PageFilter implements PageInterceptor2 {
    @Override
    public PageResult intercept(Chain chain) {
        ChainSource source = chain.source();
        String title = source.getChapterInfo() == null || source.getChapterInfo().getTitle() == null
                ? "" : source.getChapterInfo().getTitle();
        return new PageResult(source.getClient().getPageInfoProvider().newPaginator(source.getClient())
                .paginate(source.getChapterId(), title, source.getLines()));
    }
}
