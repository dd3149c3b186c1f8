package com.bytedance.novel.proguard;

/**
 * The reader's line parser: it breaks a loaded chapter's text blocks into lines of the page width
 * (the client's PageDecorator), which the paging chain then lays out into pages.
 */
public class DefaultPageProcessor implements ReaderComponent {

    /** The chapter's lines, as the source of the paging chain. */
    @SuppressWarnings("unchecked")
    public ChainSource parse(ChapterContent content) {
        ChapterPaginator paginator = content.getReaderClient().getPageInfoProvider().newPaginator(content.getReaderClient());
        return new ChainSource(content.getReaderClient(), paginator.breakLines(content.getItems()), null);
    }
}
