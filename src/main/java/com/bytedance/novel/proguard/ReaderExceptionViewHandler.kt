/*
 * Supplies loading and error views for reader pages. It prefers views made by NovelDocker's image
 * loader and falls back to the base class when the layout, docker or loader is null. Tapping the
 * error view asks for a retry through a local broadcast. updatePageState themes the progress view
 * and clears the page container. It keeps only a purchase web view that the page's first
 * PurchaseView supplies. It then decides whether the base update runs now or a progress view waits
 * for that web page.
 */
package com.bytedance.novel.proguard

import android.content.Intent
import android.view.View
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import app.dialog.NovelDocker
import com.bytedance.novel.pangolin.R
import com.bytedance.novel.view.PurchaseWebView

class ReaderExceptionViewHandler : BaseExceptionViewHandler() {
    private val TAG = "NovelSdk.ReaderExceptionViewHandler"
    private val loadingIconResId = R.drawable.icon_loading_black
    override fun getLoadingView(pageViewLayout: PageView?): View {
        return pageViewLayout?.let {
            NovelDocker.getInstance()?.imageLoader?.createLoadingView(it.context)
        } ?: super.getLoadingView(pageViewLayout)
    }

    override fun refreshLoadingView(loadView: View?) {
        super.refreshLoadingView(loadView)
        (loadView as? LoadingContract)?.let {
            it.applyTheme(ReaderThemeState.INSTANCE.themeIndex)
        }
    }

    override fun getErrorView(pageViewLayout: PageView?, throwable: Throwable): View {
        return pageViewLayout?.let {
            NovelDocker.getInstance()?.imageLoader?.createErrorView(it.context)?.apply {
                setOnClickListener(RetryClickListener(it))
            }
        } ?: super.getErrorView(pageViewLayout, throwable)
    }

    override fun updatePageState(context: PageRenderArgs) {
        // The progress view is stored as a tag on the page layout; a tag that is not a View is
        // ignored.
        val progress = context.viewLayout.getTag(R.id.reader_lib_progress_layout)
        if (progress is View) {
            refreshLoadingView(progress)
        }
        val container = ReaderViewHelper.getPageContainer(context.viewLayout)
        val page = context.data
        var topWebView: PurchaseWebView? = null
        page?.apply {
            // Only the first PurchaseView counts; the web view it returns is the one kept in the
            // container.
            for (section in page.getLineList()) {
                if (section is PurchaseView) {
                    topWebView =
                        section.showPurchasePage(container)
                    break
                }
            }
        }
        // With no purchase web view, every child is removed. Otherwise the others are collected
        // first and removed afterwards, because removing while indexing would skip children.
        if (topWebView == null) {
            container.removeAllViews()
        } else {
            val toBeRemoveViews = ArrayList<View>()
            for (i in 0 until container.childCount) {
                val childView = container.getChildAt(i)
                if (topWebView != childView) {
                    toBeRemoveViews.add(childView)
                }
            }
            for (childView in toBeRemoveViews) {
                container.removeViewInLayout(childView)
            }
        }
        // A null page goes straight to the base update.
        val pageTemp = page ?: return super.updatePageState(context)

        // Pages carrying an error throwable, or with no lines, are left to the base update.
        if (pageTemp.getExtra("key_reader_error_throwable") != null || pageTemp.getLineList()
                .isEmpty()
        ) {
            super.updatePageState(context)
            return
        }

        topWebView?.apply {
            // If the web page is ready, the base update runs. Otherwise
            // showProgressUntilReady takes over and the base update is skipped.
            if (webReady) {
                NovelLog.info(
                    TAG,
                    "top web is ready :" + detailInfo.getTitle()
                )
                super.updatePageState(context)
            } else {
                showProgressUntilReady(context.viewLayout, pageTemp)
            }
            // Returning here stops the base update at the end from running a second time, or from
            // running while the web page loads.
            return
        }
        super.updatePageState(context)
    }

    private class RetryClickListener(
        private val pageViewLayout: PageView
    ) : View.OnClickListener {
        override fun onClick(v: View) {
            NovelLog.log("Error", "Retry")
            // The broadcast is sent through LocalBroadcastManager, so only receivers in this app
            // get it.
            LocalBroadcastManager.getInstance(pageViewLayout.context)
                .sendBroadcast(Intent("novel.retry"))
        }
    }

}
