package com.bytedance.novel.proguard

import android.os.SystemClock
import com.bytedance.novel.reader.view.NovelReaderView
import java.lang.ref.WeakReference

/**
 * Process-wide state of the reader in front: which reader view is registered (the one resumed
 * last), whether reading is active (not while the catalog drawer moves or is open), and when the
 * reader was last used (a page turn or scroll). Each change of the state is posted on the
 * registered view's client event bus as a NovelReaderViewState.
 */
object ReaderStateNotifier {
    private var viewRef: WeakReference<NovelReaderView>? = null

    @Volatile
    var isReadingActive: Boolean = true
        private set

    @Volatile
    var lastActionTime: Long = 0L
        private set

    @JvmStatic
    fun register(view: NovelReaderView) {
        viewRef = WeakReference(view)
        isReadingActive = true
        markAction()
        notifyState()
    }

    @JvmStatic
    fun unregister(view: NovelReaderView) {
        if (viewRef?.get() === view) {
            viewRef = null
        }
    }

    /** The reader view registered now, or null. */
    @JvmStatic
    fun currentView(): NovelReaderView? = viewRef?.get()

    @JvmStatic
    fun setReadingActive(active: Boolean) {
        if (isReadingActive == active) {
            return
        }
        isReadingActive = active
        notifyState()
    }

    @JvmStatic
    fun onScroll() {
        markAction()
    }

    @JvmStatic
    fun onPageEvent() {
        markAction()
    }

    private fun markAction() {
        lastActionTime = SystemClock.elapsedRealtime()
    }

    private fun notifyState() {
        val view = viewRef?.get() ?: return
        view.readerClient?.eventBus?.post(view.getViewState())
    }
}
