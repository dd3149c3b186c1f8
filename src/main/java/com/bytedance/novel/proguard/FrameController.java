package com.bytedance.novel.proguard;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import app.dialog.ReaderClient;

/**
 * Turns pages. A chapter is loaded and laid out by the client's page processor off the main
 * thread; its pages are kept (DefaultFrameController's cache, the last few chapters) and the one
 * at the asked index becomes the current page, shown in the bound page views. Turning past a
 * chapter's last (first) page opens the next (previous) chapter of the catalog at its first
 * (last) page. Each new current page is posted on the event bus as a ReaderEvent. The page
 * interceptors of FlowRegistry then see the pages around it (previous, current, next) and may put
 * a page of their own (a PagePair, e.g. an ad page) in a side slot: the reader turns to that page,
 * and from it on to the page it stands before or after.
 */
public class FrameController extends DefaultFrameController {
    public static final int CHANGE_OPEN = 0;
    public static final int CHANGE_NEXT = 1;
    public static final int CHANGE_PREVIOUS = 2;
    public static final int CHANGE_CHAPTER = 3;
    public static final int CHANGE_REFRESH = 4;
    /** A page index meaning the chapter's last page. */
    public static final int LAST_PAGE = -1;

    private static final int CACHE_SIZE = 3;

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final List<String> cacheOrder = new ArrayList<>();
    private List<Page> pages = Collections.emptyList();
    private String chapterId = "";
    private int pageIndex;
    private int loadSerial;
    private Runnable invalidator;
    private boolean released;
    private final Page[] around = new Page[3];

    @Override
    public void onDestroy() {
        released = true;
        invalidator = null;
        mainHandler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    /** Run (on the main thread) whenever the current page must be drawn again. */
    public void setInvalidator(Runnable invalidator) {
        this.invalidator = invalidator;
    }

    public String getCurrentChapterId() {
        return chapterId;
    }

    public List<Page> getCurrentPages() {
        return pages;
    }

    public int getCurrentPageIndex() {
        return pageIndex;
    }

    public boolean hasNextPage() {
        if (getCurrentPage() == null) {
            return false;
        }
        return pageIndex < pages.size() - 1
                || !TextUtils.isEmpty(readerClient.getIndexProvider().getNextChapterId(chapterId));
    }

    public boolean hasPreviousPage() {
        if (getCurrentPage() == null) {
            return false;
        }
        return pageIndex > 0
                || !TextUtils.isEmpty(readerClient.getIndexProvider().getPreviousChapterId(chapterId));
    }

    /** Shows the next page; returns false when there is none. */
    public boolean nextPage() {
        if (turnAround(2, CHANGE_NEXT)) {
            return true;
        }
        if (getCurrentPage() == null) {
            return false;
        }
        int target = shown(pages, pageIndex + 1, 1);
        if (target < pages.size()) {
            show(pages, chapterId, target, CHANGE_NEXT, null);
            return true;
        }
        String next = readerClient.getIndexProvider().getNextChapterId(chapterId);
        if (TextUtils.isEmpty(next)) {
            return false;
        }
        openChapter(next, 0, CHANGE_NEXT);
        return true;
    }

    /** Shows the previous page; returns false when there is none. */
    public boolean previousPage() {
        if (turnAround(0, CHANGE_PREVIOUS)) {
            return true;
        }
        if (getCurrentPage() == null) {
            return false;
        }
        int target = shown(pages, pageIndex - 1, -1);
        if (target >= 0) {
            show(pages, chapterId, target, CHANGE_PREVIOUS, null);
            return true;
        }
        String previous = readerClient.getIndexProvider().getPreviousChapterId(chapterId);
        if (TextUtils.isEmpty(previous)) {
            return false;
        }
        openChapter(previous, LAST_PAGE, CHANGE_PREVIOUS);
        return true;
    }

    /**
     * Goes to the chapter and page index of the given page (it may carry only those, e.g. a jump
     * from the catalog); its reader_lib_source attribute is passed to the page shown. A
     * Placeholder is posted on the event bus so that open menus close.
     */
    public void notifyChapter(Page page, int changeType) {
        if (page == null || TextUtils.isEmpty(page.getChapterId())) {
            return;
        }
        openChapter(page.getChapterId(), Math.max(page.getIndex(), 0), changeType, page);
        // The reader moves elsewhere: menus listening for a Placeholder close.
        readerClient.getEventBus().post(new Placeholder());
    }

    /** Opens the catalog's reading position (the chapter the book was opened at), else its first chapter. */
    public void openCurrentPosition() {
        BaseIndexProvider index = readerClient.getIndexProvider();
        CatalogSort position = index.getCurrentPosition();
        String id = position == null ? "" : position.getChapterId();
        if (TextUtils.isEmpty(id) || index.getChapterIndex(id) < 0) {
            id = index.getChapterIdAt(0);
        }
        if (!TextUtils.isEmpty(id)) {
            openChapter(id, 0, CHANGE_OPEN);
        }
    }

    public void openChapter(String id, int index, int changeType) {
        openChapter(id, index, changeType, null);
    }

    private void openChapter(final String id, final int index, final int changeType, final Page origin) {
        List<Page> cached = getPages(id);
        if (!cached.isEmpty()) {
            show(cached, id, index, changeType, origin);
            return;
        }
        final int serial = ++loadSerial;
        onChapterLoadStart(id);
        final ReaderClient client = readerClient;
        Schedulers.io().execute(new Runnable() {
            @Override
            public void run() {
                List<Page> loaded;
                try {
                    loaded = client.getPageProcessor().process(client, id);
                } catch (final Throwable e) {
                    final String message = client.getExceptionHandler().handle(id, e);
                    post(serial, new Runnable() {
                        @Override
                        public void run() {
                            showError(id, message);
                        }
                    });
                    return;
                }
                final List<Page> result = loaded;
                post(serial, new Runnable() {
                    @Override
                    public void run() {
                        cache(id, result);
                        show(result, id, index, changeType, origin);
                        onChapterLoaded(id);
                    }
                });
            }
        });
    }

    private void post(final int serial, final Runnable action) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                // Only the latest load may change the page.
                if (!released && serial == loadSerial) {
                    action.run();
                }
            }
        });
    }

    /** Loads the current chapter again (new layout, new content) and stays near the same page. */
    public void reload() {
        if (TextUtils.isEmpty(chapterId)) {
            openCurrentPosition();
            return;
        }
        for (String id : cacheOrder) {
            removeCache(id);
        }
        cacheOrder.clear();
        openChapter(chapterId, pageIndex, CHANGE_REFRESH);
    }

    /** Lays the chapters out again (after a change of size, font or spacing). */
    public void refresh() {
        reload();
    }

    /** Asks the page views to draw the current page again. */
    public void invalidate() {
        for (PageView view : getPageViews()) {
            view.invalidate();
        }
        if (invalidator != null) {
            invalidator.run();
        }
    }

    private void cache(String id, List<Page> list) {
        putPages(id, list);
        cacheOrder.remove(id);
        cacheOrder.add(id);
        while (cacheOrder.size() > CACHE_SIZE) {
            removeCache(cacheOrder.remove(0));
        }
    }

    /** The first page from index on, going by step, that is shown (Page.shouldShowAd). */
    private static int shown(List<Page> list, int index, int step) {
        while (index >= 0 && index < list.size() && !list.get(index).shouldShowAd()) {
            index += step;
        }
        return index;
    }

    private void show(List<Page> list, String id, int index, int changeType, Page origin) {
        if (list.isEmpty()) {
            return;
        }
        int target = index == LAST_PAGE || index >= list.size() ? list.size() - 1 : Math.max(index, 0);
        pages = list;
        chapterId = id;
        pageIndex = target;
        Page page = list.get(target);
        if (origin != null && origin.getAttribute("reader_lib_source") != null) {
            page.putAttribute("reader_lib_source", origin.getAttribute("reader_lib_source"));
        }
        BaseIndexProvider catalog = readerClient.getIndexProvider();
        display(page, changeType,
                target > 0 ? list.get(target - 1) : neighbour(catalog.getPreviousChapterId(id), LAST_PAGE),
                target < list.size() - 1 ? list.get(target + 1) : neighbour(catalog.getNextChapterId(id), 0));
    }

    private void display(Page page, int changeType, Page previous, Page next) {
        for (PageView view : getPageViews()) {
            view.setPageData(page);
        }
        setCurrentPage(page);
        invalidate();
        readerClient.getEventBus().post(new ReaderEvent(page, changeType));
        around[0] = previous;
        around[1] = page;
        around[2] = next;
        for (PageInterceptor interceptor : FlowRegistry.getPageInterceptors()) {
            try {
                interceptor.intercept(new PageBatch(readerClient, around, null));
            } catch (Exception e) {
                Logger3.error("拦截页面数据出错: " + android.util.Log.getStackTraceString(e));
            }
        }
    }

    /** A page of a neighbouring chapter (its first, or LAST_PAGE for its last), or null without one. */
    private Page neighbour(String id, int index) {
        if (TextUtils.isEmpty(id)) {
            return null;
        }
        List<Page> cached = getPages(id);
        if (cached.isEmpty()) {
            return new Page(id, index, "", Collections.emptyList());
        }
        return cached.get(index == LAST_PAGE ? cached.size() - 1 : index);
    }

    /**
     * Turns to the page an interceptor put in the side slot (0 previous, 2 next), or from such a
     * page to the page it stands after (slot 0) or before (slot 2); false when neither applies.
     */
    private boolean turnAround(int slot, int changeType) {
        Page current = getCurrentPage();
        if (current != null && around[1] == current && around[slot] instanceof PagePair) {
            PagePair inserted = (PagePair) around[slot];
            display(inserted, changeType, inserted.getFirst(), inserted.getSecond());
            return true;
        }
        if (!(current instanceof PagePair)) {
            return false;
        }
        Page page = slot == 0 ? ((PagePair) current).getFirst() : ((PagePair) current).getSecond();
        if (page == null) {
            return false;
        }
        openChapter(page.getChapterId(), page.getIndex(), changeType);
        return true;
    }

    private void showError(String id, String message) {
        NovelReaderConfig config = readerClient.getReaderConfig();
        int size = config.getFontSize();
        List<Object> lines = new ArrayList<>();
        TextLine line = new TextLine(0, 0, message, size, size * 1.3f, null, false);
        android.graphics.Rect area = readerClient.getLayoutCallback().getContentRect();
        line.setBounds(area.left, area.top + area.height() / 3f, area.width());
        lines.add(line);
        Page page = new Page(id, 0, "", lines);
        page.putAttribute("load_error", Boolean.TRUE);
        // The error page is not cached, so the next open (a tap on it) tries to load again.
        show(Collections.singletonList(page), id, 0, CHANGE_OPEN, null);
    }

    /** True when the current page says its chapter failed to load. */
    public boolean isShowingError() {
        Page page = getCurrentPage();
        return page != null && Boolean.TRUE.equals(page.getAttribute("load_error"));
    }

    /** Hook run on the main thread before a chapter starts loading. */
    protected void onChapterLoadStart(String chapterId) {
    }

    /** Hook run on the main thread once a chapter's pages are ready. */
    protected void onChapterLoaded(String chapterId) {
    }
}
