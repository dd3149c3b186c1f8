package com.bytedance.novel.proguard;

/**
 * Told by the reader's pager when the reader tries to turn past the first or the last chapter.
 */
public interface FirstFinalListener {
    void onFirstChapter();

    void onLastChapter();
}
