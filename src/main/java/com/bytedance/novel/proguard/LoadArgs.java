/*
 * Request for ChapterLoader.load: which chapter to load and the reader client it is loaded for,
 * both fixed at construction.
 */
package com.bytedance.novel.proguard;

import app.dialog.ReaderClient;

public class LoadArgs {
    private final String chapterId;
    private final ReaderClient readerClient;

    public LoadArgs(ReaderClient readerClient, String chapterId) {
        this.readerClient = readerClient;
        this.chapterId = chapterId;
    }

    public ReaderClient getReaderClient() {
        return readerClient;
    }

    public String getChapterId() {
        return chapterId;
    }
}
