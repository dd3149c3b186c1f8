package app.dialog

import android.net.Uri
import android.webkit.WebView
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import com.bytedance.sdk.bridge.model.BridgeResult
import org.json.JSONObject
import shaded.BridgeMethod
import java.util.WeakHashMap

/**
 * Ties objects to what ends them. A Releasable bound to a lifecycle is released when the
 * lifecycle is destroyed. Objects bound to a web view (JS handlers, the views that host it) are
 * kept with it until unbound, and all of them are released when a lifecycle the web view is
 * bound to is destroyed.
 * A page calls the app by loading bytedance://dispatch_message/?func=<name>&params=<JSON>&__callback_id=<id>:
 * the @BridgeMethod of that name on an object bound to its web view runs, and its BridgeResult goes
 * back to the page's ToutiaoJSBridge as the callback's params.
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
     * Runs the page's bridge call that url carries, while lifecycle lives; true when a bound
     * object had the method.
     */
    @JvmStatic
    fun onUrlLoading(webView: WebView, url: String, lifecycle: Lifecycle): Boolean {
        val uri = Uri.parse(url)
        if (uri.scheme != "bytedance" || lifecycle.currentState == Lifecycle.State.DESTROYED) return false
        val name = uri.getQueryParameter("func") ?: return false
        val params = uri.getQueryParameter("params")?.let { JSONObject(it) } ?: JSONObject()
        for (target in targetsOf(webView)) {
            val method = target.javaClass.methods.firstOrNull {
                it.getAnnotation(BridgeMethod::class.java)?.name == name
            } ?: continue
            val result = if (method.parameterTypes.size == 1) method.invoke(target, params) else method.invoke(target)
            val callbackId = uri.getQueryParameter("__callback_id") ?: return true
            val message = JSONObject().put("__msg_type", "callback").put("__callback_id", callbackId)
                .put("__params", (result as? BridgeResult)?.toJSON() ?: JSONObject())
            webView.evaluateJavascript("javascript:ToutiaoJSBridge._handleMessageFromToutiao($message)", null)
            return true
        }
        return false
    }
}
