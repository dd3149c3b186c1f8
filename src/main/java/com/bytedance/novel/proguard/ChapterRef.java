/*
 * Mutable holder of a chapter id, starting at the first chapter given.
 */
package com.bytedance.novel.proguard;

public class ChapterRef {
    public String chapterId;

    public ChapterRef(String firstChapterId) {
        this.chapterId = firstChapterId;
    }
}
