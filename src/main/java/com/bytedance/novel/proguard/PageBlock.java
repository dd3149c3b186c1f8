package com.bytedance.novel.proguard;

/**
 * The raw content a PageItem stands for: the block's text and its position in the chapter.
 */
public class PageBlock {
    public String chapterId;
    public int blockIndex;
    public CharSequence text;

    public PageBlock() {
    }

    public PageBlock(String chapterId, int blockIndex, CharSequence text) {
        this.chapterId = chapterId;
        this.blockIndex = blockIndex;
        this.text = text;
    }
}
