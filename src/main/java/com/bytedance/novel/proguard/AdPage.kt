/*
 * Decides whether one reader ad page may appear, and reports the outcome as a novel_ad_show event.
 * shouldShowAd picks an ad manager component based on whether the ad SDK is present. It then
 * applies three veto checks and tops up the preload pool for pre and mid ads. If the shared AdLine
 * has no ad data, it pulls one into the AdLine. The page shows only when the AdLine ends up
 * attached.
 */
package com.bytedance.novel.proguard

import app.dialog.NovelDocker
import com.bytedance.novel.ad.AdConfig
import com.bytedance.novel.ad.NovelPageAd
import com.bytedance.novel.data.item.NovelChapterDetailInfo
import org.json.JSONObject

internal class AdPage(
        private val detailInfo: NovelChapterDetailInfo,
        index: Int,
        title: String?,
        list: List<PageElement>?,
        private val ad: NovelPageAd,
        private val client: NovelClient2,
        private val adLine: AdLine
) : Page(detailInfo.itemId, index, title, list), AdLineEntry {
    companion object {
        private const val TAG = "NovelSdk.ad.AdPage"
    }

    /**
     * The reported code is 0 when the page shows. Otherwise it is 2 when an ad was just polled but
     * the line is still unattached, 1 when the pool returned nothing, and -1 when the AdLine
     * already held data, so no poll ran. The three early vetoes return false without reporting.
     */
    override fun shouldShowAd(): Boolean {
        val adManager = client.getComponent(if (AdUtils.isAdSdkAvailable()) {
            //sdk加入ad模块
            NovelAdManager::class.java
        } else {
            //sdk没加入ad模块
            DefaultAdManager::class.java
        }) as AdManager
        if (!adManager.shouldShowAd(detailInfo)) {
            Logger.i(TAG, "ad page ${getPageIndex()} ignore because is not ad book")
            return false
        }

        if (adManager.isFreeAdActive()) {
            Logger.i(TAG, "ad page ${getPageIndex()} no show when is free ad time")
            return false
        }

        if (adLine.hasDislike()) {
            Logger.i(TAG, "ad page ${getPageIndex()} no show when it has dislike")
            return false
        }

        // Pre ads load 1 more when fewer than 2 are pooled. Mid ads load 2 when fewer than 3 are
        // pooled; for example, a count of 2 triggers a load of 2. Every other ad type skips
        // preloading.
        if (ad.type == AdConfig.PRE_AD_TAG) {
            //如果预加载广告池不足2个，就预加载一个广告
            if (adManager.getAdCount(AdConfig.PRE_AD_TAG) < 2) adManager.preLoadAd(1, AdConfig.PRE_AD_TAG)
        } else if (ad.type == AdConfig.MID_AD_TAG) {
            if (adManager.getAdCount(ad.type) < 3) adManager.preLoadAd(2, AdConfig.MID_AD_TAG)
        }
        var errorCode = -1
        if (!adLine.hasAdData()) {
            //如果当前广告行中心没有广告数据，则从广告管理中获取广告数据
            val adData = adManager.pollAd(ad.type)
            if (adData != null) {
                adLine.attachAd(adData)
                errorCode = 2
            } else {
                errorCode = 1
            }
        }
        return if (adLine.hasAttach()) {
            Logger.i(TAG, "ad page ${getPageIndex()} show when has attach")
            reportAdShow(0)
            true
        } else {
            Logger.i(TAG, "ad page ${getPageIndex()} no show when has not attach")
            reportAdShow(errorCode)
            false
        }
    }

    /**
     * Sends the event through NovelDocker's event reporter, with the ad's reportType as
     * ad_position.
     */
    fun reportAdShow(errorCode: Int) {
        val context = NovelDocker.getInstance()
        context.eventReporter.reportEventJson("novel_ad_show",
                JSONObject().apply {
                    put("ad_position", ad.reportType)
                    put("code", errorCode)
                })
    }
}
