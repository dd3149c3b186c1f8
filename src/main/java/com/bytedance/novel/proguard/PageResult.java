package com.bytedance.novel.proguard;

import java.util.ArrayList;
import java.util.List;

/**
 * The pages of one chapter, as the paging chain returns them. The list may be changed in place.
 */
public class PageResult {
    private final List<Page> pages;

    public PageResult(List<Page> pages) {
        this.pages = pages == null ? new ArrayList<Page>() : pages;
    }

    public List<Page> getPages() {
        return pages;
    }
}
