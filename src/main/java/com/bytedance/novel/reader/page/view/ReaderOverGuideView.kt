/*
 * Builds a page component whose view is a themed layout holding a web view holder, and places that
 * view into the render container at the component's rectF. The views are created on the first call
 * to getView, and getHeight and render both go through getView, so whichever of them runs first
 * builds the views. loadUrl passes the url to the holder and raises isUrlLoaded. Selection
 * callbacks show or hide the holder.
 */
package com.bytedance.novel.reader.page.view

import android.content.Context
import android.view.View
import android.widget.RelativeLayout
import com.bytedance.novel.pangolin.R
import com.bytedance.novel.proguard.ReaderThemeState
import com.bytedance.novel.proguard.RenderContext
import com.bytedance.novel.proguard.ThemeColorTable
import com.bytedance.novel.proguard.ViewHelper
import com.bytedance.novel.view.ReaderWebViewHolder
import app.dialog.ReaderClient
import java.lang.ref.WeakReference

class ReaderOverGuideView(context: Context, private val client: ReaderClient) : PageComponent() {

    private var rootLayout: RelativeLayout? = null
    private var webViewHolder: ReaderWebViewHolder? = null
    /**
     * The context is held weakly; if it is gone before the first getView, no views are built,
     * getHeight returns 0 and render does nothing.
     */
    private val contextRef = WeakReference(context)
    /**
     * Becomes true on the first loadUrl and is never set back to false in this class.
     */
    var isUrlLoaded: Boolean = false
        private set

    override fun getView(): View? {
        // Views are built once; every later call returns the same layout.
        if (rootLayout == null) {
            val context = contextRef.get()
            if (context != null) {
                rootLayout = View.inflate(context, R.layout.page_novel_reader_over_guide, null) as RelativeLayout
                rootLayout?.setBackgroundColor(ThemeColorTable.getThemeColor(ReaderThemeState.INSTANCE.themeIndex, 3))

                webViewHolder = ReaderWebViewHolder(context)
                webViewHolder?.setBackgroundColor(ThemeColorTable.getThemeColor(ReaderThemeState.INSTANCE.themeIndex, 3))
                webViewHolder?.a(client, rectF)
                rootLayout?.addView(webViewHolder, RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT))
            }
        }
        return rootLayout
    }

    fun loadUrl(url: String) {
        webViewHolder?.a(url)
        isUrlLoaded = true
    }

    override fun getHeight(): Float {
        val root = getView()
        if (root != null) {
            // Measures only while the height is still 0 or less, so an already measured view keeps
            // its height.
            if (root.measuredHeight <= 0) {
                ViewHelper.measure(root)
            }
            return root.measuredHeight.toFloat()
        }
        return 0f
    }

    override fun render(args: RenderContext) {
        val view = getView()
        if (view != null) {
            val container = args.getContainer()
            ViewHelper.attach(container, view, rectF)
        }
    }

    override fun onDeselected() {
        super.onDeselected()
        webViewHolder?.hide()
    }

    override fun onSelected() {
        super.onSelected()
        webViewHolder?.show()
    }

}
