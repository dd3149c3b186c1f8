package app.dialog

import android.webkit.WebView
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import java.util.WeakHashMap

/**
 * Ties objects to what ends them. A Releasable bound to a lifecycle is released when the
 * lifecycle is destroyed. Objects bound to a web view (JS handlers, the views that host it) are
 * kept with it until unbound, and all of them are released when a lifecycle the web view is
 * bound to is destroyed.
 * A page's bridge calls reach the @BridgeMethod methods of the objects bound to its web view.
 */
object LifecycleBinder {

    /** Something that frees its resources once, when its owner ends. */
    interface Releasable {
        fun release()
    }

    private val webViewTargets = WeakHashMap<WebView, MutableSet<Any>>()

    @JvmStatic
    fun bind(target: Any, lifecycle: Lifecycle) {
        if (lifecycle.currentState == Lifecycle.State.DESTROYED) {
            release(target)
            return
        }
        lifecycle.addObserver(object : LifecycleEventObserver {
            override fun onStateChanged(source: androidx.lifecycle.LifecycleOwner, event: Lifecycle.Event) {
                if (event == Lifecycle.Event.ON_DESTROY) {
                    source.lifecycle.removeObserver(this)
                    release(target)
                }
            }
        })
    }

    @JvmStatic
    @Synchronized
    fun bind(target: Any, webView: WebView) {
        webViewTargets.getOrPut(webView) { LinkedHashSet() }.add(target)
    }

    @JvmStatic
    @Synchronized
    fun unbind(target: Any, webView: WebView) {
        val targets = webViewTargets[webView] ?: return
        targets.remove(target)
        if (targets.isEmpty()) {
            webViewTargets.remove(webView)
        }
    }

    /** The objects bound to the web view now. */
    @JvmStatic
    @Synchronized
    fun targetsOf(webView: WebView): List<Any> = webViewTargets[webView]?.toList() ?: emptyList()

    private fun release(target: Any) {
        if (target is WebView) {
            val targets = synchronized(this) { webViewTargets.remove(target) }
            targets?.forEach { if (it is Releasable) it.release() }
        }
        if (target is Releasable) {
            target.release()
        }
    }

    /**
     * Runs the page's bridge call that url carries (JsBridgeManager), while lifecycle lives; true
     * when an object bound to the web view had the method.
     */
    @JvmStatic
    fun onUrlLoading(webView: WebView, url: String, lifecycle: Lifecycle): Boolean =
        JsBridgeManager.instance.handleUrlLoading(JsBridgeManager.instance.getJsWebView(webView) as JsWebView, url, lifecycle)
}
