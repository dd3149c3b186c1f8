package com.bytedance.novel.service.impl.js

import app.dialog.LifecycleBinder
import com.bytedance.novel.proguard.NovelClient2
import java.lang.ref.WeakReference

/**
 * The default JS bridge of a reader: the reader's web pages (purchase, finished page) reach the
 * reader client through it. It holds the client weakly and lets it go when released (bound to
 * the reader's lifecycle).
 */
class ReaderJSBridge(client: NovelClient2) : LifecycleBinder.Releasable {
    private var clientRef: WeakReference<NovelClient2>? = WeakReference(client)

    /** True once released; the bridge then has no client. */
    var hasRelease: Boolean = false
        private set

    /** The reader client, or null after release. */
    val client: NovelClient2?
        get() = clientRef?.get()

    override fun release() {
        hasRelease = true
        clientRef = null
    }
}
