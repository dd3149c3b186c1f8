package com.bytedance.novel.proguard;

/**
 * Ties a view page to its component: the page hears when the component is selected and left.
 */
public class DefaultPageHandler implements PageHandler {
    @Override
    public void attachLine(CoverPage2 page) {
        page.getPageView().setCallback(page);
    }
}
