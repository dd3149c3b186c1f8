package com.bytedance.novel.proguard;

/**
 * Posted when the frame controller shows its current page again.
 */
public class PageUnloadEvent {
    private final Page page;

    public PageUnloadEvent(Page page) {
        this.page = page;
    }
}
