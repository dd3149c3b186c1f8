/*
 * Holds the loaded text blocks of one chapter, tagged with the chapter id and the reader client
 * they belong to; all three are set once and returned exactly as given.
 */
package com.bytedance.novel.proguard;

import app.dialog.ReaderClient;

import java.util.List;

public class ChapterContent<T extends TextBlock> {

    private final List<T> items;

    private final String chapterId;

    private final ReaderClient readerClient;

    public ChapterContent(ReaderClient readerClient, String chapterId, List<T> items) {
        this.readerClient = readerClient;
        this.chapterId = chapterId;
        this.items = items;
    }

    public List<T> getItems() {
        return items;
    }

    public ReaderClient getReaderClient() {
        return readerClient;
    }

    public String getChapterId() {
        return chapterId;
    }

}
