package com.bytedance.novel.proguard;

import java.util.List;

/**
 * A loaded chapter: its info and its text blocks (LoadResult is the one the loaders give).
 */
public interface PageInfo {
    ChapterInfo getChapterInfo();

    List getContent();
}
