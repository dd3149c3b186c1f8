/*
 * Keeps a three-slot window of pages (previous, current, next) and the three page views that show
 * them, and pages chapters on demand through a per-chapter LRU cache. setCurrentData and loadData
 * are the entry points: setCurrentData fills the window from cached or placeholder neighbours,
 * then loadData loads the center page on the io scheduler. The load then preloads adjacent
 * chapters and, on the main thread, rebuilds the window through onPageLoaded and refreshPageViews.
 * Pagination runs loadChapterContent, then line parsing, then doPaging, and writes pages, lines
 * and original pages into the shared ChapterCache entries. Turning a page rotates the views with
 * shiftViews before recentering the window on a neighbour.
 */
package com.bytedance.novel.proguard;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;
import android.util.LruCache;
import android.view.View;

import app.dialog.ReaderClient;

import com.dragon.reader.lib.ReaderException;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;

public class ChapterPageManager extends FrameController {
    /**
     * Slot 0 holds the previous page, slot 1 the current page and slot 2 the next page; a null
     * slot means there is no page on that side, which hasPrevious and hasNext report.
     */
    protected final Page[] currentPages = new Page[3];
    /**
     * Parallel to currentPages by slot, but shiftViews reorders the view objects on each turn so
     * views are reused rather than recreated.
     */
    protected PageView[] pageViews;
    protected Disposable loadTask = null;
    /**
     * Keyed by chapter id; each entry holds that chapter's pages, parsed lines and original pages,
     * so evicting one entry drops all three.
     */
    private LruCache<String, ChapterCache> chapterCache;
    /**
     * Set to the center page's chapter when a load starts and reset to empty when a running load
     * is cancelled.
     */
    private String lastChapterId = "";
    protected Disposable preloadTask = null;
    /**
     * Used together with redirectPage as a one-shot override of the page index the first time this
     * chapter is paginated; both are cleared once used.
     */
    private String redirectChapterId;
    private int redirectPage;

    @Override
    public void attach(ReaderClient readerClient) {
        // The parent attach must run first because initPageViews and the cache setup read
        // readerClient.
        super.attach(readerClient);
        initPageViews();

        // No sizeOf override, so the limit taken from getMarginLeft() counts chapter entries, not
        // bytes.
        chapterCache = new LruCache<String, ChapterCache>(this.getReaderConfig().getMarginLeft()) {
            @Override
            protected void entryRemoved(boolean evicted, String key, ChapterCache oldValue, ChapterCache newValue) {
                Logger3.debug("移除章节缓存: %s", key);
                ChapterPageManager.this.readerClient.getEventBus().post(new ChapterRef(key));
            }
        };

        // 订阅章节数据加载事件，用于获取原始数据.
        this.readerClient.getEventBus().register(new EventListener<LoadEvent>() {
            @Override
            public void onEvent(LoadEvent loadEvent) {
                // Stores the pages carried by the load event as the chapter's original pages,
                // creating the cache entry if none exists.
                ChapterPageManager.this.cacheOriginalPages(loadEvent.getChapterId(), loadEvent.getPages());
            }
        });
    }

    protected void initPageViews() {
        pageViews = createPageViews(readerClient.getContext());
    }

    protected ReaderConfig getReaderConfig() {
        return readerClient.getReaderConfig();
    }

    protected IndexCatalog getCatalogProvider() {
        return readerClient.getIndexCatalog();
    }

    /**
     * Builds exactly three views, one per window slot, each sharing the client's draw helper and
     * painted with the configured background color.
     */
    protected PageView[] createPageViews(Context context) {
        PageView[] result = new PageView[3];
        for (int i = 0; i < 3; i++) {
            PageView pageView = new PageView(context);
            result[i] = pageView;
            pageView.setDrawHelper(readerClient.getDrawHelper());
            pageView.setBackgroundColor(getReaderConfig().getBackgroundColor());
        }
        return result;
    }

    /**
     * Replaces the window with ret, deactivating any view whose page changed, and optionally lets
     * the page interceptor rewrite currentPages in place. It then posts a PageRemovedEvent for
     * each old page that no slot still holds by reference. The old pages are copied first because
     * the interceptor may swap entries, and removal must be judged against the final window.
     */
    private void updatePages(Page[] ret, com.dragon.reader.lib.model.LoadType loadParams, boolean doIntercept) {
        Page[] oldPages = new Page[currentPages.length];
        for (int i = 0; i < oldPages.length; i++) {
            oldPages[i] = currentPages[i];
        }

        for (int i = 0; i < ret.length; i++) {
            // Views are deactivated only when the page differs by isSamePage, so a re-fetched but
            // equivalent page keeps its view active.
            if (!isSamePage(currentPages[i], ret[i])) {
                pageViews[i].setActive(false);
            }
            currentPages[i] = ret[i];
        }

        if (doIntercept) {
            long start = System.currentTimeMillis();
            try {
                // The task gets the live currentPages array, so any page the interceptor replaces
                // takes effect directly in the window.
                readerClient.getPageInterceptor().intercept(new PageInterceptorTask(readerClient, currentPages, loadParams));
                Logger3.debug("处理拦截页面耗时: %dms.", System.currentTimeMillis() - start);
                Tracker.track("reader_sdk_page_intercept", 0, start);
            } catch (Exception e) {
                Tracker.track("reader_sdk_page_intercept", -1, start);
                Logger3.error("拦截页面数据出错: " + Log.getStackTraceString(e));
            }
        }

        for (int i = 0; i < oldPages.length; i++) {
            if (oldPages[i] != null) {
                boolean isPageReplaced = false;
                for (int j = 0; j < currentPages.length; j++) {
                    // Identity comparison, not isSamePage: an old page replaced by an equal but
                    // distinct instance is still reported as removed.
                    if (oldPages[i] == currentPages[j]) {
                        isPageReplaced = true;
                        break;
                    }
                }

                if (!isPageReplaced) {
                    readerClient.getEventBus().post(new PageRemovedEvent(oldPages[i]));
                }
            }
        }
    }

    /**
     * Two pages count as the same when both are null or the same object, or when they match on
     * chapter id, index, line count and last-line reference. Two pages of one chapter with
     * different line counts are therefore different even at the same index.
     */
    public static boolean isSamePage(Page value, Page newValue) {
        if (value == newValue) {
            return true;
        }
        if (value == null || newValue == null) {
            return false;
        }
        if (!TextUtils.equals(value.getChapterId(), newValue.getChapterId())) {
            return false;
        }
        if (value.getIndex() != newValue.getIndex()) {
            return false;
        }
        if (value.getLines().size() != newValue.getLines().size()) {
            return false;
        }
        if (value.getLastLine() != newValue.getLastLine()) {
            return false;
        }
        return true;
    }


    /**
     * Warms the cache for the chapters around current, cancelling any earlier background preload
     * first so only the latest one runs.
     */
    protected void loadPageAround(Page current) {
        if (preloadTask != null && !preloadTask.isDisposed()) {
            // 中断之前的预加载.
            preloadTask.dispose();
        }

        Catalog preparePatch = preparePages(current);
        // turnMode is only used in the warning messages below.
        int turnMode = getReaderConfig().getFontColor();
        boolean isBold = getReaderConfig().isBold();
        boolean curIsEmpty = current.getPageCount() <= 1;

        // The preload runs synchronously when isBold is set, when the current chapter has at most
        // one page, or when current is a PagePair. In those cases the caller needs the neighbours
        // before it continues, and the preload can also mutate the PagePair. Otherwise it is fired
        // off on the io scheduler and its errors are swallowed.
        if (isBold || curIsEmpty || current instanceof PagePair) {
            try {
                // This runs on the thread that called loadPageAround, which from loadData is the
                // io thread, so the load waits for both neighbours.
                preparePatch.blockingAwait();
            } catch (Exception e) {
                Logger3.warn("准备附近数据 current = %s 被中断了，turnMode = %s, error = %s", current, turnMode, Log.getStackTraceString(e));
            }
        } else {
            preloadTask = preparePatch.subscribeOn(Schedulers.io())
                    .onErrorResumeNext(new Mapper<Throwable, CatalogBase>() {
                        @Override
                        public CatalogBase apply(Throwable error) {
                            Logger3.warn("准备附近数据 current = %s 被中断了，turnMode = %s, error = %s", current, turnMode, Log.getStackTraceString(error));
                            return Catalog.complete();
                        }
                    })
                    .subscribe();
        }
    }

    /**
     * Returns a completable that loads the previous and next neighbours that are not yet cached,
     * completing at once when both are cached or absent. Errors are logged and turned into
     * completion so a failed preload never fails the caller.
     */
    protected Catalog preparePages(final Page current) {
        Page prevPage;
        Page nextPage;

        if (current instanceof PagePair) {
            PagePair pagePair = (PagePair) current;
            prevPage = pagePair.getPrevious();
            nextPage = pagePair.getNext();
        } else {
            // A probe page at index 0 with no lines makes findPrevPage and findNextPage jump
            // straight to the adjacent chapters, so the preload targets the neighbouring chapters
            // rather than neighbouring pages.
            Page page = new Page(current.getChapterId(), 0, current.getChapterName(), Collections.emptyList());
            prevPage = getPrevPage(page);
            nextPage = getNextPage(page);
        }
        // A missing neighbour counts as cached, so the first or last chapter only preloads the
        // other side.
        final boolean isPrevCached = prevPage == null || isPageCached(prevPage);
        final boolean isNextCached = nextPage == null || isPageCached(nextPage);
        if (isPrevCached && isNextCached) {
            return Catalog.complete();
        }
        Observable<Object> preload;
        if (!isPrevCached && !isNextCached) {
            // When both sides are missing, they load in parallel and the PagePair is updated once
            // both results arrive.
            preload = Observable.zip(
                    loadPageWithResult(prevPage),
                    loadPageWithResult(nextPage),
                    new BiMapper<Result2<Page>, Result2<Page>, Object>() {
                        @Override
                        public Object apply(Result2<Page> prevResult, Result2<Page> nextResult) {
                            if (current instanceof PagePair) {
                                ((PagePair) current).setPrevious(prevResult.data);
                                ((PagePair) current).setNext(nextResult.data);
                            }
                            return Object.class;
                        }
                    });
        } else if (!isPrevCached) {
            preload = loadPageWithResult(prevPage)
                    .map(new Mapper<Result2<Page>, Object>() {
                        @Override
                        public Object apply(Result2<Page> prevResult) throws Exception {
                            if (current instanceof PagePair) {
                                ((PagePair) current).setPrevious(prevResult.data);
                            }
                            return Object.class;
                        }
                    });
        } else {
            preload = loadPageWithResult(nextPage)
                    .map(new Mapper<Result2<Page>, Object>() {
                        @Override
                        public Object apply(Result2<Page> nextResult) throws Exception {
                            if (current instanceof PagePair) {
                                ((PagePair) current).setNext(nextResult.data);
                            }
                            return Object.class;
                        }
                    });
        }
        return preload
                .onErrorReturn(new Mapper<Throwable, Object>() {
                    @Override
                    public Object apply(Throwable error) {
                        Logger3.error("预加载数据异常，error = %s", Log.getStackTraceString(error));
                        return Object.class;
                    }
                })
                .flatMapCatalog(new Mapper<Object, CatalogBase>() {
                    @Override
                    public CatalogBase apply(Object value) throws Exception {
                        return Catalog.complete();
                    }
                });
    }

    /**
     * Builds the final window after a load, on the main thread. On failure the old center page is
     * kept and tagged with the error. On success the loaded page becomes the center and its error
     * tag is cleared, and the neighbours are recomputed from it. An EMPTY result keeps the old
     * center without touching its tag.
     */
    protected void onPageLoaded(Result2<Page> result, com.dragon.reader.lib.model.LoadType loadParams) {
        Page[] ret = new Page[3];
        Page curPage = currentPages[1];
        ret[1] = curPage;

        if (!result.isSuccess()) {
            ret[1].putTag("key_reader_error_throwable", result.getThrowable());
            Logger3.error("章节加载有错：error = %s", result.toString());
        } else if (result.data != Page.EMPTY) {
            if (result.data instanceof PagePair) {
                ret[1] = result.data;
            } else {
                // Prefers the instance stored in the chapter cache so the window holds the same
                // objects that later cache lookups return; the loaded page is used only when the
                // cache has none.
                Page newPage = getPage(result.data.getChapterId(), result.data.getIndex());
                ret[1] = newPage;
                if (newPage == null) {
                    ret[1] = result.data;
                }
            }
            ret[1].putTag("key_reader_error_throwable", null);
        }

        Page centerPage = ret[1];
        ret[0] = getPrevPage(centerPage);
        ret[2] = getNextPage(centerPage);
        // Unlike setCurrentData, this pass runs the page interceptor, so interception only applies
        // to pages that have finished loading.
        updatePages(ret, loadParams, true);
    }

    /**
     * Wraps a page load as a Result2 that never errors: null yields an EMPTY success, and a
     * PagePair is returned as is without loading. Any other page is loaded by chapter id and
     * index, with failures turned into Result2.failure.
     */
    protected Observable<Result2<Page>> loadPageWithResult(Page catalog) {
        if (catalog == null) {
            return Observable.just(new Result2<Page>(Page.EMPTY, null));
        }
        if (catalog instanceof PagePair) {
            return Observable.just(new Result2<Page>(catalog, null));
        }
        return loadPageObservable(catalog.getChapterId(), catalog.getIndex())
                .map(new Mapper<Page, Result2<Page>>() {
                    @Override
                    public Result2<Page> apply(Page page) {
                        return new Result2<>(page, null);
                    }
                })
                .onErrorReturn(new Mapper<Throwable, Result2<Page>>() {
                    @Override
                    public Result2<Page> apply(Throwable throwable) {
                        Logger3.error("章节加载出错了，error = %s", Log.getStackTraceString(throwable));
                        return Result2.failure(throwable);
                    }
                });
    }

    protected void refreshPageViews() {
        Dispatcher dispatcher = readerClient.getDispatcher();
        for (int i = 0; i < currentPages.length; i++) {
            // Each slot's view is bound to the page in the same slot; this must follow any
            // shiftViews so the rotated views receive their new pages.
            dispatcher.dispatch(new PageHolderEvent(pageViews[i], currentPages[i], readerClient));
        }
        updateViewVisibility();
    }

    @Override
    public View getPreviousView() {
        return pageViews[0];
    }

    @Override
    public View getCurrentView() {
        return pageViews[1];
    }

    @Override
    public View getNextView() {
        return pageViews[2];
    }

    @Override
    public boolean hasPrevious() {
        return currentPages[0] != null;
    }

    @Override
    public boolean hasNext() {
        return currentPages[2] != null;
    }

    /**
     * shiftViews(1, 2, 0) makes the old current view the previous view, the old next view the
     * current one, and recycles the old previous view as the next view. The next page is then
     * centered.
     */
    @Override
    public void turnNext() {
        shiftViews(1, 2, 0);
        setCurrentData(this.currentPages[2], com.dragon.reader.lib.model.LoadType.TYPE_PAGE_CHANGE);
    }

    @Override
    public void turnPrevious() {
        // shiftViews(2, 0, 1) is the mirror of turnNext: the old previous view becomes current and
        // the old current view becomes next. The old next view is recycled as the previous view.
        shiftViews(2, 0, 1);
        setCurrentData(this.currentPages[0], com.dragon.reader.lib.model.LoadType.TYPE_PAGE_CHANGE);
    }

    @Override
    public void showCurrentPage() {
        Page centerPage = currentPages[1];
        if (centerPage == null) {
            return;
        }
        updateViewVisibility();

        // Posts a PageUnloadEvent for the center page only after the center view has been made the
        // sole active view.
        readerClient.getEventBus().post(new PageUnloadEvent(centerPage));
    }

    @Override
    public boolean handles(int slot) {
        // True only when a center page with a last line exists, and either that page handles the
        // slot or its last line is an interceptor.
        if (currentPages[1] != null && currentPages[1].getLastLine() != null && (currentPages[1].handles(slot) || currentPages[1].getLastLine().isInterceptor())) {
            return true;
        }
        return false;
    }

    /**
     * Recenters the window on currentData right away using whatever neighbours are known, without
     * interception, so the views update before any loading. It then starts an asynchronous
     * loadData that later replaces the window with fully loaded pages.
     */
    @Override
    public void setCurrentData(Page currentData, com.dragon.reader.lib.model.LoadType loadParams) {
        if (currentData == null) {
            return;
        }
        Page prevPage = getPrevPage(currentData);
        Page nextPage = getNextPage(currentData);
        Page[] ret = {prevPage, currentData, nextPage};
        updatePages(ret, loadParams, false);
        long start = System.currentTimeMillis();
        refreshPageViews();
        Logger3.debug("setCurrentData: 刷新布局耗时: %dms",
                System.currentTimeMillis() - start);

        loadData(loadParams);

        PageHolder holder = new PageHolder(currentPages[1]);
        dispatchPageHolder(holder);
    }

    /**
     * For a PagePair the stored previous page is swapped for its cached instance when one exists.
     * Otherwise it walks backwards with findPrevPage, skipping pages that are not ready, and
     * returns the first ready page or null when it runs past the first chapter.
     */
    public Page getPrevPage(Page current) {
        if (current instanceof PagePair) {
            PagePair pagePair = (PagePair) current;
            Page lastPage = pagePair.getPrevious();
            Page repairPage = resolvePage(lastPage);
            pagePair.setPrevious(repairPage);
            return pagePair.getPrevious();
        }

        Page pageData = findPrevPage(current);
        while (pageData != null && !pageData.isReady()) {
            pageData = findPrevPage(pageData);
        }

        return pageData;
    }

    /**
     * Mirror of getPrevPage going forward: a PagePair's next page is refreshed from the cache,
     * otherwise findNextPage is repeated until a ready page or null is reached.
     */
    public Page getNextPage(Page current) {
        if (current instanceof PagePair) {
            PagePair pagePair = (PagePair) current;
            Page lastPage = pagePair.getNext();
            Page repairPage = resolvePage(lastPage);
            pagePair.setNext(repairPage);
            return pagePair.getNext();
        }

        Page pageData = findNextPage(current);
        while (pageData != null && !pageData.isReady()) {
            pageData = findNextPage(pageData);
        }

        return pageData;
    }

    @Override
    public void loadData(final com.dragon.reader.lib.model.LoadType params) {
        if (loadTask != null && !loadTask.isDisposed()) {
            Logger3.debug("新的任务启动的时候，上一个加载任务还没结束");
            loadTask.dispose();
            lastChapterId = "";
        }
        readerClient.getLoadMonitor().onLoadStart(params);
        final Page current = currentPages[1];
        if (current != null) {
            lastChapterId = current.getChapterId();
        }
        loadTask = loadPageWithResult(current)
                .map(new Mapper<Result2<Page>, Result2<Page>>() {
                    @Override
                    public Result2<Page> apply(Result2<Page> result) throws Exception {
                        Page pageData = null;
                        if (result.isSuccess() && result.data != Page.EMPTY) {
                            pageData = result.data;
                        } else {
                            // On failure or an EMPTY result, the page already in the center slot
                            // is used as the base for recovery.
                            pageData = current;
                        }

                        Page repairPage = pageData;
                        // A loaded page that is not ready is replaced by its nearest ready
                        // predecessor; when none exists the original page is kept so the result is
                        // never null here.
                        while (repairPage != null && !repairPage.isReady()) {
                            Logger3.debug("页面数据还没有准备好: %s", repairPage);
                            repairPage = getPrevPage(repairPage);
                        }
                        if (repairPage == null) {
                            repairPage = pageData;
                        }
                        Result2<Page> repairedResult = new Result2<>(repairPage, result.getThrowable());

                        // 沿用原页面的来源标记.
                        repairPage.putTag("reader_lib_source", pageData.getTag("reader_lib_source"));

                        // 将前面和后面数据缓存起来.
                        loadPageAround(repairPage);
                        return repairedResult;
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(MainScheduler.get())
                .subscribe(new Consumer<Result2<Page>>() {
                    @Override
                    public void accept(Result2<Page> result) throws Exception {
                        // Order matters: the window is rebuilt before the views are rebound, and
                        // the end of loading is announced only after both.
                        onPageLoaded(result, params);

                        refreshPageViews();

                        readerClient.getLoadMonitor().onLoadEnd(params);
                        readerClient.getEventBus().post(new PagingFinishedEvent());
                    }
                });
    }

    @Override
    public void clearCache(ClearArgs args) {
        Logger3.debug("clear cache: %s.", args);
        // No ids means drop every chapter. Otherwise each cached chapter whose id is not in the
        // list is removed, so the listed chapters are kept. For example, with chapters a, b and c
        // cached and ids {b}, a and c are removed and b stays.
        if (args.getChapterIds().length == 0) {
            chapterCache.evictAll();
            return;
        }

        HashSet<String> set = new HashSet<>(args.getChapterIds().length);
        Collections.addAll(set, args.getChapterIds());
        // Iterates over a snapshot because removing entries while iterating the live cache is not
        // allowed.
        Map<String, ChapterCache> snapshot = chapterCache.snapshot();
        for (Map.Entry<String, ChapterCache> entry : snapshot.entrySet()) {
            if (!set.contains(entry.getKey())) {
                chapterCache.remove(entry.getKey());
            }
        }
        System.gc();
    }

    public void removeCache(String chapterId) {
        // The get before remove also refreshes the entry's recency; remove then triggers
        // entryRemoved and the ChapterRef event.
        ChapterCache cache = chapterCache.get(chapterId);
        if (cache != null) {
            chapterCache.remove(chapterId);
        }
    }

    @Override
    public Page getCurrentData() {
        return currentPages[1];
    }

    @Override
    public Page getPreviousData() {
        return currentPages[0];
    }

    @Override
    public Page getNextData() {
        return currentPages[2];
    }

    @Override
    public void redraw() {
        super.redraw();
        refreshPageViews();
    }

    @Override
    public void release() {
        super.release();
        clearCache(new ClearArgs());
    }

    /**
     * The three indices name which current view goes to slot 0, 1 and 2 respectively; synchronized
     * so a concurrent rotation cannot interleave the three reads and writes.
     */
    protected synchronized void shiftViews(int fromIndex, int centerIndex, int toIndex) {
        PageView centerPageView = pageViews[fromIndex];
        PageView nextPageView = pageViews[centerIndex];
        PageView prevPageView = pageViews[toIndex];

        pageViews[0] = centerPageView;
        pageViews[1] = nextPageView;
        pageViews[2] = prevPageView;
    }

    public void updateViewVisibility() {
        for (PageView pageView : pageViews) {
            // Compared by identity against the current center view, so exactly the view in slot 1
            // is active after shiftViews.
            if (pageView == pageViews[1]) {
                pageView.setActive(true);
            } else {
                pageView.setActive(false);
            }
        }
    }

    /**
     * Returns the cached instance at the same chapter and index when the chapter is paged. Because
     * getPage clamps out-of-range indices, a cached chapter always yields some page, and a null
     * page stays null.
     */
    private Page resolvePage(Page page) {
        if (page == null) {
            return page;
        }
        Page repairPage = null;
        repairPage = getPage(page.getChapterId(), page.getIndex());
        if (repairPage != null) {
            return repairPage;
        }
        return page;
    }

    /**
     * A page without lines is treated as unpaged and steps straight to the next chapter's first
     * page. Otherwise the index advances by one within the chapter, or moves to the next chapter's
     * first page when it passes the cached page count. Placeholders with no lines stand in for
     * pages not yet cached, and null means there is no next chapter.
     */
    private Page findNextPage(Page pageData) {
        String findId = getCatalogProvider().getNextChapterId(pageData.getChapterId());
        if (pageData.getLines().isEmpty()) {
            if (TextUtils.isEmpty(findId)) {
                return null;
            } else {
                return new Page(findId, 0, "", Collections.emptyList());
            }
        }
        // An uncached chapter has a count of 0, so any index falls past the end and moves to the
        // next chapter. With 5 cached pages, index 4 gives searchPage 5, which is at least 5, so
        // page 0 of the next chapter is used.
        int pageCount = getPageCount(pageData.getChapterId());
        int searchPage = pageData.getIndex() + 1;
        if (searchPage >= pageCount) {
            Page ret = getPage(findId, 0);
            if (ret == null) {
                if (TextUtils.isEmpty(findId)) {
                    return null;
                }
                ret = new Page(findId, 0, "", Collections.emptyList());
            }
            return ret;
        }
        Page ret = getPage(pageData.getChapterId(), searchPage);
        if (ret != null) {
            return ret;
        }
        List<PageElement> lines = Collections.emptyList();
        Page nextPage = new Page(pageData.getChapterId(), searchPage, "", lines);
        nextPage.setPageCount(pageData.getPageCount());
        return nextPage;
    }

    /**
     * Mirror of findNextPage going back. Index 0 steps to the previous chapter at index -1, which
     * getPage clamps to that chapter's last page. For example, page 0 of a 12-page previous
     * chapter resolves to its page 11 when that chapter is cached; otherwise a placeholder with
     * index -1 marks "last page" until the chapter is paged.
     */
    private Page findPrevPage(Page pageData) {
        String findId = getCatalogProvider().getPreviousChapterId(pageData.getChapterId());
        if (pageData.getLines().isEmpty()) {
            if (TextUtils.isEmpty(findId)) {
                return null;
            } else {
                return new Page(findId, 0, "", Collections.emptyList());
            }
        }
        int searchPage = pageData.getIndex() - 1;
        if (searchPage < 0) {
            Page ret = getPage(findId, searchPage);
            if (ret == null) {
                if (TextUtils.isEmpty(findId)) {
                    return null;
                }
                ret = new Page(findId, -1, "", Collections.emptyList());
            }
            return ret;
        }
        Page ret = null;
        ret = getPage(pageData.getChapterId(), searchPage);
        if (ret != null) {
            return ret;
        }
        return new Page(pageData.getChapterId(), searchPage, "", Collections.emptyList());
    }

    /**
     * Resolves one page of a chapter. Work is deferred to subscription time on the io scheduler,
     * so nothing is fetched or paginated until the observable is subscribed. An empty chapter id
     * yields Page.EMPTY instead of an error.
     */
    private Observable<Page> loadPageObservable(final String chapterId, final int page) {
        if (TextUtils.isEmpty(chapterId)) {
            return Observable.just(Page.EMPTY);
        }

        return Observable.defer(new Callable<ObservableSource<? extends Page>>() {
            @Override
            public ObservableSource<? extends Page> call() throws Exception {
                readerClient.getLoadMonitor().onChapterLoad(chapterId);
                // 获取分页数据.
                Page data = getPage(chapterId, page);
                // A cache miss means the chapter has not been paged: it is fully paginated and
                // cached before the page is looked up again.
                if (data == null) {
                    // 对章节内容分页.
                    List<Page> pages = paginateChapter(chapterId);
                    // 刷新缓存.
                    cachePages(chapterId, pages);
                    // 处理页面重定向.
                    int targetPage = page;
                    // A pending redirect for this chapter overrides the requested index once and
                    // is then cleared, so later loads of the chapter use their own index.
                    if (TextUtils.equals(redirectChapterId, chapterId) && redirectPage != -1) {
                        Logger3.debug("redirect to page: " + redirectPage);
                        targetPage = redirectPage;
                        redirectPage = -1;
                        redirectChapterId = "";
                    }
                    data = getPage(chapterId, targetPage);
                    // 仍然获取不到数据，直接报错.
                    if (data == null) {
                        throw new ReaderException(-6, String.format("fail to get frame data ,size = %s, chapterId = %s,pageNumber=%s", pages.size(), chapterId, page));
                    }
                    readerClient.getLoadMonitor().onPageReady(data);
                    return Observable.just(data);
                }
                readerClient.getLoadMonitor().onPageReady(data);
                return Observable.just(data);
            }
        }).subscribeOn(Schedulers.io());
    }

    /**
     * Because getPage clamps the index, this is true for any index as soon as the page's chapter
     * has at least one cached page.
     */
    public boolean isPageCached(Page pageData) {
        if (pageData == null) {
            return false;
        }
        return getPage(pageData.getChapterId(), pageData.getIndex()) != null;
    }

    public int getPageCount(String chapterId) {
        List<Page> cachedPages = getCachedPages(chapterId);
        return cachedPages == null ? 0 : cachedPages.size();
    }

    /**
     * Fetches the chapter content every time, but reuses cached parsed lines when present and
     * non-empty, parsing and caching them otherwise. The lines are then run through the paging
     * chain; parse errors are tracked with status -1 and rethrown.
     */
    private List<Page> paginateChapter(String chapterId) throws Exception {
        PageInfo contentStruct = loadChapterContent(chapterId);
        List<PageElement> lines = null;
        long start = System.currentTimeMillis();
        try {
            readerClient.getLoadMonitor().onLineParse(chapterId, true);

            ChapterCache chapterCache = this.chapterCache.get(chapterId);
            if (chapterCache != null && chapterCache.lines != null && !chapterCache.lines.isEmpty()) {
                Logger3.debug("使用缓存分行数据, chapterId = %s.", chapterId);
                lines = chapterCache.lines;
            } else {
                lines = readerClient.getLineParser().parse(new ChapterContent(readerClient, chapterId, contentStruct.getContent())).getLines();
                cacheLines(chapterId, lines);
            }

            readerClient.getLoadMonitor().onLineParse(chapterId, false);

            Logger3.info("排版分行完成，chapterId = %s, 耗时: %dms, 行数: %d.", chapterId, System.currentTimeMillis() - start, lines.size());
            Tracker.track("reader_sdk_line_parse", 0, start);
        } catch (Exception e) {
            Tracker.track("reader_sdk_line_parse", -1, start);
            throw e;
        }

        return doPaging(readerClient, lines, contentStruct.getChapterInfo());
    }

    /**
     * Times the chapter loader call and reports it to the load monitor; failures are tracked with
     * status -1 and rethrown unchanged.
     */
    private PageInfo loadChapterContent(String chapterId) {
        PageInfo rangesData;
        long start = System.currentTimeMillis();
        try {
            readerClient.getLoadMonitor().onChapterData(chapterId, true);
            rangesData = readerClient.getChapterLoader().load(new ChapterLoadArgs(readerClient, chapterId));
            readerClient.getLoadMonitor().onChapterData(chapterId, false);
            Logger3.info("获取章节内容, chapterId = %s, 耗时: %dms.",
                    chapterId, System.currentTimeMillis() - start);
            Tracker.track("reader_sdk_load_chapter_data", 0, start);
        } catch (Exception e) {
            Tracker.track("reader_sdk_load_chapter_data", -1, start);
            throw e;
        }
        return rangesData;
    }

    private List<Page> doPaging(ReaderClient readerClient, List<PageElement> lines, ChapterInfo chapter) throws Exception {
        ChainSource source = new ChainSource(readerClient, lines, chapter);
        // 注册拦截器，进行分页.
        List<PageInterceptor2> interceptors = new ArrayList<>(readerClient.getPageInterceptors());
        interceptors.add(new PageFilter());
        // The chain starts at interceptor 0; each interceptor is expected to proceed down the list
        // until the filter produces the final pages.
        PageInterceptor2.Chain chain = new PageChain(source, interceptors, 0);

        long start = System.currentTimeMillis();
        PageResult pageResult = null;
        try {
            this.readerClient.getLoadMonitor().onPaging(chapter.getChapterId(), true);
            pageResult = chain.proceed(source);
            this.readerClient.getLoadMonitor().onPaging(chapter.getChapterId(), false);
            Tracker.track("reader_sdk_paging_process", 0, start);
        } catch (Exception e) {
            Tracker.track("reader_sdk_paging_process", -1, start);
            throw e;
        }

        Logger3.info("最终排版完成. chapterId = %s, page size = %d. 耗时: %dms.",
                chapter.getChapterId(), pageResult.getPages().size(), System.currentTimeMillis() - start);

        this.readerClient.getEventBus().post(new PagesReadyEvent(chapter.getChapterId(), pageResult.getPages()));

        // 返回排版结果.
        return pageResult.getPages();
    }

    /**
     * Clamps out-of-range indices to the last page: with 10 cached pages, both -1 and 12 return
     * page 9. Null is returned only when the chapter is uncached or has no pages.
     */
    public Page getPage(String chapterId, int pageIndex) {
        List<Page> pages = getCachedPages(chapterId);
        if (pages != null && !pages.isEmpty()) {
            if (pageIndex < 0 || pageIndex >= pages.size()) {
                return pages.get(pages.size() - 1);
            }

            return pages.get(pageIndex);
        }

        return null;
    }

    public List<Page> getCachedPages(String chapterId) {
        ChapterCache cache = chapterCache.get(chapterId);
        if (cache != null) {
            return cache.pages;
        }

        return null;
    }

    public List<PageElement> getCachedLines(String chapterId) {
        ChapterCache cache = chapterCache.get(chapterId);
        if (cache != null) {
            return cache.lines;
        }

        return null;
    }

    /**
     * Replaces the chapter's page list in place, creating the cache entry first if needed; the
     * list object itself is kept, so holders of cache.pages see the new pages.
     */
    private void cachePages(String chapterId, List<Page> pages) {
        ChapterCache cache = chapterCache.get(chapterId);
        if (cache == null) {
            cache = new ChapterCache();
            chapterCache.put(chapterId, cache);
        }

        synchronized (this) {

            // The clear and refill happen under the manager's lock so other cache writers on this
            // instance do not interleave with the replacement.
            cache.pages.clear();
            cache.pages.addAll(pages);
            Logger3.debug("缓存章节排版数据, chapterId = %s, pageSize = %d", chapterId, cache.pages.size());
        }
    }

    /**
     * Same create-then-replace pattern as cachePages, applied to the parsed lines that
     * paginateChapter reuses on the next paging of this chapter.
     */
    private void cacheLines(String chapterId, List<PageElement> contentStruct) {
        ChapterCache cache = chapterCache.get(chapterId);
        if (cache == null) {
            cache = new ChapterCache();
            chapterCache.put(chapterId, cache);
        }

        synchronized (this) {
            cache.lines.clear();
            cache.lines.addAll(contentStruct);
            Logger3.debug("缓存章节分行数据, chapterId = %s, lineSize = %d", chapterId, cache.lines.size());
        }
    }

    /**
     * Same create-then-replace pattern, fed by LoadEvent, for the original pages of a chapter.
     */
    private void cacheOriginalPages(String chapterId, List<Page> contentStruct) {
        ChapterCache cache = chapterCache.get(chapterId);
        if (cache == null) {
            cache = new ChapterCache();
            chapterCache.put(chapterId, cache);
        }

        synchronized (this) {
            cache.originalPages.clear();
            cache.originalPages.addAll(contentStruct);
            Logger3.debug("缓存章节原始数据, chapterId = %s, originalPageSize = %d", chapterId, cache.originalPages.size());
        }
    }

    /**
     * All three lists are created empty and are only ever cleared and refilled, never reassigned,
     * so they are never null.
     */
    static class ChapterCache {
        List<Page> pages;
        List<Page> originalPages;
        List<PageElement> lines;

        public ChapterCache() {
            pages = new ArrayList<>();
            originalPages = new ArrayList<>();
            lines = new ArrayList<>();
        }
    }

}
