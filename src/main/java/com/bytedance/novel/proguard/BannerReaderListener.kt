/*
 * Forwards reader chapter changes to the client's BannerManager so each newly shown chapter is
 * marked read. The manager is looked up from the client on the first change and reused after that.
 */
package com.bytedance.novel.proguard

import app.dialog.FlowListener

class BannerReaderListener(private val client: NovelClient2) : FlowListener() {

    private val bannerManager by lazy {
        findBannerManager()
    }

    override fun onChapterChanged(currentData: Page, oldChapterId: String, flowState: com.dragon.reader.lib.model.PageChangeArgs) {
        getCachedBannerManager().markChapterRead(currentData.getChapterId())
    }

    private fun findBannerManager(): BannerManager {
        return client.getComponent(BannerManager::class.java)
    }

    private fun getCachedBannerManager(): BannerManager {
        return bannerManager
    }

}
