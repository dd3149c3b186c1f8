package com.bytedance.novel.proguard

import com.bytedance.novel.data.NeedPlay
import com.bytedance.novel.data.PurchaseStatus

/**
 * Ends a paid chapter that is not bought with the pay wall: after the pages of the text the server
 * sent comes a page holding a PurchaseView bound to the client and the chapter.
 */
class PurchaseInterceptor : PageInterceptor2 {

    override fun intercept(chain: PageInterceptor2.Chain): PageResult {
        val source = chain.source()
        val result = chain.proceed(source)
        val detail = (source.chapterInfo as? DefaultReaderDataProvider.ChapterContent)?.chapterInfo ?: return result
        val data = detail.novelData
        if (data.needPay != NeedPlay.PAY.value || data.payStatus.status != PurchaseStatus.NOT_PAID.value) {
            return result
        }
        val wall = PurchaseView()
        wall.bind(source.client, detail)
        val content = source.client.layoutCallback.contentRect
        wall.setBounds(content.left.toFloat(), content.top.toFloat(), content.width().toFloat())
        result.pages.add(Page(source.chapterId, result.pages.size, detail.title, listOf(wall)))
        return result
    }
}
