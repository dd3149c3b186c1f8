/*
 * Adjusts a three-page batch (previous, current, next) by putting sati ad pages into the neighbor
 * slots, but only when the book's cached config uses strategy 2. If the current page is already an
 * ad page, it is shown and nothing else changes. Otherwise prepareAd requests ad data for later
 * pages and looks up an ad to go after the current page. getCachedAd looks up the one to go before
 * it. A created page is linked between the two pages it separates and then replaces the neighbor
 * in the batch.
 */
package com.bytedance.novel.proguard

import com.bytedance.novel.data.item.NovelInfo
import com.bytedance.novel.data.storage.NovelInfoStorage
import com.bytedance.novel.data.storage.getStorageImpl

class SatiPageInterceptor : PageInterceptor {
    override fun intercept(args: PageBatch) {
        val page = args.pages[1]
        val client = args.readerClient as NovelClient2
        val chapterId = page.chapterId
        val bookId = client.bookInfoProvider.bookData.bookId
        val info = getStorageImpl(NovelInfoStorage::class.java).getCache(bookId) as NovelInfo?
        if (info?.adConfig?.strategy != 2) {
            Logger.d(TAG, "no need sati ad when adConfig=${info?.adConfig?.strategy}")
            return
        }

        if (args.pages[1] is SatiAdPage) {
            Logger.d(TAG, "${page.title} show sati ad cur")
            SatiManager.getInstance(client).showSatiAd(args.pages[1] as SatiAdPage)
            return
        }
        val nextAd = prepareAd(client, page, chapterId, bookId)
        if (nextAd != null) {
            // An ad page already in the next slot is kept as is.
            if (args.pages[2] is SatiAdPage) {
                Logger.d(TAG, "${page.title} show sati ad next")
            } else {
                val adPage =
                    SatiManager.getInstance(client)
                        .getOrCreatePage(
                            nextAd.chapter,
                            nextAd.adPos,
                            page.title,
                            nextAd,
                            args.pages[1],
                            args.pages[2]
                        )
                // When canShow is false, or no page is returned, the batch stays unchanged.
                if (adPage?.canShow() == true) {
                    // The ad page is linked between the current page and the old next page before
                    // it takes slot 2.
                    adPage.second = args.pages[2]
                    adPage.first = args.pages[1]
                    args.pages[2] = adPage
                    Logger.d(TAG, "${page.title} insert ${page.index} page sati ad next")
                }
            }
        }

        val prevAd = getCachedAd(client, page, chapterId, bookId)
        if (prevAd != null) {
            // Same steps as above, mirrored on the previous slot, with the ad placed between
            // pages[0] and the current page.
            if (args.pages[0] is SatiAdPage) {
                Logger.d(TAG, "${page.title} show sati ad pre")
            } else {
                val adPage =
                    SatiManager.getInstance(client)
                        .getOrCreatePage(
                            prevAd.chapter,
                            prevAd.adPos,
                            page.title,
                            prevAd,
                            args.pages[0],
                            args.pages[1]
                        )
                if (adPage?.canShow() == true) {
                    adPage.second = args.pages[1]
                    adPage.first = args.pages[0]
                    args.pages[0] = adPage
                    Logger.d(TAG, "${page.title} insert ${page.index} page sati ad pre")
                }
            }
        }
    }

    private fun prepareAd(
        client: NovelClient2,
        page: Page,
        chapterId: String,
        bookId: String
    ): SatiAd? {
        var ad: SatiAd? = null
        val satiMgr = SatiAdCacheManager.getManager(client)
        val pageCount = (client.frameController as ChapterIndexer).getPageCount(chapterId)
        val nextChapterId: String = client.indexProvider.getNextId(chapterId)
        val nextPageCount = (client.frameController as ChapterIndexer).getPageCount(nextChapterId)
        // On the chapter's last page the following ad sits at the start of the next chapter, so
        // that chapter's cache is read; for example, with 10 pages, index 9 reads the next
        // chapter.
        val cache = if (page.index == pageCount - 1) {
            satiMgr.getChapterCache(nextChapterId)
        } else {
            satiMgr.getChapterCache(chapterId)
        }
        // Near the end (index 8 or 9 of 10), middle ads of the next chapter are requested from
        // position 1, and the current chapter gets no request here.
        if (page.index >= pageCount - 2) {
            Logger.d(TAG, "${page.title} request next chapter middle sati data for $nextChapterId")
            satiMgr.requestSatiData(nextChapterId, bookId, nextPageCount, 1, client)
        } else {
            // The current chapter is refetched from its cached maxIndex once that falls within two
            // pages ahead, for example index 3 with maxIndex 5 and 10 pages.
            if (cache != null && cache.maxIndex <= page.index + 2 && page.index + 2 < pageCount) {
                Logger.d(TAG, "${page.title} request new sati data for $chapterId")
                satiMgr.requestSatiData(chapterId, bookId, pageCount, cache.maxIndex, client)
            } else if (cache == null) {
                Logger.d(TAG, "${page.title} there is no sati cache for $chapterId")
                satiMgr.requestSatiData(
                    chapterId,
                    bookId,
                    pageCount,
                    if (page.index != 0) page.index else 1,
                    client
                )
            }
        }
        // From the middle on, for example index 5 of 10, the next chapter's position-0 ad is also
        // requested.
        if (page.index >= pageCount / 2) {
            Logger.d(TAG, "${page.title} request next chapter pre sati data for $nextChapterId")
            satiMgr.requestSatiData(nextChapterId, bookId, nextPageCount, 0, client)
        }
        if (cache != null) {
            // The lookup reads the cache taken before the requests; the last page maps to position
            // 0, and any other page maps to index + 1.
            ad = if (page.index == pageCount - 1) cache.findAdByPos(0) else cache.findAdByPos(
                page.index + 1
            )
            ad?.also {
                Logger.d(TAG, "${page.title} it have sati data for ${it.chapter} and ${it.adPos}")
            }
        }
        return ad
    }

    private fun getCachedAd(
        client: NovelClient2,
        page: Page,
        chapterId: String,
        bookId: String
    ): SatiAd? {
        val satiMgr = SatiAdCacheManager.getManager(client)
        val cache = satiMgr.getChapterCache(chapterId)
        // An ad keyed to the current index is the one placed before this page.
        return cache?.findAdByPos(page.index)
    }

    companion object {
        private const val TAG = "NovelSdk.ad.SatiPageInterceptor"
    }
}
