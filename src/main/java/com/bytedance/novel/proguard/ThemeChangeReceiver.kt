package com.bytedance.novel.proguard

import app.dialog.ReaderClient
import com.bytedance.novel.reader.view.NovelReaderView
import java.lang.ref.WeakReference

/**
 * Theme receiver: registered on the client's event bus, it calls [ThemeAware.onThemeChanged] on its target each time
 * the reader posts a theme change. The target is held weakly, so a forgotten receiver does not keep
 * a view alive.
 */
class ThemeChangeReceiver<T : ThemeAware>(target: T, private val client: ReaderClient) : EventListener<NovelReaderView.ThemeChangeEvent> {

    private val targetRef = WeakReference(target)

    override fun onEvent(args: NovelReaderView.ThemeChangeEvent) {
        val target = targetRef.get()
        if (target == null) {
            // The target is gone, so this receiver has nothing left to update.
            client.eventBus.removeListener(this)
            return
        }
        target.onThemeChanged()
    }
}
