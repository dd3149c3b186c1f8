package com.bytedance.novel.proguard;

import android.content.Context;

import app.dialog.ReaderClient;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Keeps the pages of the loaded chapters and the page on screen. A chapter is loaded through a
 * ChapterLoader and laid out into pages by a ChapterPaginator; the page views bound here show the
 * current page and its neighbours, and only the view showing the current page has its views shown.
 */
public class DefaultFrameController implements ReaderComponent {
    protected ReaderClient readerClient;
    private final Map<String, List<Page>> chapterPages = new HashMap<>();
    private final List<PageView> pageViews = new ArrayList<>();
    private Page currentPage;

    @Override
    public void onAttach(ReaderClient client) {
        this.readerClient = client;
    }

    @Override
    public void onDestroy() {
        release();
    }

    /**
     * Loads a chapter and lays it out into pages of the given size; the pages are cached by
     * chapter id. Returns an empty list when the loader gives nothing.
     */
    public List<Page> loadChapter(Context context, ChapterLoader loader, ReaderConfig config, String chapterId, int pageWidth, int pageHeight) {
        LoadResult result = loader.load(new LoadArgs(readerClient, chapterId));
        if (result == null || result.getItems() == null) {
            return Collections.emptyList();
        }
        String title = result.getChapterInfo() != null && result.getChapterInfo().getTitle() != null ? result.getChapterInfo().getTitle() : "";
        @SuppressWarnings("unchecked")
        List<TextBlock> items = result.getItems();
        List<Page> pages = new ChapterPaginator(context, config, pageWidth, pageHeight).paginate(chapterId, title, items);
        putPages(chapterId, pages);
        return pages;
    }

    public void putPages(String chapterId, List<Page> pages) {
        chapterPages.put(chapterId, pages);
    }

    public List<Page> getPages(String chapterId) {
        List<Page> pages = chapterPages.get(chapterId);
        return pages == null ? Collections.<Page>emptyList() : pages;
    }

    public Page getPage(String chapterId, int pageIndex) {
        List<Page> pages = getPages(chapterId);
        return pageIndex >= 0 && pageIndex < pages.size() ? pages.get(pageIndex) : null;
    }

    public Page getCurrentPage() {
        return currentPage;
    }

    /**
     * Makes the page the one on screen: the old page is told it left, the new one that it shows.
     */
    public void setCurrentPage(Page page) {
        Page old = this.currentPage;
        if (old == page) {
            return;
        }
        this.currentPage = page;
        if (old != null) {
            old.onHide();
        }
        if (page != null) {
            page.onShow();
        }
        updateViewVisibility();
    }

    /**
     * The page after the given one in its chapter, or the first page of the next loaded chapter.
     */
    public Page getNextPage(Page page, BaseIndexProvider indexProvider) {
        if (page == null) {
            return null;
        }
        Page next = getPage(page.getChapterId(), page.getIndex() + 1);
        if (next == null && indexProvider != null) {
            next = getPage(indexProvider.getNextChapterId(page.getChapterId()), 0);
        }
        return next;
    }

    /**
     * The page before the given one in its chapter, or the last page of the previous loaded chapter.
     */
    public Page getPreviousPage(Page page, BaseIndexProvider indexProvider) {
        if (page == null) {
            return null;
        }
        Page previous = getPage(page.getChapterId(), page.getIndex() - 1);
        if (previous == null && indexProvider != null) {
            List<Page> pages = getPages(indexProvider.getPreviousChapterId(page.getChapterId()));
            previous = pages.isEmpty() ? null : pages.get(pages.size() - 1);
        }
        return previous;
    }

    public void addPageView(PageView pageView) {
        if (pageView != null && !pageViews.contains(pageView)) {
            pageViews.add(pageView);
        }
    }

    public List<PageView> getPageViews() {
        return pageViews;
    }

    /**
     * Only the page view showing the current page has its child views shown.
     */
    public void updateViewVisibility() {
        for (PageView pageView : pageViews) {
            pageView.setActive(currentPage != null && pageView.getPageData() == currentPage);
        }
    }

    public void removeCache(String chapterId) {
        chapterPages.remove(chapterId);
    }

    public void release() {
        chapterPages.clear();
        pageViews.clear();
        currentPage = null;
    }
}
