package com.bytedance.novel.proguard;

/**
 * Posted when a page leaves the frame controller's three slots.
 */
public class PageRemovedEvent {
    private final Page page;

    public PageRemovedEvent(Page page) {
        this.page = page;
    }
}
