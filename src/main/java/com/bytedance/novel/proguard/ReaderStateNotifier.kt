package com.bytedance.novel.proguard

import com.bytedance.novel.reader.view.NovelReaderView

/**
 * Process-wide state of the reader in front: whether reading is active (not while the catalog
 * drawer moves or is open). A reader view registers when it shows; the scroll and page hooks ask
 * nothing of it.
 */
object ReaderStateNotifier {
    @Volatile
    var isReadingActive: Boolean = true
        private set

    @JvmStatic
    fun register(view: NovelReaderView) {
        isReadingActive = true
    }

    @JvmStatic
    fun unregister(view: NovelReaderView) {
    }

    @JvmStatic
    fun setReadingActive(active: Boolean) {
        isReadingActive = active
    }

    @JvmStatic
    fun onScroll() {
    }

    @JvmStatic
    fun onPageEvent() {
    }
}
