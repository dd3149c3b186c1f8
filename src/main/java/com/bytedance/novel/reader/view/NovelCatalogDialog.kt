package com.bytedance.novel.reader.view

import android.app.Activity
import android.view.View
import com.bytedance.novel.proguard.CatalogDialogBase
import com.bytedance.novel.proguard.DensityUtils
import com.bytedance.novel.proguard.StatusBarManager
import app.dialog.ReaderClient

class NovelCatalogDialog(
    private val readerView: NovelReaderView,
    private val activity: Activity,
    hostActivity: Activity,
    readerClient: ReaderClient
) : CatalogDialogBase(hostActivity, readerClient) {

    override fun onItemClick(view: View?) {
        super.onItemClick(view)
        StatusBarManager.setActivityStatusBar(false)
        readerView.refreshReaderInfo()
        DensityUtils.dismissDialog(this)
        readerView.updateTitleViews()
        readerView.reportStayNovelReader(readerView.getCurrentChapterId())

        // Scroll the catalog so that the current chapter sits in the middle of the list
        readerClient.frameController.currentPage?.let { page ->
            page.chapterId?.let { chapterId ->
                var adapterIndex = readerClient.indexProvider.indexOf(chapterId)
                val readerConfig = readerClient.readerConfig
                if (!readerConfig.isVisible) {
                    // When readerConfig.isVisible is false, the list order is mirrored: with count
                    // 10, index 2 becomes 7. A negative result is clamped to 0.
                    adapterIndex = readerClient.indexProvider.count - 1 - adapterIndex
                    if (adapterIndex < 0) adapterIndex = 0
                }
                // getChildAt only sees rows that are currently laid out, counted from the first
                // visible row; a row that is not laid out is sized from the first visible one.
                (readerView.catalogListView.getChildAt(adapterIndex - readerView.catalogListView.firstVisiblePosition)
                    ?: readerView.catalogListView.getChildAt(0))?.let {
                    // Top offset that centres the row: a 1000 px list with a 100 px row gives 450.
                    val centeredTop = readerView.catalogListView.height / 2 - it.height / 2
                    readerView.catalogListView.setSelectionFromTop(adapterIndex, centeredTop)
                }
            }
        }
        readerView.reportClickNovelMenu()
    }

    override fun onPageChanged(pages: Int) {
        super.onPageChanged(pages)
        // The selected position is converted to a chapter id before switching.
        val chapterId = readerClient.indexProvider.getIdAt(pages)
        readerView.switchChapter(chapterId, 0, 4)
    }
}
