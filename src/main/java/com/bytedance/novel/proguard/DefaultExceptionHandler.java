package com.bytedance.novel.proguard;

/**
 * What the reader does when a chapter cannot be loaded or laid out: it logs the failure and
 * reports it, and the frame controller shows a page saying so (tapping it tries again).
 */
public class DefaultExceptionHandler implements ReaderComponent {
    private static final String TAG = "NovelSdk.DefaultExceptionHandler";

    /** Returns the text shown on the page in place of the chapter. */
    public String handle(String chapterId, Throwable error) {
        Logger2.INSTANCE.logError(TAG, "load chapter " + chapterId + " failed: " + error);
        NovelLogger.logWithCode("novel_sdk_reader_load_chapter", 1005,
                "chapter:" + chapterId + " error:" + error);
        return "加载失败，点击重试";
    }
}
