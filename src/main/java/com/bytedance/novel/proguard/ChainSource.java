package com.bytedance.novel.proguard;

import java.util.ArrayList;
import java.util.List;

import app.dialog.ReaderClient;

/**
 * The input of the paging chain: the client, the chapter's loaded text blocks (or elements) and
 * the chapter it belongs to.
 */
public class ChainSource {
    private final ReaderClient client;
    private final List<Object> lines;
    private final ChapterInfo chapterInfo;

    public ChainSource(ReaderClient client, List<?> lines, ChapterInfo chapterInfo) {
        this.client = client;
        this.lines = lines == null ? new ArrayList<Object>() : new ArrayList<Object>(lines);
        this.chapterInfo = chapterInfo;
    }

    public ReaderClient getClient() {
        return client;
    }

    public List<Object> getLines() {
        return lines;
    }

    public ChapterInfo getChapterInfo() {
        return chapterInfo;
    }

    public String getChapterId() {
        return chapterInfo == null ? "" : chapterInfo.getChapterId();
    }
}
