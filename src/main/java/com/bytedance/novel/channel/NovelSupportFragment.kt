/*
 * Hosts a web-based novel channel page in a fragment. onCreateView inflates the layout, builds a
 * NovelWebView with loading and error overlays from the host's imageLoader, and loads the channel
 * URL. The web view reports progress through showLoading, hideLoading and onError, which toggle
 * those overlays. A main-looper Handler posts a timeout message, and handleMessage turns it into
 * onError if loading runs too long. Hide and paging changes pass the selection state to the web
 * view, re-arm the timeout, and may dismiss the channel once loading is over.
 */
package com.bytedance.novel.channel

import android.graphics.Color
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.os.Message
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout
import androidx.fragment.app.Fragment
import androidx.lifecycle.LifecycleObserver
import com.bytedance.novel.channel.impl.NovelWebView
import com.bytedance.novel.pangolin.R
import com.bytedance.novel.proguard.Logger2
import app.dialog.NetworkUtils3
import com.bytedance.novel.proguard.NovelBusiness
import com.bytedance.novel.proguard.NovelLoadingView
import com.bytedance.novel.proguard.PreLoader
import com.bytedance.novel.proguard.RetryView
import com.bytedance.novel.proguard.StatefulView
import com.bytedance.novel.proguard.ViewContainer
import app.dialog.NovelDocker
import app.dialog.NovelDockerHost

class NovelSupportFragment : Fragment(), Handler.Callback, NovelLoadingView,
    ViewContainer,
    RetryView.RetryCallback {

    private var webView: NovelWebView? = null

    private var loadingView: View? = null
    private var errorView: View? = null
    private var rootLayout: RelativeLayout? = null
    /**
     * Set by showLoading; hideLoading(true) removes the overlay only while this is true.
     */
    private var loading: Boolean = false
    private var viewCache: HashMap<Int, View>? = null
    /**
     * This fragment is the callback, so delayed messages reach handleMessage on the main thread;
     * they are cancelled in hideLoading and onDestroyView.
     */
    private var timeoutHandler: Handler = Handler(Looper.getMainLooper(), this@NovelSupportFragment)
    private val tag = "NovelSdk.NovelFragment"

    private fun <T : View> findChildView(id: Int): T? {
        return rootLayout?.findViewById<T>(id)
    }

    private fun initWebView(url: String) {
        // Returning here leaves webView and both overlays null, so later callbacks do nothing
        // through their safe calls.
        if (context == null || activity == null) return
        val webFullContainer = findChildView<View>(R.id.web_container_full) as RelativeLayout
        val webContainer = findChildView<RelativeLayout>(R.id.novel_web_container)
        webView = NovelWebView(context!!)
        lifecycle.addObserver(webView!!)
        webView?.init(lifecycle, this)
        if (webView != null) {
            // addView rejects a child that already has a parent, so any existing parent is
            // detached first.
            if (webView?.getParent() != null && webView?.getParent() is ViewGroup) {
                (webView?.getParent() as ViewGroup).removeView(webView)
            }

            val params = RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT,
                RelativeLayout.LayoutParams.MATCH_PARENT
            )
            loadingView = NovelDockerHost.currentInstance()?.imageLoader?.createLoadingView(
                activity!!
            )
            errorView = NovelDockerHost.currentInstance()?.imageLoader?.createErrorView(
                activity!!
            )
            // The web view goes in the full container, while the overlays go in
            // novel_web_container; the error view is added after the loading view, so it draws
            // above it.
            webFullContainer.addView(webView, params)
            if (loadingView != null) {
                val loadingParams = RelativeLayout.LayoutParams(
                    RelativeLayout.LayoutParams.MATCH_PARENT,
                    RelativeLayout.LayoutParams.MATCH_PARENT
                )
                loadingView!!.setBackgroundColor(Color.WHITE)
                webContainer?.addView(loadingView, loadingParams)
            }
            if (errorView != null) {
                val errorParams = RelativeLayout.LayoutParams(
                    RelativeLayout.LayoutParams.MATCH_PARENT,
                    RelativeLayout.LayoutParams.MATCH_PARENT
                )
                errorView!!.setBackgroundColor(Color.WHITE)
                webContainer?.addView(errorView, errorParams)
                // Starts hidden; only onError shows it and only onRetry hides it again.
                errorView!!.visibility = View.GONE
                // The retry callback is wired only when the imageLoader's view implements
                // RetryView.
                if (errorView is RetryView) {
                    (errorView as RetryView).setRetryCallBack(this@NovelSupportFragment)
                }
            }

            webView?.loadUrl(url)
            if (webView != null) {
                lifecycle.addObserver(webView as LifecycleObserver)
            }
        }

    }

    override fun showLoading(loading: Boolean) {
        Logger2.d(tag, "show loading")
        loadingView?.visibility = View.VISIBLE
        // The overlay is made visible before scheduleTimeout, which arms only while the overlay is
        // visible.
        this.loading = loading
        scheduleTimeout()
    }

    override fun hideLoading(dataLoaded: Boolean) {
        Logger2.d(tag, "hide loading $dataLoaded $loading")
        // Example: hideLoading(false) always hides the overlay and cancels the timeout;
        // hideLoading(true) does so only when loading is true, otherwise the overlay and pending
        // timeout stay.
        if (!dataLoaded || (loading && dataLoaded)) {
            loadingView?.visibility = View.GONE
            timeoutHandler.removeMessages(MSG_LOADING_TIMEOUT)
        }
        // A failed load while loading is set dismisses the channel, but only when the web view is
        // selected and still on the channel URL.
        if (!dataLoaded && (loading)) {
            if (webView?.selectState == true && webView?.url?.contains("https://novel.example/feoffline/novel_phoenix/novel_sdk/offline-channel.html?waiting_hide_anim=1") == true && context != null) {
                NovelDocker.getInstance().imageLoader.dismissChannel(context!!)
            }
        }
    }

    override fun onError(code: Int, msg: String) {
        Logger2.e(tag, "loading web error:$code,msg=${msg}")
        if (errorView != null) {
            errorView?.visibility = View.VISIBLE
        }
        // Passing false means the overlay is hidden and the timeout cancelled whatever the loading
        // flag holds.
        hideLoading(false)
    }

    companion object {
        private const val MSG_LOADING_TIMEOUT = 1001
    }

    override fun handleMessage(msg: Message): Boolean {
        if (msg.what == MSG_LOADING_TIMEOUT) {
            // The timeout is reported with code -101 through the same path as a web error.
            onError(-101, "loading timeout")
        }
        // Every message is marked handled, including ones with other what values.
        return true
    }

    override fun onRetry() {
        // With no network, the error view stays visible and nothing is reloaded.
        if (context != null && NetworkUtils3.isNetworkAvailable(context!!)) {
            Logger2.i(tag, "onRetry")
            webView?.reload()
            // Reuses the current loading flag, so later hideLoading calls behave as before the
            // retry.
            showLoading(loading)
            errorView?.visibility = View.GONE
        } else {
            Logger2.i(tag, "onRetry but no network")
        }
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        try {
            // Any exception from this call is logged and swallowed, so fragment creation
            // continues.
            NovelBusiness.getInstance().onNovelChannelCreate(activity)
        } catch (e: Exception) {
            Logger2.e(tag, "call onNovelChannelCreate error")
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        PreLoader.destroy()
        rootLayout = (inflater.inflate(R.layout.page_novel_fragment, container, false) as
                RelativeLayout)
        initWebView("https://novel.example/feoffline/novel_phoenix/novel_sdk/offline-channel.html?waiting_hide_anim=1")
        return rootLayout
    }

    override fun onResume() {
        super.onResume()
        scheduleTimeout()
    }

    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        // Ignored unless the web view is a StatefulView and the layout exists; hidden being false
        // means the fragment is now shown.
        if (webView !is StatefulView || rootLayout == null) return
        if (!hidden) {
            scheduleTimeout()
        }
        webView?.onSelectChange(!hidden)
        dismissOfflineChannel()
    }

    // Reports a loading timeout if the loading view is still shown after 15 seconds
    private fun scheduleTimeout() {
        // Removing the pending message first keeps at most one timeout queued and restarts its
        // full 15000 ms window.
        if (loadingView != null && loadingView!!.visibility == View.VISIBLE && webView != null && webView!!.isVisible) {
            timeoutHandler.removeMessages(MSG_LOADING_TIMEOUT)
            timeoutHandler.sendEmptyMessageDelayed(MSG_LOADING_TIMEOUT, 15000L)
        }
    }

    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        if (webView !is StatefulView || rootLayout == null) return
        if (isVisibleToUser) {
            scheduleTimeout()
        }
        webView?.onSelectChange(isVisibleToUser)
        dismissOfflineChannel()
    }

    private fun dismissOfflineChannel() {
        // Only acts after the loading overlay has been set to GONE, which happens in hideLoading.
        if (loadingView != null && loadingView!!.visibility == View.GONE) {
            if (webView?.selectState == true && webView?.url?.contains("https://novel.example/feoffline/novel_phoenix/novel_sdk/offline-channel.html?waiting_hide_anim=1") == true && context != null) {
                NovelDocker.getInstance().imageLoader.dismissChannel(context!!)
            }
        }
    }

    fun clearViewCache() {
        viewCache?.clear()
    }

    override fun onDestroyView() {
        // Cancelling first keeps a late timeout from running onError after the views are torn
        // down.
        timeoutHandler.removeMessages(MSG_LOADING_TIMEOUT)
        super.onDestroyView()
        clearViewCache()
    }
}
