package com.bytedance.novel.proguard;

/**
 * A client callback that may map a chapter id to another one and is told of each saved position.
 */
public interface ProgressCallback {
    String resolveChapterId(String chapterId);

    void saveProgress(String chapterId, int index);
}
