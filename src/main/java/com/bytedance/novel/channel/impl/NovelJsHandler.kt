package com.bytedance.novel.channel.impl

import android.net.Uri
import app.dialog.NovelPageLauncher
import com.bytedance.novel.proguard.JsHandler
import com.bytedance.novel.proguard.JsHandlerHost
import com.bytedance.sdk.bridge.model.BridgeResult
import org.json.JSONObject
import shaded.BridgeMethod

/**
 * The channel page's novel calls: novel.openPage opens the novel:// or sslocal:// link (or page
 * url) it is given, as a tapped link would. The other channel handlers share its context and the
 * names it supports are its @BridgeMethod names.
 */
open class NovelJsHandler : JsHandler {

    var jsContext: JsHandlerHost? = null
        private set

    override fun bindContext(jsHandlerHost: JsHandlerHost?) {
        jsContext = jsHandlerHost
    }

    override fun getSupportName(): ArrayList<String> =
        javaClass.methods.mapNotNullTo(ArrayList()) { it.getAnnotation(BridgeMethod::class.java)?.name }

    /** Hands an app event on to the page. */
    override fun onEvent(event: String?, data: String?) {
        jsContext?.webView?.onEvent(event, data)
    }

    @BridgeMethod(name = "novel.openPage", access = "public", type = "SYNC")
    fun openPage(params: JSONObject): BridgeResult {
        val webView = jsContext?.webView?.webView
        val url = params.optString("url")
        if (webView != null && url.isNotEmpty()) {
            NovelPageLauncher.INSTANCE.open(webView.context, Uri.parse(url), null, null)
        }
        return BridgeResult.a.a()
    }
}

/** The channel page's app calls: app.getAppInfo answers the host's extras (aid, app name, device id...). */
class NovelCommonJsHandler : NovelJsHandler() {

    @BridgeMethod(name = "app.getAppInfo", access = "public", type = "SYNC")
    fun getAppInfo(): BridgeResult {
        val extras = app.dialog.NovelDockerHost.currentInstance()?.dialogProvider?.extras
        return BridgeResult.a.a(JSONObject((extras ?: HashMap<String, String>()) as Map<*, *>))
    }
}

/** The channel page's state: novel.setPageState keeps the state that the page's stay report carries. */
class NovelJsEventHandler : NovelJsHandler() {

    @BridgeMethod(name = "novel.setPageState", access = "public", type = "SYNC")
    fun setPageState(params: JSONObject): BridgeResult {
        (jsContext?.webView as? com.bytedance.novel.proguard.StatefulView)?.setState(params.toString())
        return BridgeResult.a.a()
    }
}
