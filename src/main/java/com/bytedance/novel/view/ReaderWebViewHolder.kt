/*
 * Hosts a business-supplied WebView that fills this FrameLayout and keeps its page told whether it
 * is visible and which reader theme is active. a(client, rectF) must run first: it creates the web
 * view, subscribes to theme changes on the client's event bus and starts observing the client's
 * lifecycle. After that, a(url) loads the page once, while show and hide toggle the shown flag and
 * send the matching visibility. Lifecycle resume and pause replay that visibility only while
 * shown. Visibility goes to the page as a JavaScript bridge call, and theme changes go through
 * JsbridgeEventHelper.
 */
package com.bytedance.novel.view

import android.content.Context
import android.graphics.Color
import android.graphics.RectF
import android.os.Build
import android.util.AttributeSet
import android.view.ViewGroup
import android.webkit.WebView
import android.widget.FrameLayout
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent
import com.bytedance.novel.proguard.BusinessService
import com.bytedance.novel.proguard.ThemeChangeReceiver
import com.bytedance.novel.proguard.ThemeAware
import com.bytedance.novel.proguard.SimpleLog
import com.bytedance.novel.proguard.NovelClient2
import com.bytedance.novel.proguard.ReaderThemeState
import com.bytedance.novel.proguard.ServiceRegistry
import com.bytedance.sdk.bridge.js.spec.JsbridgeEventHelper
import app.dialog.ReaderClient
import org.json.JSONObject

open class ReaderWebViewHolder : FrameLayout, LifecycleObserver, ThemeAware {

    /**
     * Set on the first a(url) call and never cleared, so the page is loaded at most once per
     * holder.
     */
    private var urlLoaded = false
    /**
     * True between show() and hide(); it gates the visibility replays in onResume and onPause.
     */
    private var shown = false
    protected lateinit var rectF: RectF

    protected var webView: WebView? = null

    private val logTag = "NovelSdk.ReaderWebViewHolder"
    protected lateinit var client: NovelClient2

    // global event for js
    val EVENT_WEB_SHOW = "novel.visible"
    val EVENT_WEB_HIDE = "novel.invisible"

    /**
     * listen theme change from SDK.
     */
    private val themeReceiver: ThemeChangeReceiver<ReaderWebViewHolder> by lazy {
        createThemeReceiver()
    }

    @JvmOverloads
    constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0)
            : super(context, attrs, defStyleAttr)

    /**
     * The cast fails unless the given client is a NovelClient2. If the business service is missing
     * or returns no view, webView stays null and later visibility and theme calls only log or do
     * nothing.
     */
    fun a(client: ReaderClient, rectF: RectF) {
        this.client = client as NovelClient2
        this.rectF = rectF

        val businessService = ServiceRegistry.getService("BUSINESS") as BusinessService?
        if (businessService == null) {
            SimpleLog.error(logTag, "ServiceName.BUSINESS is null")
        }
        val webView = businessService?.createWebView(context, this.client.lifecycleOwner)
        this.webView = webView
        webView?.let {
            addView(it, FrameLayout.LayoutParams(
                    FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT))
            // Both the holder and the web view are made transparent, so blank parts of the page
            // show whatever is drawn behind this view.
            this.setBackgroundColor(Color.TRANSPARENT)
            it.setBackgroundColor(Color.TRANSPARENT)
        } ?: SimpleLog.error(logTag, "business service get webView is null")

        client.eventBus.addListener(themeReceiver)
        this.client.lifecycleOwner.lifecycle.addObserver(this)
    }

    /**
     * Layout is requested on every call, even after the page has loaded; the zero-size check only
     * logs the parent's size, to help spot a web view that has not been measured yet.
     */
    fun a(url: String) {
        requestLayout()
        webView?.requestLayout()
        if (webView?.width == 0 || webView?.height == 0) {
            (parent as ViewGroup).apply {
                SimpleLog.debug(logTag, "reader web view ${this@ReaderWebViewHolder} is 0" + " ${width} ${height} ")
            }
        }
        if (urlLoaded) return
        urlLoaded = true
        webView?.loadUrl(url)
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        // hide() returns early unless shown, so detaching an already hidden holder sends nothing;
        // client is lateinit, so detaching before a(client, rectF) has run throws.
        hide()
        client.eventBus.removeListener(themeReceiver)
    }

    @Suppress("unused")
    @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
    fun onResume() {
        if (shown) {
            sendPageVisibilityEvent(true)
        }
    }

    @Suppress("unused")
    @OnLifecycleEvent(Lifecycle.Event.ON_PAUSE)
    fun onPause() {
        // Pausing while shown tells the page it is invisible without clearing shown, so the next
        // resume can announce it as visible again.
        if (shown) {
            sendPageVisibilityEvent(false)
        }
    }

    // use to tell js that page is alive,so we will send "visible" event to js
    fun show() {
        // Unlike hide, show is not guarded by shown, so each call sends another visible event.
        shown = true
        if (webView != null) {
            sendPageVisibilityEvent(true)
        } else {
            SimpleLog.error(logTag, "show when web is null")
        }
    }

    // use to tell js that page is gone,so we will send "invisible" event to js
    fun hide() {
        if (shown.not()) return
        shown = false
        if (webView != null) {
            sendPageVisibilityEvent(false)
        } else {
            SimpleLog.error(logTag, "hide when web is null")
        }
    }

    // send web status event to js side
    protected fun sendPageVisibilityEvent(visible: Boolean) {
        // Example: visible = true builds
        // {"__msg_type":"event","__event_id":"visible","__params":{"code":"1"}}, which is passed
        // as the argument of ToutiaoJSBridge._handleMessageFromToutiao.
        val event = if (visible) "visible" else "invisible"
        SimpleLog.debug(logTag, "sendPageVisibilityEvent " + event + " " + this)
        try {
            val jsEvent = JSONObject()
            jsEvent.put("code", "1")

            val jsObject = JSONObject()
            jsObject.put("__msg_type", "event")
            jsObject.put("__event_id", event)
            jsObject.put("__params", jsEvent)
            val eventStr = "javascript:ToutiaoJSBridge._handleMessageFromToutiao($jsObject)"
            // evaluateJavascript exists from API 19 (KITKAT); older devices run the javascript:
            // URL through loadUrl instead.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                webView?.evaluateJavascript(eventStr, null)
            } else {
                webView?.loadUrl(eventStr)
            }
        } catch (e: Exception) {
            SimpleLog.error(logTag, "sendPageVisibilityEvent $visible error:$e")
        }
    }

    /**
     * themeType carries the current index from ReaderThemeState; nothing is sent when no web view
     * was created.
     */
    override fun onThemeChanged() {
        val params = JSONObject()
        params.put("themeType", ReaderThemeState.INSTANCE.themeIndex)
        webView?.let {
            JsbridgeEventHelper.a("novel.readerThemeChange", params, it)
        }
    }

    private fun createThemeReceiver(): ThemeChangeReceiver<ReaderWebViewHolder> {
        return ThemeChangeReceiver(this, client)
    }
}
