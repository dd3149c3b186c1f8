/*
 * Hosts a web page in a full-screen portrait activity, with its own loading, error and retry
 * overlays. onCreate sets up the status bar helper, inflates the layout and picks the title-bar
 * container or the full-height container from intent flags. It then places a NovelWebView there,
 * queues preload items and loads the URL. The web view drives the overlays through showLoading,
 * hideLoading and onError. A main-thread Handler turns a loading phase that runs too long into an
 * error, and onRetry reloads only when the network is available.
 */
package com.bytedance.novel.channel

import android.content.pm.ActivityInfo
import android.graphics.Color
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.os.Message
import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import app.dialog.BridgePage
import app.dialog.BridgeRegistry
import app.dialog.NovelDocker
import app.dialog.NovelDockerHost
import com.bytedance.novel.channel.impl.NovelWebView
import com.bytedance.novel.pangolin.R
import com.bytedance.novel.proguard.Logger2
import app.dialog.NetworkUtils3
import com.bytedance.novel.proguard.NovelBusiness
import com.bytedance.novel.proguard.NovelLoadingView
import com.bytedance.novel.proguard.PreLoader
import com.bytedance.novel.proguard.RetryView
import com.bytedance.novel.proguard.StatefulView
import com.bytedance.novel.proguard.StatusBarHelper
import app.dialog.StringUtil
import com.bytedance.novel.proguard.ViewContainer

open class NovelWebActivity : AppCompatActivity(), Handler.Callback, NovelLoadingView,
    ViewContainer, RetryView.RetryCallback {
    /**
     * Created only when the intent carries a non-empty URL, so every use goes through a null
     * check.
     */
    private var webView: NovelWebView? = null
    /**
     * Supplied by the current NovelDockerHost's imageLoader, so it stays null when no host or
     * loader exists.
     */
    private var loadingView: View? = null
    private var errorView: View? = null
    private var hideBar = false
    private var hideStatusBar = false


    private var immersedHelper: StatusBarHelper? = null
    /**
     * Holds the needAnim flag from the last showLoading call; hideLoading and onRetry read it
     * back.
     */
    private var loading = false
    /**
     * Bound to the main looper with this activity as callback, so the timeout message reaches
     * handleMessage on the UI thread.
     */
    private val handler = Handler(Looper.getMainLooper(), this)

    /**
     * The keys are private vars but are exposed only through read-only getters, so callers
     * building the intent cannot change them.
     */
    companion object {
        private var WEB_URL_KEY = "WEB_URL"

        val webUrlKey: String
            get() = WEB_URL_KEY

        private var HIDE_BAR_KEY = "hide_bar"

        val hideBarKey: String
            get() = HIDE_BAR_KEY

        private var HIDE_STATUS_BAR_KEY = "hide_status_bar"

        val hideStatusBarKey: String
            get() = HIDE_STATUS_BAR_KEY

        private var PRELOAD_INFO_KEY = "preload_info"

        val preloadInfoKey: String
            get() = PRELOAD_INFO_KEY
        // Kept in the companion, so it is shared by all instances and holds the height from the
        // most recent adjustTopMargin call.
        var statusBarHeight = 0
            private set
    }

    /**
     * Wrap the content with ImmersedStatusBarHelper.wrapContent
     *
     * @param view Content View
     * @return Finally view
     */
    protected open fun wrapWithImmersive(view: View): View {
        // Throws if immersedHelper is null, so onCreate must create the helper before any
        // setContentView(View) call.
        return immersedHelper!!.wrapContent(view)
    }

    override fun setContentView(view: View) {
        var finallyView = wrapWithImmersive(view)
        // The helper is given the wrapped view, not the caller's view, because the wrapper is what
        // becomes the real content.
        immersedHelper?.setContentViewId(finallyView)
        super.setContentView(finallyView)
    }


    private val logTag = "NovelSdk.NovelWebActivity"
    override fun onCreate(savedInstanceState: Bundle?) {
        try {
            NovelBusiness.getInstance().onNovelChannelCreate(this)

        } catch (e: Exception) {
            Logger2.error(logTag, "call onNovelChannelCreate error")
        }
        try {
            // The helper is built and applied before super.onCreate. Any failure is caught here,
            // which would leave immersedHelper null.
            immersedHelper = StatusBarHelper(this, getImmersedBuilder())
            immersedHelper?.applyStatusBar()
            PreLoader.destroy()
        }catch (e:Throwable){
            e.printStackTrace()
        }

        super.onCreate(savedInstanceState)

        try {
            requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;
        }catch (e:Throwable){
            Logger2.error(logTag, e.message)
        }

        StatusBarHelper.setLightStatusBar(this.getWindow(), true);

        setContentView(R.layout.page_novel_webview)
        // Both flags default to false, which means the title bar and the status-bar offset are
        // shown.
        hideBar = intent.getBooleanExtra(HIDE_BAR_KEY, false)
        hideStatusBar = intent.getBooleanExtra(HIDE_STATUS_BAR_KEY, false)
        findViewById<View>(R.id.back_container).setOnClickListener {
            finish()
        }
        // The full-height container gets the status-bar offset only when the status bar is not
        // hidden. The title container is always offset.
        if (!hideStatusBar) {
            val viewTitleCenter = findViewById<View>(R.id.web_container_full)
            adjustTopMargin(viewTitleCenter)
        }

        val webContain = findViewById<View>(R.id.web_container) as RelativeLayout
        val webContainFull = findViewById<View>(R.id.web_container_full) as RelativeLayout
        val novelWebContainer = findViewById<RelativeLayout>(R.id.novel_web_container)
        val viewTitle = findViewById<View>(R.id.title_container)
        adjustTopMargin(viewTitle)



        intent?.let {
            val url = it.getStringExtra(WEB_URL_KEY)
            if (StringUtil.isNotEmpty(url)) {
                webView = NovelWebView(this)
                webView?.init(this.lifecycle,this)
                // The bridge registration is tied to this lifecycle, so it ends when the activity
                // does.
                BridgeRegistry.instance.register(BridgePage(this), lifecycle)
                if (webView != null) {
                    // A view can have only one parent, so it is detached first to keep addView
                    // from throwing.
                    if (webView!!.parent is ViewGroup) {
                        val parent = webView!!.parent as ViewGroup
                        parent.removeView(webView)
                    }
                    val layoutParams = RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT)
                    // With hideBar, the web view fills the full container and the title text is
                    // hidden. Otherwise it sits under the title bar.
                    if (hideBar) {
                        webContain.visibility = View.GONE
                        val midTextView = findViewById<View>(R.id.title_text_container)
                        midTextView.visibility = View.GONE
                        webContainFull.addView(webView, layoutParams)
                    } else {
                        webContainFull.visibility = View.GONE
                        webContain.addView(webView, layoutParams)
                    }
                    loadingView = NovelDockerHost.currentInstance()?.imageLoader?.createLoadingView(this)
                    errorView = NovelDockerHost.currentInstance()?.imageLoader?.createErrorView(this)

                    loadingView?.let {
                        val params = RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT)
                        // A white background keeps the overlay opaque over the web content beneath
                        // it.
                        it.setBackgroundColor(Color.WHITE)
                        novelWebContainer.addView(it, params)
                    }

                    errorView?.let {
                        val params = RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT)
                        it.setBackgroundColor(Color.WHITE)
                        novelWebContainer.addView(it, params)
                        // The error view is added hidden and appears only through onError.
                        it.visibility = View.GONE
                        if (it is RetryView) {
                            it.setRetryCallBack(this)
                        }
                    }

                    // Preload items are queued before loadUrl, and null entries in the parsed list
                    // are skipped.
                    PreLoader.parsePreLoadItems(intent.getStringExtra(PRELOAD_INFO_KEY))?.forEach {
                        it?.let { webView?.preLoader?.preloadIfEnabled(it) }
                    }
                    webView?.loadUrl(url)
                    webView?.let {
                        // Registering the web view as an observer passes lifecycle events on to
                        // it.
                        lifecycle.addObserver(it)
                    }

                }
            }
        }


    }


    fun setTitleText(strTitle: String?) {
        // Titles are ignored when the bar is hidden or the title is null.
        if ((!hideBar) && (null != strTitle)) {
            val textView = findViewById<TextView>(R.id.title_text_container)
            textView.text = strTitle
        }
    }

    /**
     * Assumes the view uses RelativeLayout params, otherwise the cast throws. With no helper the
     * height is 0, so the margin is reset to 0.
     */
    private fun adjustTopMargin(view: View) {
        statusBarHeight = immersedHelper?.statusBarHeight ?: 0;
        val lp = view.layoutParams as RelativeLayout.LayoutParams
        lp.topMargin = statusBarHeight;
        view.layoutParams = lp
        view.requestLayout()
    }

    /**
     * 获取ImmersedStatusBarHelper配置参数
     * 可以通过Builder来构建
     *
     * @return ImmersedStatusBarHelper配置参数
     */
    fun getImmersedBuilder(): StatusBarHelper.Builder {
        return StatusBarHelper.Builder().setStatusBarColorRes(R.color.white)
            .setFitsSystem(true).setLightMode(false);
    }

    /*******************view拦截器 start*******************/
    override fun showLoading(needAnim: Boolean) {
        Logger2.debug(logTag, "show loading")
        loadingView?.visibility = View.VISIBLE
        // A later hideLoading(true) hides the overlay only if this flag is true.
        loading = needAnim
        // Report a timeout if loading is not hidden within 15 seconds
        handler.removeMessages(1001)
        handler.sendEmptyMessageDelayed(1001, 15000L)


    }

    override fun hideLoading(needAnim: Boolean) {
        Logger2.debug(logTag, "hide loading $needAnim $loading")
        // Example: hideLoading(false) always hides. hideLoading(true) after showLoading(false)
        // leaves the overlay and the timeout in place.
        if (!needAnim || (loading and needAnim)) {
            loadingView?.visibility = View.GONE
            handler.removeMessages(1001)
        }
        // Requests an ad only when an animated load ends with a plain hide and the current URL
        // contains the given page address.
        if (!needAnim && loading) {
            val url = webView?.url ?: ""
            if (!url.isNullOrEmpty() && url.contains(
                    "https://novel.example/feoffline/novel_phoenix/novel_sdk/offline-channel.html?waiting_hide_anim=1",
                    false
                )
            ) {
                val imageLoader = NovelDocker.getInstance().imageLoader
                imageLoader.requestAd(this)
            }

        }


    }

    /**
     * Shows the error overlay before hiding loading, and the hide also cancels the pending
     * timeout.
     */
    override fun onError(errorCode: Int, errorMsg: String) {
        Logger2.error(logTag, "loading web error:$errorCode,msg=$errorMsg")
        errorView?.visibility = View.VISIBLE
        hideLoading(false)
    }

    /**
     * Message 1001 is the timeout posted by showLoading and is reported with code -101. Returning
     * true marks every message as handled.
     */
    override fun handleMessage(msg: Message): Boolean {
        if (msg.what == 1001) {
            onError(-101, "loading timeout")
        }
        return true
    }

    /*******************view拦截器 end*******************/

    override fun onDestroy() {
        super.onDestroy()
        // Removes the pending timeout after destruction, so handleMessage cannot touch the error
        // view once the activity is gone.
        handler.removeMessages(1001)
        loadingView = null
        errorView = null
        webView = null
    }

    override fun onResume() {
        super.onResume()
        // Only a web view that also implements StatefulView is told when the page becomes visible.
        if (webView is StatefulView){
            (webView as StatefulView).onVisibleChange(true)
        }
    }

    override fun onPause() {
        super.onPause()
        if (webView is StatefulView){
            (webView as StatefulView).onVisibleChange(false)
        }
    }

    override fun onRetry() {
        if (NetworkUtils3.isNetworkAvailable(this)) {
            Logger2.info(logTag, "onRetry")
            webView?.reload()
            // Reuses the last needAnim flag, so a retry shows loading the same way as the first
            // load and restarts the timeout.
            showLoading(loading)
            errorView?.visibility = View.GONE
        } else {
            // Without a network the error view stays visible and nothing reloads.
            Logger2.info(logTag, "onRetry but no network")
        }
    }


}
