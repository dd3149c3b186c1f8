/*
 * Web view holder for a chapter purchase page. It loads a url and keeps a progress view showing on
 * a reader page until the loaded page reports that it has rendered. loadUrl records a start time
 * and marks loading. renderPayWallFinish, called from the page over the bridge, reports the load
 * cost, hides the progress view, restores the page data and cancels the timeout.
 * showProgressUntilReady schedules a 30-second timeout that does the same restore. Attaching
 * resets the loading flag and subscribes to theme events. Detaching unsubscribes, clears pending
 * messages and schedules a blank page after one second.
 */
package com.bytedance.novel.view

import android.content.Context
import android.os.Handler
import android.os.Message
import android.os.SystemClock
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import com.bytedance.novel.data.NovelDataManager
import com.bytedance.novel.data.item.NovelChapterDetailInfo
import com.bytedance.novel.pangolin.R
import com.bytedance.novel.proguard.ChapterPageManager
import com.bytedance.novel.proguard.EventListener
import com.bytedance.novel.proguard.EventReporter2
import com.bytedance.novel.proguard.Logger2
import com.bytedance.novel.proguard.Page
import com.bytedance.novel.proguard.PageView
import com.bytedance.novel.reader.view.NovelReaderView
import com.bytedance.sdk.bridge.js.spec.JsbridgeEventHelper
import com.bytedance.sdk.bridge.model.BridgeResult
import org.json.JSONObject
import shaded.BridgeMethod
import app.dialog.LifecycleBinder

class PurchaseWebView(context: Context, attrs: AttributeSet?, defStyleAttr: Int)
    : ReaderWebViewHolder(context, attrs, defStyleAttr), Handler.Callback, EventListener<NovelReaderView.ThemeChangeEvent> {

    companion object {}

    constructor(context: Context) : this(context, null)

    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)

    private val TAG = "NovelSdk.PurchaseWebView"

    /**
     * Message codes that tell the two delayed handler messages apart in handleMessage.
     */
    val time_out_msg = 1001
    val delay_release = 1002

    private var progressPage: PageView? = null
    private var pageData: Page? = null
    /**
     * Stops repeat loads; it is cleared only in onAttachedToWindow.
     */
    private var isLoading = false
    /**
     * Holds the start timestamp, then the elapsed cost for a moment, then 0, so the cost is
     * reported only once per load.
     */
    private var loadStartTime: Long = 0
    var webReady = false
    var detailInfo = NovelChapterDetailInfo()

    private val handler: Handler = Handler(this)

    fun loadUrl(url: String) {
        loadStartTime = SystemClock.elapsedRealtime()
        requestLayout()
        webView?.requestLayout()

        if (webView?.width == 0 || webView?.height == 0) {
            val group = parent as ViewGroup
            Logger2.d(TAG, "purchase web view $this is 0 ${group.width} ${group.height} url:${detailInfo.title}")
        }

        // The start time is already updated when a repeat call returns here.
        if (isLoading) {
            return
        }

        // Cancels a pending blank-page release so that it cannot replace the new url.
        handler.removeMessages(delay_release)

        // Stays false until renderPayWallFinish runs.
        webReady = false
        isLoading = true
        webView?.loadUrl(url)
    }

    fun updateDetailInfo(detailInfo: NovelChapterDetailInfo) {
        this.detailInfo = detailInfo
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        Logger2.d(TAG, "onAttachedToWindow")
        // After reattaching, loadUrl works again and any pending release is cancelled.
        isLoading = false
        handler.removeMessages(delay_release)
        webView?.let {
            LifecycleBinder.bind(this, it)
        }
        client.eventBus.addListener(this)
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        Logger2.d(TAG, "onDetachedFromWindow")

        webView?.let {
            LifecycleBinder.unbind(this, it)
        }

        client.jsBridge?.let {
            if (!it.hasRelease) {
                LifecycleBinder.bind(it, client.getLifecycleOwner().lifecycle)
            }
        }

        client.eventBus.removeListener(this)
        handler.removeMessages(time_out_msg)
        handler.removeMessages(delay_release)
        progressPage = null
        pageData = null

        // Loads a blank page after 1000 ms unless onAttachedToWindow or loadUrl cancels it first.
        handler.sendEmptyMessageDelayed(delay_release, 1000)
    }

    override fun onResult(arg: NovelReaderView.ThemeChangeEvent) {
        webView?.let {
            Logger2.d(TAG, "receive the theme change event")
            // The event's theme is sent to the page as themeType.
            JsbridgeEventHelper.a.a(
                    "novel.readerThemeChange",
                    JSONObject().put("themeType", arg.theme),
                    it)
        } ?: Logger2.v(TAG, "receive the theme change event but web view is null")
    }

    override fun handleMessage(msg: Message): Boolean {
        when (msg?.what) {
            time_out_msg -> {
                Logger2.d(TAG, "web view time out ${detailInfo.title}")
                // On timeout the progress view is hidden and the data restored as on render
                // finish, but webReady stays false.
                findProgressView(progressPage)?.visibility = View.GONE
                progressPage?.setPageData(pageData)
            }
            delay_release -> {
                Logger2.d(TAG, "web view release ${detailInfo.title}")
                webView?.loadUrl("about:blank")
            }
        }
        // Returning false lets the Handler's own handleMessage run as well.
        return false
    }

    private fun findProgressView(pageView: PageView?): View? {
        // The progress view is stored as a tag on the page view; the result is null if the tag is
        // missing or is not a View.
        return pageView?.getTag(R.id.reader_lib_progress_layout) as? View
    }

    @BridgeMethod(name = "novel.getCurrentNovelInfo", access = "private", type = "SYNC")
    fun getCurrentNovelInfo(): BridgeResult {
        Logger2.d(TAG, "getCurrentNovelInfo")
        val novelInfo = NovelDataManager.currentNovelInfo
        val data = JSONObject()
        data.remove("chapterList")
        data.put("current_chapter_itemId", NovelDataManager.currentChapterItemId)
        data.put("current_chapter_groupId", NovelDataManager.currentChapterGroupId)
        novelInfo?.let {
            // book_info is added only if rawString parses as a JSON object; otherwise the error is
            // logged and the field is left out.
            try {
                data.put("book_info", JSONObject(novelInfo.rawString))
            } catch (e: Exception) {
                Logger2.v(TAG, "getCurrentInfo ${e.message}")
            }
        }

        detailInfo?.let {
            try {
                data.put("chapter_data", JSONObject(detailInfo!!.rawString))
            } catch (e: Exception) {
                Logger2.v(TAG, "getCurrentInfo $e")
            }
        }

        return BridgeResult.a.a(data)
    }

    @BridgeMethod(name = "novel.renderPaywallFinish", access = "private", type = "SYNC")
    fun renderPayWallFinish(): BridgeResult {
        Logger2.d(TAG, "renderPayWallFinish ${detailInfo.title}")
        // True only after loadUrl and before the first report. Example: a start of 5000 and a now
        // of 7300 give a cost of 2300 ms.
        if (loadStartTime > 0) {
            loadStartTime = SystemClock.elapsedRealtime() - loadStartTime
            EventReporter2.instance.sendEvent("novel_sdk_create_purchase_web_view",
                    JSONObject().put("web", "1"),
                    JSONObject().put("cost", loadStartTime))
            loadStartTime = 0
        }
        webReady = true
        findProgressView(progressPage)?.visibility = View.GONE
        progressPage?.setPageData(pageData)
        (client.frameController as ChapterPageManager).updateViewVisibility()
        handler.removeMessages(time_out_msg)

        return BridgeResult.a.a()
    }

    fun showProgressUntilReady(progress: PageView?, page: Page?) {
        Logger2.d(TAG, "showProgressUntilWebViewReady ${detailInfo.title}")
        progressPage = progress
        pageData = page
        findProgressView(progress)?.visibility = View.VISIBLE
        // The page shows no data while the progress view is visible; the original data is kept in
        // pageData for the restore.
        progress?.setPageData(null)
        // 30 * 1000 = 30000 ms. Each call posts its own timeout, and earlier ones are not removed
        // here.
        handler.sendEmptyMessageDelayed(time_out_msg, 30 * 1000L)
    }

}
