package com.bytedance.novel.proguard;

import java.util.ArrayList;
import java.util.List;

import app.dialog.ReaderClient;

/**
 * The input of the paging chain: the client, the chapter's lines and the chapter they belong to.
 */
public class ChainSource {
    private final ReaderClient client;
    private final List<PageElement> lines;
    private final ChapterInfo chapterInfo;

    public ChainSource(ReaderClient client, List<? extends PageElement> lines, ChapterInfo chapterInfo) {
        this.client = client;
        this.lines = lines == null ? new ArrayList<PageElement>() : new ArrayList<PageElement>(lines);
        this.chapterInfo = chapterInfo;
    }

    public ReaderClient getClient() {
        return client;
    }

    public List<PageElement> getLines() {
        return lines;
    }

    public ChapterInfo getChapterInfo() {
        return chapterInfo;
    }

    public String getChapterId() {
        return chapterInfo == null ? "" : chapterInfo.getChapterId();
    }
}
