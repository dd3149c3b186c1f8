/*
 * Event payload for a chapter change: the book, chapter and page index are fixed at construction,
 * while the source stays mutable and is zero until setSource is called.
 */
package com.bytedance.novel.proguard;

public class ChapterChangedArgs {

    private final String bookId;

    private final String chapterId;

    private final int pageIndex;
    /**
     * 来源
     */
    private int source = 0;

    public ChapterChangedArgs(String bookId, String chapterId, int pageIndex) {
        this.bookId = bookId;
        this.chapterId = chapterId;
        this.pageIndex = pageIndex;
    }

    public int getPageIndex() {
        return pageIndex;
    }

    public String getChapterId() {
        return chapterId;
    }

    public int getSource() {
        return source;
    }

    public void setSource(int source) {
        this.source = source;
    }

    @Override
    public String toString() {
        // This is the only place bookId appears outside the class, since it has no getter.
        return "ChapterChangedArgs{" +
                "bookId='" + bookId + '\'' +
                ", chapterId='" + chapterId + '\'' +
                ", pageIndex=" + pageIndex +
                ", source=" + source +
                '}';
    }
}
