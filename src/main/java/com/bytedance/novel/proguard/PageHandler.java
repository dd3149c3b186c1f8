package com.bytedance.novel.proguard;

/**
 * Builds the content of a view page: attachLine gives the page its view and the line that shows it.
 */
public interface PageHandler {
    void attachLine(CoverPage2 page);
}
