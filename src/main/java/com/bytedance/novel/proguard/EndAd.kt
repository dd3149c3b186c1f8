package com.bytedance.novel.proguard

import app.dialog.ReaderClient
import com.bytedance.novel.ad.NovelExcitingAd
import com.bytedance.novel.pangolin.R

/**
 * The reward video entry at the end of a chapter (AdInterceptor.attachEndAds): the same entry as
 * the one at the top of each page ([video], which plays the video on a tap), placed at the bottom
 * of the chapter's last page.
 */
abstract class EndAd(client: ReaderClient, excitingAd: NovelExcitingAd, pageIndex: Int, private val video: BaseEncourageLine) :
    BaseEncourageLine(client, excitingAd, pageIndex, (client as NovelClient2).layoutCallback.contentRect.bottom -
            client.context.resources.getDimensionPixelSize(R.dimen.novel_ad_encourage_entrance_height)) {
    override fun onEntryClicked() = video.onEntryClicked()
}
