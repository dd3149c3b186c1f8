/*
 * Hosts the novel channel web page, which loads through its own clients, preloaded data and a
 * JavaScript message bridge, and tracks how long the page stays visible. Construction hardens the
 * settings and creates three JS handlers, but the chrome and web clients are installed, JavaScript
 * is enabled and the handlers are registered only when init(lifecycle, container) runs. Native
 * events go from onEvent or sendEventMsg to sendJsMessage, which runs a javascript: URL against
 * whichever page bridge object exists. Lifecycle callbacks, container selection and on-screen
 * geometry all feed onVisibleChange, which emits visible or invisible events and reports stay
 * time.
 */
package com.bytedance.novel.channel.impl

import android.content.Context
import android.graphics.Rect
import android.net.Uri
import android.os.Build
import android.os.Handler
import android.os.Looper
import android.os.SystemClock
import android.text.TextUtils
import android.util.AttributeSet
import android.view.View
import android.webkit.MimeTypeMap
import android.webkit.URLUtil
import android.webkit.WebChromeClient
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebResourceResponse
import android.webkit.WebView
import android.webkit.WebViewClient

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent

import app.dialog.LifecycleBinder
import app.dialog.NovelDocker
import app.dialog.NovelDockerHost
import app.dialog.NovelPageLauncher

import com.bytedance.novel.channel.NovelWebActivity
import com.bytedance.novel.proguard.BookCoverUtils
import com.bytedance.novel.proguard.BookmallRequestConfigs
import com.bytedance.novel.proguard.Fetcher
import com.bytedance.novel.proguard.JsHandlerManager
import com.bytedance.novel.proguard.JsWebViewBridge
import com.bytedance.novel.proguard.Logger2
import com.bytedance.novel.proguard.NovelLoadingView
import com.bytedance.novel.proguard.PreLoadItem
import com.bytedance.novel.proguard.PreLoader
import com.bytedance.novel.proguard.RawResponse
import com.bytedance.novel.proguard.StatefulView
import com.bytedance.novel.proguard.ViewContainer
import com.bytedance.novel.proguard.JsHandlerRegistryKt.register
import com.bytedance.novel.proguard.JsHandlerRegistryKt.unregister

import java.util.concurrent.atomic.AtomicInteger

import org.json.JSONObject

/**
 * The class is also a lifecycle observer, so its annotated onPagePause, onPageResume and onDestroy
 * run once LifecycleBinder.bind attaches it to a lifecycle.
 */
class NovelWebView : WebView, LifecycleObserver, JsWebViewBridge, StatefulView, Fetcher {
  constructor(context: Context) : super(context)

  constructor(context: Context, attributeSet: AttributeSet) : super(context, attributeSet)

  constructor(context: Context, attributeSet: AttributeSet, defStyleAttr: Int) : super(context, attributeSet, defStyleAttr)

  /**
   * onDetachedFromWindow drops every pending callback and message on this handler.
   */
  val mainHandler = Handler(Looper.getMainLooper())

  /**
   * Each non-javascript loadUrl resets this, and onPageFinished logs the time elapsed since then.
   */
  var startLoadTime = System.currentTimeMillis()
  var preLoader = PreLoader()

  /**
   * When false, preLoad does nothing and fetchResult returns false without consulting preLoader.
   */
  var enablePreLoad = true

  override fun getWebView(): WebView = this

  private val logTag: String

  private var novelJSHandler: NovelJsHandler? = null
  private var novelCommonJsHandler: NovelCommonJsHandler? = null
  private var novelJsEventHandler: NovelJsEventHandler? = null

  /**
   * JSON text from setState that becomes the base of the stay_page parameters; if it is not valid
   * JSON, reportStayPage catches the parse error and nothing is reported.
   */
  private var stateStr: String = "{}"

  private val webKey: Int

  /**
   * Set by the first onPageFinished and never cleared here, so later main-frame errors no longer
   * reach the container.
   */
  private var hasPageFinished = false

  override fun getKey(): String = "Novel-WebView-$webKey"

  /**
   * A null data gives empty params; malformed data throws inside JSONObject, so the event is
   * logged and dropped.
   */
  override fun onEvent(event: String?, data: String?) {
    try {
      sendEventMsg(event, if (data == null) JSONObject() else JSONObject(data))
    } catch (e: Throwable) {
      Logger2.debug(
          logTag,
          "[onEvent] ${e.message}"
      )
    }
  }

  companion object {
    @JvmStatic
    val WEB_VIEW_ID = AtomicInteger(1)

    val TAG = Logger2.buildTag("NovelWebView")
  }

  init {
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
      setFocusable(View.FOCUSABLE)
    }
    isFocusableInTouchMode = true
    BookCoverUtils.instance.registerCoverAbCallback()
    // A fixed zoom of 100 stops page text from scaling with the system font size.
    settings.textZoom = 100
    logTag = "NovelSdk.NovelWebView"
    webKey = WEB_VIEW_ID.getAndAdd(1)
    novelJSHandler = NovelJsHandler()
    novelCommonJsHandler = NovelCommonJsHandler()
    novelJsEventHandler = NovelJsEventHandler()
    // The handlers must exist before this point, because init(lifecycle, container) later binds
    // and registers them.
    init()
  }

  private fun init() {
    // File access and password saving are disabled so that page script cannot read local files
    // through file URLs.
    settings?.apply {
      // websecurity
      savePassword = false
      allowFileAccess = false
      allowUniversalAccessFromFileURLs = false
      allowFileAccessFromFileURLs = false
    }
    // remove js interfaces
    removeJavascriptInterfacesSafe()
  }

  private fun removeJavascriptInterfacesSafe() {
    // Exceptions are swallowed, so a WebView that lacks these interfaces still constructs.
    try {
      removeJavascriptInterface("searchBoxJavaBridge_")
      removeJavascriptInterface("accessibility")
      removeJavascriptInterface("accessibilityTraversal")
    } catch (t: Throwable) {
    }
  }

  /**
   * 初始化webview
   */
  fun init(lifecycle: Lifecycle, container: ViewContainer? = null) {
    // Observing the lifecycle is what later routes ON_DESTROY into onDestroy, which unregisters
    // the handlers.
    LifecycleBinder.bind(this, lifecycle)

    webChromeClient = object : WebChromeClient() {
      override fun onReceivedTitle(view: WebView?, title: String?) {
        super.onReceivedTitle(view, title)
        val jsContext = novelJSHandler?.jsContext
        jsContext?.let {
          val container = jsContext.container
          container?.let {
            // The title goes to the container only when it is a NovelWebActivity; other containers
            // ignore titles.
            if (it is NovelWebActivity && view != null) {
              it.setTitleText(view.title)
            }
          }
        }
      }
    }

    webViewClient = object : WebViewClient() {

      override fun shouldOverrideUrlLoading(
          view: WebView,
          request: String
      ): Boolean {
        // The superclass result is discarded; only the inner routing decides.
        super.shouldOverrideUrlLoading(view, request)
        return shouldOverrideUrlLoadingInner(view, request)
      }

      override fun shouldInterceptRequest(view: WebView, url: String): WebResourceResponse? {
        try {
          // The image loader can answer any URL; if it does, missing fields are filled in, for
          // example a zero status becomes 200 "ok" and an empty encoding becomes utf-8.
          var response =
            NovelDocker.getInstance().imageLoader.getWebResourceResponse(context, url)
          if (response != null) {
            if (TextUtils.isEmpty(response.mimeType)) {
              response.mimeType = getMimeType(url)
            }
            if (response.statusCode == 0) {
              response.setStatusCodeAndReasonPhrase(200, "ok")
            }
            if (TextUtils.isEmpty(response.encoding)) {
              response.encoding = "utf-8"
            }
            if (response != null) {
              return response
            }
          }
          // A null response, or an exception from the loader, falls back to normal network
          // loading.
          return super.shouldInterceptRequest(view, url)
        } catch (t: Throwable) {
          Logger2.debug(logTag, "[shouldInterceptRequest] ${t.message}")
        }
        return super.shouldInterceptRequest(view, url)
      }

      fun getMimeType(url: String?): String? {
        var type: String? = null
        val extension = MimeTypeMap.getFileExtensionFromUrl(url)
        if (extension != null) {
          type = MimeTypeMap.getSingleton().getMimeTypeFromExtension(extension)
        }
        return type
      }

      override fun onPageFinished(view: WebView?, url: String?) {
        super.onPageFinished(view, url)
        hasPageFinished = true
        val jsContext = novelJSHandler?.jsContext
        jsContext?.let {
          val container = jsContext.container
          container?.let {
            if (it is NovelWebActivity && view != null) {
              it.setTitleText(view.title)
            }
            if (it is NovelLoadingView) {
              // The loading view is hidden only after the page finishes, never on the error path.
              it.hideLoading(true)
            }
          }
        }
        // A visible event is sent only if the view is on screen right now.
        autoReportVisibleEvent()
        Logger2.info(logTag, "[onPageFinished] cost ${System.currentTimeMillis() - startLoadTime}")
      }

      override fun onReceivedError(
          view: WebView?,
          request: WebResourceRequest,
          error: WebResourceError
      ) {
        super.onReceivedError(view, request, error)
        // Subresource failures are ignored, and so is any error after a page has finished, so a
        // broken image cannot replace a loaded page with an error state.
        if (hasPageFinished || !request.isForMainFrame) {
          return
        }
        val jsContext = novelJSHandler?.jsContext
        jsContext?.let {
          val container = jsContext.container
          container?.let {
            if (it is NovelLoadingView) {
              if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                it.onError(error.errorCode, "onReceivedError:${error.description}")
              } else {
                // On older systems the error detail is not read, so a fixed code of -3 is reported
                // instead.
                it.onError(-3, "onReceivedError")
              }
            }
          }
        }
      }

      private fun shouldOverrideUrlLoadingInner(
          view: WebView?,
          request: String
      ): Boolean {
        val url = Uri.parse(request)

        // scheme is not http(https) and starts with sslocal
        if (!URLUtil.isNetworkUrl(request) && request.startsWith("sslocal")) {
          val uri = url.buildUpon().appendQueryParameter("disable_share", "1")
              .appendQueryParameter("disable_gift", "1")
              .build()
          NovelPageLauncher.INSTANCE.open(context, uri, null, null)
          return true
        }
        if (view != null) {
          LifecycleBinder.onUrlLoading(view, request, lifecycle)
        }
        // Returning false lets the WebView load the URL itself after the binder has been told.
        return false
      }
    }

    settings.javaScriptEnabled = true
    settings.domStorageEnabled = true
    // All three handlers share one NovelJsContext, so the first handler must be bound before the
    // other two read its jsContext.
    novelJSHandler?.bindContext(NovelJsContext(container, this))
    novelJSHandler?.let { register(it, this) }

    novelCommonJsHandler?.bindContext(novelJSHandler?.jsContext)
    novelCommonJsHandler?.let { register(it, this) }

    novelJsEventHandler?.bindContext(novelJSHandler?.jsContext)
    novelJsEventHandler?.let { register(it, this) }
  }

  /**
   * 发送消息给js bridge
   */
  fun sendJsMessage(msg: JSONObject?) {
    if (msg == null) {
      return
    }
    webView?.apply {
      try {
        // Goes through the overridden loadUrl, whose javascript: branch skips the extras and
        // preloading. The bridges are tried in order, ToutiaoJSBridge, then JSBridge, then
        // Native2JSBridge, and only the first one with a handler receives the message.
        loadUrl("javascript:" +
            "if(window.ToutiaoJSBridge && window.ToutiaoJSBridge._handleMessageFromToutiao){" +
            "window.ToutiaoJSBridge._handleMessageFromToutiao($msg)" +
            "}else if(window.JSBridge && window.JSBridge._handleMessageFromApp){ " +
            "window.JSBridge && window.JSBridge._handleMessageFromApp($msg)" +
            "} else if(window.Native2JSBridge && window.Native2JSBridge._handleMessageFromApp){ " +
            "window.Native2JSBridge && window.Native2JSBridge._handleMessageFromApp($msg)}" +
            "console.info(window.Page)")
      } catch (t: Throwable) {
        Logger2.debug(logTag, "[sendJsMessage] ${t.message}")
      }
    }
  }

  /**
   * 发送事件消息
   */
  fun sendEventMsg(event: String?, params: JSONObject?) {
    try {
      // A null or empty event name sends nothing.
      if (TextUtils.isEmpty(event)) {
        return
      }

      // The page receives {"__msg_type":"event","__event_id":event}, with "__params" only when
      // params is not null.
      val msg = JSONObject()
      msg.put("__msg_type", "event")
      msg.put("__event_id", event)
      if (params != null) {
        msg.put("__params", params)
      }
      sendJsMessage(msg)
    } catch (t: Throwable) {
      Logger2.debug(
          logTag,
          "[sendEventMsg] ${t.message}"
      )
    }
  }

  /**
   * 发送page visibility event
   */
  private fun sendPageVisibilityEvent(visibility: Boolean) {
    try {
      val params = JSONObject().apply {
        put("code", "1")
      }
      sendEventMsg(if (visibility) "visible" else "invisible", params)
    } catch (t: Throwable) {
      Logger2.debug(
          logTag,
          "[sendPageVisibilityEvent] ${t.message}"
      )
    }
  }

  @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
  fun onDestroy() {
    // Removes every handler the manager holds for this view; map is used only to loop, and its
    // result is discarded.
    JsHandlerManager.INSTANCE.getHandlers(this).map {
      unregister(it, this)
    }
  }

  override fun loadUrl(url: String?) {
    if (url == null) {
      Logger2.debug(logTag, "[loadUrl] null")
      return
    }
    if (url.startsWith("javascript:")) {
      super.loadUrl(url)
      return
    }
    startLoadTime = System.currentTimeMillis()
    val extraUrl = run {
      val holder = NovelDockerHost.currentInstance() ?: return@run url
      val provider = holder.dialogProvider ?: return@run url
      val extraParams = provider.extras ?: return@run url
      val builder = Uri.parse(url).buildUpon()
      extraParams.keys.forEach {
        builder.appendQueryParameter(it, extraParams[it])
      }
      builder.build()?.toString() ?: ""
    }
    // Loading the offline channel page starts preloading every configured bookmall request, so
    // that fetchResult can later hand over the responses.
    if (extraUrl.contains("feoffline/novel_phoenix/novel_sdk/offline-channel.html")) {
      Logger2.info(logTag, "[loadUrl] preload default")
      BookmallRequestConfigs.INSTANCE.requestConfigs.forEach { config ->
        preLoader.preload(config)
      }
    }
    super.loadUrl(extraUrl)
  }

  @OnLifecycleEvent(Lifecycle.Event.ON_PAUSE)
  fun onPagePause() {
    // An unselected container never became visible through selection, so pause reports nothing in
    // that case.
    if (selectState) {
      onVisibleChange(false)
    }
  }

  private fun reportStayPage(stayTime: Long) {
    try {
      val params = JSONObject(stateStr)
      // stay_time is in milliseconds of elapsed realtime.
      params.putOpt("stay_time", stayTime)
      NovelDockerHost.currentInstance()
          ?.eventReporter
          ?.reportEventJson("stay_page", params)
    } catch (t: Throwable) {
      Logger2.debug(logTag, "[reportStayPage] ${t.message}")
    }
  }

  @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
  fun onPageResume() {
    if (selectState) {
      onVisibleChange(true)
    } else {
      // When not selected, visibility is checked after a post, because geometry is only valid once
      // layout has run.
      post {
        autoReportVisibleEvent()
      }
    }
  }

  /**
   * 以当前的View是否可见为准
   */
  override fun isVisible(): Boolean {
    val rect = Rect()
    // Needs a non-empty local rect, a shown view chain, and more than 10 px in both directions, so
    // a 10x500 strip counts as invisible.
    return getLocalVisibleRect(rect) && isShown && rect.right - rect.left > 10 && rect.bottom - rect.top > 10
  }

  override fun setState(state: String) {
    stateStr = state
  }

  /**
   * Holds the elapsedRealtime of the last turn to visible, and 0 while the page is invisible.
   */
  private var visibleStart: Long = 0

  private var visible = false

  private var containerSelected = false

  fun autoReportVisibleEvent() {
    if (isVisible()) {
      onVisibleChange(true)
    }
  }

  override fun onVisibleChange(v: Boolean) {
    post {
      // Runs on the UI thread through post, and a call that repeats the current state is only
      // logged, so duplicate notifications never double-report.
      if (!v and !visible || v and visible) {
        Logger2.info(logTag, "s $v")
        return@post
      }
      visible = v
      visibleStart = if (v) {
        SystemClock.elapsedRealtime()
      } else {
        // A zero start time means no visible period began, so no stay time is reported.
        if (visibleStart != 0L) {
          reportStayPage(SystemClock.elapsedRealtime() - visibleStart)
        }
        0
      }
      if (visible) {
        // 一旦visible==true, 设置selected为true
        containerSelected = true
      }
      // selected的false不影响visible的true，所以可见性以visible为准
      sendPageVisibilityEvent(visible)
      Logger2.debug(logTag, "[onVisibleChange] $visible")
    }
  }

  /**
   * 一旦onSelectChange被调用, NW认为通知的selected与真实的selected一致
   */
  fun onSelectChange(selected: Boolean) {
    // The selection is recorded before the posted change runs, so selectState updates at once
    // while visibility updates later.
    containerSelected = selected
    onVisibleChange(selected)
  }

  override fun onDetachedFromWindow() {
    super.onDetachedFromWindow()
    mainHandler.removeCallbacksAndMessages(null)
    // The preloader is destroyed on detach, so reattaching the view leaves no preloaded results.
    preLoader.destroy()
  }

  fun preLoad(loadItem: PreLoadItem) {
    if (enablePreLoad) {
      preLoader.preloadIfEnabled(loadItem)
    }
  }

  override fun fetchResult(loadItem: PreLoadItem, callback: (RawResponse) -> Unit): Boolean {
    // && short-circuits, so a disabled preload never touches the preloader, and the callback is
    // left to the preloader when a preloaded task is taken.
    return enablePreLoad && preLoader.takePreloadedTask(loadItem, callback)
  }

  val selectState get() = containerSelected
}
