package com.bytedance.novel.proguard;

/**
 * A reading position in the catalog: a chapter id and the page index inside that chapter.
 */
public class CatalogSort {
    private String chapterId;
    private int index;

    public CatalogSort(String chapterId, int index) {
        this.chapterId = chapterId;
        this.index = index;
    }

    public String getChapterId() {
        return chapterId;
    }

    public void setChapterId(String chapterId) {
        this.chapterId = chapterId;
    }

    public int getIndex() {
        return index;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    @Override
    public String toString() {
        return "CatalogSort{chapterId='" + chapterId + "', index=" + index + '}';
    }
}
