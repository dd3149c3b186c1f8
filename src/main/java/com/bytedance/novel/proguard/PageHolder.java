/*
 * Immutable holder of one page, set once at construction.
 */
package com.bytedance.novel.proguard;

public class PageHolder {
    private final Page page;

    public PageHolder(Page page) {
        this.page = page;
    }

    public Page getPage() {
        return page;
    }
}
