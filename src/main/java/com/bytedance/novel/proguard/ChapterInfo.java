package com.bytedance.novel.proguard;

/**
 * The id and title of a loaded chapter.
 */
public interface ChapterInfo {
    String getChapterId();

    String getTitle();
}
