/*
 * Gives fixed answers for ThemeColors.Callback. Every replace check is true and every intercept
 * check is false. The event, start and item-change hooks do nothing.
 */
package com.bytedance.novel.reader.view

import com.bytedance.novel.proguard.MarkingInfo
import com.bytedance.novel.proguard.MarkingPointer
import com.bytedance.novel.proguard.Page
import com.bytedance.novel.proguard.PageBlock
import com.bytedance.novel.proguard.PageItem
import com.bytedance.novel.proguard.Paragraph
import com.bytedance.novel.proguard.ThemeColors

class NovelReaderViewEmptyCallback : ThemeColors.Callback {

    override fun shouldReplace(range: MarkingInfo?, from: Page?, to: Page?): Boolean {
        // True for any range and pages, nulls included.
        return true
    }

    override fun onItemChanged(range: MarkingInfo?, index: Int) {

    }

    override fun shouldIntercept(page: Page?): Boolean {
        return false
    }

    override fun onEvent(event: MarkingPointer?) {

    }

    override fun onStart() {

    }

    override fun createPage(sequence: Paragraph?, hotspot: PageBlock?): PageItem {
        // A new empty PageItem is made on each call; the arguments are ignored.
        return PageItem()
    }

}
