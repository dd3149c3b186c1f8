package com.bytedance.novel.proguard

import com.bytedance.novel.reader.page.view.BookCoverLine

/**
 * Puts the book cover in front of the first chapter: when [coverEnabled] is on and the cover is
 * enabled for the book, the pages of chapter index 0 get a first page holding only a
 * BookCoverLine (word count, unit). The other pages move back by one.
 */
class BookCoverInterceptor(private val coverEnabled: Boolean) : PageInterceptor2 {

    override fun intercept(chain: PageInterceptor2.Chain): PageResult {
        val source = chain.source()
        val result = chain.proceed(source)
        val client = source.client
        if (!coverEnabled || !BookCoverUtils.instance.isCoverEnabled()
            || client.indexProvider.getChapterIndex(source.chapterId) != 0
        ) {
            return result
        }
        val wordNumber = (client as? NovelClient2)?.novelInfo?.wordNumber
        val (num, unit) = BookCoverUtils.formatNumberWithUnit(wordNumber)
        val cover = BookCoverLine(num, unit, client.context, client, client.readerConfig.fontSize.toString())
        val coverPage = Page(source.chapterId, 0, source.chapterInfo?.title ?: "", listOf(cover))
        result.pages.add(0, coverPage)
        for (i in result.pages.indices) {
            result.pages[i].index = i
        }
        return result
    }
}
