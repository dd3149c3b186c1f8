package com.bytedance.novel.proguard;

/**
 * A page view and the page it is about to show (null while its page loads), handed to the
 * client's exception handler.
 */
public class PageRenderArgs {
    private final PageView viewLayout;
    private final Page data;

    public PageRenderArgs(PageView viewLayout, Page data) {
        this.viewLayout = viewLayout;
        this.data = data;
    }

    public PageView getViewLayout() {
        return viewLayout;
    }

    public Page getData() {
        return data;
    }
}
