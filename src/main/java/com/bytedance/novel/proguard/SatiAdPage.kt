/*
 * A reader page that stands in for an ad slot placed between two neighboring pages of a chapter.
 * The constructor sets its chapter id, index and title, and passes its elements and neighbors to
 * PagePair. canShow decides whether the slot may appear and, if so, starts loading through loadAd.
 * loadAd picks the SDK-backed or default ad manager and, on success, links the loaded ad with the
 * shared adLine so later calls skip loading.
 */
package com.bytedance.novel.proguard

import com.bytedance.novel.ad.AdConfig

class SatiAdPage(
    chapterId: String, index: Int, name: String?, elements: MutableList<PageElement>?,
    private var ad: SatiAd, private var client: NovelClient2, private var adLine: AdLine, pre: Page, next: Page
) : PagePair(elements, pre, next) {
    /** The ad's position in its chapter (its index) and the chapter's position in the catalog. */
    var position = 0
    var chapterIndex = 0

    init {
        setChapterId(chapterId)
        setIndex(index)
        title = name
    }

    /**
     * Returns false while ad-free time is active or after the user disliked this line; otherwise
     * it returns true right after starting a load, so calling it has a side effect.
     */
    fun canShow(): Boolean {
        val adMgr = if (AdUtils.isAdSdkAvailable()) {
            client.getComponent(NovelAdManager::class.java) as AdManager
        } else {
            client.getComponent(DefaultAdManager::class.java) as AdManager
        }
        if (adMgr.isFreeAdActive()) {
            Logger.d(TAG, "ad page $index no show when is free ad time")
            return false
        }
        if (adLine.hasDislike()) {
            Logger.d(TAG, "ad page $index no show when it has dislike")
            return false
        }
        loadAd()
        return true
    }

    fun loadAd() {
        val adMgr = if (AdUtils.isAdSdkAvailable()) {
            client.getComponent(NovelAdManager::class.java)
        } else {
            client.getComponent(DefaultAdManager::class.java)
        }
        // Index 0 marks an ad before the chapter's first page and gets the pre tag; any other
        // index gets the middle tag.
        val tag = if (index == 0) AdConfig.PRE_AD_TAG else AdConfig.MID_AD_TAG
        // Once adLine holds an ad, repeated canShow calls do not request it again.
        if (!adLine.hasAttach()) {
            adMgr.loadAd(ad, tag, object : AdLoadListener {
                override fun onAdLoaded(ad: NovelAdData) {
                    Logger.d(SATI_TAG, "load sati ad success")
                    // The link goes both ways: the ad knows its line, and the line holds the ad.
                    ad.pageAd = adLine
                    adLine.attachAd(ad)
                    val readerView = client.getReaderView()
                    ad.onActivityAttached(readerView?.activity, client)
                }

                override fun onAdError(code: Int, message: String?) {
                    Logger.e(SATI_TAG, "load sati ad failed $code,$message")
                }

            })
        } else {
            Logger.d(SATI_TAG, "it is attach~")
        }
    }

    companion object {
        private const val TAG = "NovelSdk.ad.AdPage"
        private const val SATI_TAG = "NovelSdk.ad.SatiAdPage"
    }
}
