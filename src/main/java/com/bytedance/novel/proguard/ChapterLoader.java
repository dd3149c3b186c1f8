/*
 * Reader component that turns a load request into a LoadResult of chapter content.
 */
package com.bytedance.novel.proguard;

public interface ChapterLoader extends ReaderComponent {
    LoadResult load(LoadArgs args);
}
