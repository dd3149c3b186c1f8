/*
 * Mutable record placing one content block on a page, with flags.
 */
package com.bytedance.novel.proguard;

/**
 * 原始内容
 */
public class PageItem {
    //是否可见
    public boolean visible = true;
    //在页中的索引
    public int pageIndex;
    //内容
    public PageBlock content;
    public boolean changed;
}
