package com.bytedance.novel.proguard;

import app.dialog.ReaderClient;

/**
 * The arguments of the frame controller's chapter load.
 */
public class ChapterLoadArgs extends LoadArgs {
    public ChapterLoadArgs(ReaderClient readerClient, String chapterId) {
        super(readerClient, chapterId);
    }
}
