/*
 * Builds and caches the reader's interstitial ad pages and records when they are shown.
 * getOrCreatePage() looks up a page by chapter and position, and on a miss builds it through
 * createPage(). createPage() chooses the pre-chapter or middle ad config, wraps one ad line sized
 * to the content area, and fills in the page's chapter data. showSatiAd() is called when a page is
 * displayed: it records the chapter for position 0 and stamps the cache manager's last request
 * time.
 */
package com.bytedance.novel.proguard

import app.dialog.BaseManager
import com.bytedance.novel.ad.NovelExcitingAd
import com.bytedance.novel.ad.NovelPageAd
import com.bytedance.novel.data.item.NovelChapterDetailInfo
import com.bytedance.novel.data.storage.ChapterDetailStorage
import com.bytedance.novel.data.storage.getStorageImpl
import com.bytedance.novel.pangolin.commercialize.main.page.MainPageAd
import com.bytedance.novel.pangolin.commercialize.oppo.page.OppoPageAd
import com.bytedance.novel.proguard.AdUtils as AdUtils2
import java.util.LinkedList

class SatiManager : BaseManager() {
    override fun init() {

    }

    /**
     * Keyed by chapterId + "and" + index; chapter "c7" at index 2 is stored as "c7and2". Entries
     * are never removed here.
     */
    private val pageCache = HashMap<String, SatiAdPage>()

    companion object {
        // Returns the instance registered as a component of the given client, so each client has
        // its own page cache.
        fun getInstance(client: NovelClient2): SatiManager {
            return client.getComponent(SatiManager::class.java)
        }
    }

    var satiIndex = 0
        private set

    fun showSatiAd(pageData: SatiAdPage) {
        Logger.logger.debug("NovelSdk.ad.SatiManager", "show sati ad index=${pageData.index}")
        // satiIndex (the chapter of the last pre ad shown) changes only for index 0; other indices
        // keep the last value.
        if (pageData.index == 0) {
            satiIndex = pageData.chapterIndex
        }
        // The timestamp is updated for every shown page, whatever its index.
        SatiAdCacheManager.getManager(client).setLastRequestTime(System.currentTimeMillis())
    }

    fun getOrCreatePage(
        chapterId: String,
        index: Int,
        title: String,
        ad: SatiAd,
        prePage: Page,
        nextPage: Page
    ): SatiAdPage? {
        var page = pageCache[chapterId + "and" + index]
        if (page == null) {
            page = createPage(chapterId, index, title, ad, prePage, nextPage)
            // A null result is not cached, so an ad that is disabled or missing chapter data is
            // retried on the next call.
            if (page != null) {
                pageCache[chapterId + "and" + index] = page
            }
        }
        return page
    }

    fun createPage(
        chapterId: String,
        index: Int,
        title: String,
        satiAd: SatiAd,
        prePage: Page,
        nextPage: Page
    ): SatiAdPage? {
        val lines = LinkedList<PageElement>()
        val info = getStorageImpl(ChapterDetailStorage::class.java).getCache(chapterId)
        val excitingAd = client.novelInfo?.adConfig?.novelExcitingAd
        val preAd = client.novelInfo?.adConfig?.novelPreAd
        val middleAd = client.novelInfo?.adConfig?.novelMiddleAd

        // Index 0 is the pre-chapter position. Every other index, including negative ones, uses
        // the middle-ad config.
        val pageAd: NovelPageAd? = when (index) {
            0 -> preAd
            else -> middleAd
        }
        // No page is built without ad config, when the ad is disabled, or when the chapter detail
        // is not in the storage cache.
        if (pageAd == null || info == null || !pageAd.enableAd) {
            return null
        }
        val adPage = newPageAd(client, pageAd, excitingAd, info, index)
        // Requires the client's frameController to be a ChapterIndexer, otherwise the cast throws.
        val indexer = client.frameController as ChapterIndexer
        val chapterIndex = indexer.indexOf(chapterId)
        val visibleRect = client.layoutCallback.contentRect
        // The ad line is placed at the content area's top-left corner and spans its full width.
        adPage.setBounds(visibleRect.left.toFloat(), visibleRect.top.toFloat(), visibleRect.width().toFloat())
        lines.add(adPage)
        val newPage = SatiAdPage(chapterId, index, title, lines, satiAd,client,adPage,prePage,nextPage)
        newPage.position = index
        newPage.chapterId = chapterId
        newPage.title = title
        newPage.chapterIndex = chapterIndex
        return newPage
    }



    private fun newPageAd(
        clientWrapper: NovelClient2,
        ad: NovelPageAd,
        ea: NovelExcitingAd?,
        info: NovelChapterDetailInfo,
        position: Int
    ): AdLine {
        // The concrete ad line class is chosen by AdUtils2.isAdSdkAvailable(). Both classes
        // receive the same arguments.
        return if (AdUtils2.isAdSdkAvailable()) {
            OppoPageAd(clientWrapper, ad, ea, info, position)
        } else {
            MainPageAd(clientWrapper, ad, ea, info, position)
        }
    }

    private var renderer: Disposable? = null

    override fun onDestroy() {
        super.onDestroy()
        val renderer = this.renderer
        renderer?.run {
            if (!isDisposed) {
                dispose()
            }
        }
    }
}
