package com.bytedance.novel.proguard;

import java.util.List;

/**
 * Posted when a chapter has been laid out into its pages: the chapter's load event.
 */
public class PagesReadyEvent extends LoadEvent {
    public PagesReadyEvent(String chapterId, List<Page> pages) {
        super(chapterId, pages);
    }
}
