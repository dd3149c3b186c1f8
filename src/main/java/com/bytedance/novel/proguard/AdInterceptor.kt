/*
 * Takes the pages the rest of the chain produced for a chapter and adds ads to them in place. It
 * reads the book's cached ad config and asks a subclass's AdManager whether this chapter should
 * get ads at all. Strategy 2 requests stream ad data for the current chapter and adds only end and
 * top-row entries. Any other strategy goes through buildPageList, which rebuilds the list with
 * mid-chapter ad pages and a trailing pre-ad page, then adds end entries and top-row entries. The
 * abstract factories at the bottom supply the concrete ad lines and the counter, while this class
 * decides where they go.
 */
package com.bytedance.novel.proguard

import app.dialog.NovelDocker
import app.dialog.ReaderClient
import com.bytedance.novel.ad.AdConfig
import com.bytedance.novel.ad.NovelEndAd
import com.bytedance.novel.ad.NovelExcitingAd
import com.bytedance.novel.ad.NovelMiddleAd
import com.bytedance.novel.ad.NovelPageAd
import com.bytedance.novel.ad.NovelPreAd
import com.bytedance.novel.data.item.NovelChapterDetailInfo
import com.bytedance.novel.data.item.NovelInfo
import com.bytedance.novel.data.storage.NovelInfoStorage
import com.bytedance.novel.data.storage.getStorageImpl
import com.bytedance.novel.pangolin.R
import java.util.LinkedList

/**
 * createAdCounter is called in intercept and again inside buildPageList, so one intercept may use
 * two AdManager instances or the same one, depending on the subclass.
 */
abstract class AdInterceptor : PageInterceptor2 {
    companion object Companion {
        private const val TAG = "NovelSdk.ad.AdProcessor"
    }

    override fun intercept(chain: PageInterceptor2.Chain): PageResult {
        // Pagination must finish first, because every later step reads or edits result.pages.
        val result = chain.proceed(chain.source())
        // These casts throw ClassCastException if the source carries another client or chapter
        // content type.
        val client = chain.source().client as NovelClient2
        val info = (chain.source().chapterInfo as DefaultReaderDataProvider.ChapterContent).chapterInfo
        val bookId = client.bookInfoProvider.bookData.bookId
        // The cache can miss. A null here fails the strategy check, and buildPageList then gets a
        // null config and leaves the pages unchanged.
        val novelInfo = getStorageImpl(NovelInfoStorage::class.java).getCache(bookId) as NovelInfo?
        val adCounter = createAdCounter(client)

        // When no ad is due, the paginated pages go back untouched, with no end or top entries
        // either.
        if (!adCounter.shouldShowAd(info)) {
            Logger2.info(TAG, "process page ${info.title} no need show ad")
            return result
        } else {
            Logger2.info(TAG, "process page ${info.title}")
        }
        // 策略2为sati广告
        if (novelInfo != null && novelInfo.adConfig?.strategy == 2) {
            Logger2.info(TAG, "process page run sati ad")
            val satiAdManager = SatiAdCacheManager.getManager(client)
            // Only the chapter being read asks for stream data, passing its page count.
            // Neighbouring chapters built ahead of time still get end and top entries below.
            if (info.itemId == client.getCurrentChapterId()) {
                // 当前章节时请求流广告的数据
                satiAdManager.requestSatiData(info.itemId, bookId, result.pages.size, 1, client)
            }
            // attachEndAds calls last() on the list, so this path needs the chapter to have at
            // least one page.
            attachEndAds(result.pages, info, client, novelInfo.adConfig?.novelExcitingAd, novelInfo.adConfig?.novelEndAd)
            novelInfo.adConfig?.novelExcitingAd?.let {
                addTopEntries(client, it, result.pages)
            }
            return result
        }

        // Filling the same result.pages object lets callers that hold the PageResult see the ads.
        val pageList = buildPageList(result.pages, novelInfo?.adConfig, info, client)
        result.pages.clear()
        result.pages.addAll(pageList)
        return result
    }

    /**
     * 向originPageList中插入广告item或者广告页面
     * @return 返回包含广告和正文的PageList
     */
    private fun buildPageList(originPageList: List<Page>, config: AdConfig?,
                              info: NovelChapterDetailInfo, client: NovelClient2): MutableCollection<Page> {

        // Without a config, the pages are copied with no ads at all, including end entries.
        if (config == null) {
            Logger2.info(TAG, "there is no adConfig so use old ad style")
            return LinkedList(originPageList)
        }
        val preAd = config.novelPreAd
        val midAd = config.novelMiddleAd
        val inspireAd = config.novelExcitingAd
        val endAd = config.novelEndAd

        // Mid and pre ads are what switch on the new layout. If neither is set, end and exciting
        // ads are skipped too.
        if (preAd == null && midAd == null) {
            Logger2.info(TAG, "there is no preAd and midAd so use old ad style")
            return LinkedList(originPageList)
        }

        val resultPageList = LinkedList<Page>()
        val isNeedPreAd = isPreAdNeeded(preAd, info.itemId, client)
        // This decides whether a pre-ad page goes at the end of this chapter, that is, just before
        // the next chapter. isNeedPreAd is only logged.
        val isNextNeedPreAd = isPreAdNeeded(preAd, client.indexProvider.getNextId(info.itemId), client)
        // A gap of Int.MAX_VALUE means no mid ads. The countdown starts so high that it never
        // reaches zero for a real page count.
        val gap = midAdGap(midAd, originPageList)
        var pagesUntilMidAd = gap
        val adCounter = createAdCounter(client)

        // A free-ad period only skips preloading. The placement below still runs.
        if (adCounter.isFreeAdActive()) {
            Logger2.info(TAG, "now is free ad time! so it have no ad")
        } else {
            // 预加载广告
            if (adCounter.getAdCount(AdConfig.PRE_AD_TAG) < 1 && preAd !=null && preAd.enableAd) {
                // 加载一个preAd
                adCounter.preLoadAd(1, AdConfig.PRE_AD_TAG)
            }
            if (adCounter.getAdCount(AdConfig.MID_AD_TAG) < 1 && midAd != null && midAd.enableAd) {
                // 加载3个midAd
                adCounter.preLoadAd(3, AdConfig.MID_AD_TAG)
            }
            if (adCounter.getAdCount(AdConfig.END_AD_TAG) < 1  && endAd != null && endAd.enableAd) {
                // 加载一个endAd
                adCounter.preLoadAd(1, AdConfig.END_AD_TAG)
            }
        }
        Logger2.info(TAG, "there is preAd= $isNeedPreAd and next preAd= $isNextNeedPreAd " +
                "and midAd gap= $gap so use new ad style")
        var pageIndex = 0
        // With gap 3 and 8 pages and no pre ad next, ads go after originIndex 2 (6 pages left,
        // more than 1) and after originIndex 5 (3 left). If a pre ad follows, the second one is
        // dropped because 3 is not more than the gap, so a mid page never sits close to the
        // trailing pre-ad page.
        for ((originIndex, page) in originPageList.withIndex()) {
            // Pages are renumbered because each inserted ad page moves every later page up by one.
            page.index = pageIndex
            resultPageList.add(page)
            pageIndex++
            pagesUntilMidAd--
            if (midAd != null && midAd.enableAd && pagesUntilMidAd <= 0) {
                // 加入midAd
                if (isNextNeedPreAd) {
                    if (originPageList.size - originIndex > gap) {
                        resultPageList.add(createPageAd(info, client, pageIndex, midAd, inspireAd))
                        pageIndex++
                    }
                } else {
                    if (originPageList.size - originIndex > 1) {
                        resultPageList.add(createPageAd(info, client, pageIndex, midAd, inspireAd))
                        pageIndex++
                    }
                }
                // The countdown restarts even when the remaining-pages check dropped the ad.
                pagesUntilMidAd = gap
            }
        }

        // isNextNeedPreAd is true only when preAd is non-null and enabled, so the non-null
        // assertion holds here.
        if (isNextNeedPreAd) {
            // 加入preAd
            resultPageList.add(createPageAd(info, client, pageIndex, preAd!!, inspireAd))
        }

        // End entries are added after the ad pages are in place, so the search for a banner-marked
        // page sees the final list.
        attachEndAds(resultPageList, info, client, inspireAd, endAd)
        inspireAd?.let {
            addTopEntries(client, it, resultPageList)
        }
        return resultPageList
    }

    //适配激励顶行广告
    private fun addTopEntries(
        client: ReaderClient,
        inspireAd: NovelExcitingAd,
        resultPageList: List<Page>
    ) {
        // Every plain text page gets its own top-row line, built with its list position and the
        // content rect's top inset. Ad pages and ad line entries are left out.
        if (inspireAd.enableTopEntry) {
            val topInsertHeight = client.layoutCallback.contentRect.top
            resultPageList.forEachIndexed { index, origin ->
                if (origin is AdPage) {
                    // BannerAd Page不适配
                    return@forEachIndexed
                }
                if (origin is AdLineEntry) {
                    // BannerAd Line不适配
                    return@forEachIndexed
                }
                origin.elements.add(createInspireAd(client, inspireAd, index, topInsertHeight))
            }
        }
    }

    /**
     * 创建一个独立的BannerAd页面
     */
    private fun createPageAd(info: NovelChapterDetailInfo, client: NovelClient2,
                             pageIndex: Int, midAd: NovelPageAd,inspireAd: NovelExcitingAd?): Page {
        // The page has one element: an ad line placed at the content rect's top-left and as wide
        // as the content. AdPage also keeps that line directly.
        val elements = LinkedList<PageElement>()
        val adLine = createMidAd(
            client = client,
            ad = midAd,
            excitingAd = inspireAd,
            info = info,
            adIndex = pageIndex
        )
        val bounds = client.layoutCallback.contentRect
        adLine.setBounds(
            bounds.left.toFloat(),
            bounds.top.toFloat(),
            bounds.width().toFloat()
        )
        elements.add(adLine)
        return AdPage(info, pageIndex, info.title, elements, midAd, client, adLine)
    }

    /**
     * 是否是preAd的位置
     */
    private fun isPreAdNeeded(ad: NovelPreAd?, id: String, client: ReaderClient): Boolean {
        // With gap 5, chapters at index 5, 10, 15 qualify. Index 0 is excluded even though 0 % 5
        // == 0, so the first chapter never gets a pre ad.
        ad?.let {
            if (!it.enableAd) {
                Logger2.warn(TAG, "isNeedPreAd is no")
                return false
            }
            val gap = it.gap
            if (gap <= 0) {
                Logger2.warn(TAG, "isNeedPreAd gap=${gap} is illegal")
                return false
            }
            val index = client.getIndexProvider().indexOf(id)
            if (index == 0) {
                Logger2.warn(TAG, "isNeedPreAd gap=${gap} index = 0 so do not insert pre ad")
                return false
            }
            val isNeedPreAd = (index % gap == 0)
            Logger2.debug(TAG, "isNeedPreAd gap=${gap} index=${index} isNeed=${isNeedPreAd}")
            return isNeedPreAd
        } ?: run {
            Logger2.warn(TAG, "isNeedPreAd is no")
            return false
        }
    }

    /**
     * 是否需要插入midAd，返回值即为gap
     */
    private fun midAdGap(ad: NovelMiddleAd?, resultPageList: List<Page>): Int {
        // A gap is returned only when the chapter has more pages than the gap, e.g. gap 4 needs at
        // least 5 pages. Every other case returns Int.MAX_VALUE, which turns mid ads off.
        ad?.let {
            if (!it.enableAd) {
                Logger2.warn(TAG, "isNeedMidAd middleAd is null")
                return Int.MAX_VALUE
            }
            val gap = it.gap
            if (gap <= 0) {
                Logger2.warn(TAG, "isNeedMidAd gap=${gap} is illegal")
                return Int.MAX_VALUE
            }
            if (resultPageList.size < gap + 1) {
                Logger2.warn(TAG, "isNeedMidAd pageList ${resultPageList.size} is less than gap $gap")
                return Int.MAX_VALUE
            }
            return ad.gap
        } ?: run {
            Logger2.warn(TAG, "isNeedMidAd middleAd is null")
            return Int.MAX_VALUE
        }
    }
    /**
     * 添加章末广告
     * 1. 激励广告入口
     * 2. 章末广告
     */
    private fun attachEndAds(list: List<Page>, info: NovelChapterDetailInfo,
                             client: ReaderClient, excitingAd: NovelExcitingAd?, endAd: NovelEndAd?): List<Page> {
        // last() throws NoSuchElementException on an empty list. The last page is the fallback
        // target.
        var lastPage: Page = list.last()

        //从后向前查找包含本地自己的广告的page，只在一个page挂章末Ad
        for (i in list.size - 1 downTo 0) {
            if (hasAdEntry(list[i])) {
                lastPage = list[i]
                break
            }
        }

        // 增加激励广告入口
        if (excitingAd != null && excitingAd.enableEndEntry) {
            // With no room for the banner the method returns at once, which also skips the end ad
            // below.
            if (!hasRoomForBanner(lastPage, client)) {
                Logger2.debug(TAG, "this chapter ${info.title} is no place to show ad banner")
                return list
            }
            val inspireAdLine = createEndAd(client, info, excitingAd, lastPage.index)
            lastPage.elements.add(inspireAdLine)
        }

        // The end ad needs a non-empty app-level code id as well as an enabled config entry.
        val appEndAdCodeId = NovelDocker.getInstance().appInfo.endAdCodeId
        // 增加章末广告
        if (appEndAdCodeId.isNotEmpty() && endAd != null && endAd.enableAd) {
            if (!hasRoomForEndLine(lastPage, client)) {
                Logger2.debug(TAG, "this chapter ${info.title} is no place to show end ad")
                return list
            }
            // The end line's starting height is the content already on the page plus a 20dp
            // margin.
            val height = sumEntryHeight(lastPage) +
                    DisplayUtils.dpToPx(client.getContext(), 20f)
            val endLine = createEndLine(client, height.toInt())
            lastPage.elements.add(endLine)
            Logger2.debug(TAG, "AdEndLine generateBaseAdEndLine success")
        }

        return list
    }

    private fun hasAdEntry(page: Page): Boolean {
        for (entry in page.elements) {
            if (entry is AdBannerMarker) {
                return true
            }
        }
        return false
    }

    private fun hasRoomForBanner(page: Page, client: ReaderClient): Boolean {
        val lineHeight = client.getContext().resources.getDimension(R.dimen.novel_ad_inspire_line_view_height)
        val sumHeight = sumEntryHeight(page)
        // When fontColor is 4, 20dp is reserved from the content height instead of 10dp.
        val height = if (client.getReaderConfig().fontColor == 4) {
            (client.layoutCallback.contentRect.height() - DisplayUtils.dpToPx(client.getContext(), 20f)).toInt()
        } else {
            (client.layoutCallback.contentRect.height() - DisplayUtils.dpToPx(client.getContext(), 10f)).toInt()
        }
        val remainderHeight = height - sumHeight
        // For example, a 1000px content rect at density 3 leaves 970px. With 800px of content,
        // 170px remain, which fits a 150px inspire line.
        return remainderHeight > lineHeight
    }

    private fun hasRoomForEndLine(page: Page, client: ReaderClient): Boolean {
        val sumHeight = sumEntryHeight(page).toInt()
        val height = if (client.getReaderConfig().fontColor == 4) {
            (client.layoutCallback.contentRect.height() - DisplayUtils.dpToPx(client.getContext(), 20f)).toInt()
        } else {
            (client.layoutCallback.contentRect.height() - DisplayUtils.dpToPx(client.getContext(), 10f)).toInt()
        }
        // The end line is added only while the content fills less than half of the usable height.
        return sumHeight < height / 2
    }

    private fun sumEntryHeight(page: Page): Float {
        if (page.elements.isEmpty()) {
            return 0f
        }
        var height = 0f
        for (entry in page.elements) {
            // Elements of type PageElement add their totalHeight and PageElement2 adds its height.
            // Any other element adds nothing.
            height += (entry as? PageElement)?.totalHeight ?: (entry as? PageElement2)?.height ?: 0f
        }
        return height
    }

    /**
     * The subclass builds the concrete lines and counter here. The base class only positions them
     * and decides which pages receive them.
     */
    abstract fun createInspireAd(client: ReaderClient, ad: NovelExcitingAd, index: Int, top: Int): BaseEncourageLine
    abstract fun createEndAd(client: ReaderClient, info: NovelChapterDetailInfo, ad: NovelExcitingAd, index: Int): EndAd
    abstract fun createEndLine(client: ReaderClient, originHeight: Int): BaseAdEndLine
    abstract fun createMidAd(client: ReaderClient, ad: NovelPageAd, excitingAd: NovelExcitingAd?, info: NovelChapterDetailInfo, adIndex: Int): AdLine
    abstract fun createAdCounter(client: NovelClient2): AdManager
}
