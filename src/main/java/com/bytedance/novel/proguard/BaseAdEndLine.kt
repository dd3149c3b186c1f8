/*
 * Shows an end-of-page ad view inside the reader page's container. On the first render the view
 * comes from the subclass's getChildren(), and that same instance is reused on every later render.
 * Attaching happens only when the view is not already a child of the given container: it is
 * detached from any old parent, scaled down uniformly, and pushed down by topMargin. The reported
 * height comes from a dimension resource, not from the measured view.
 */
package com.bytedance.novel.proguard

import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import app.dialog.ReaderClient
import com.bytedance.novel.pangolin.R

abstract class BaseAdEndLine(clientWrapper: ReaderClient, private val topMargin: Int) : PageElement2() {

    var lineState: AdManager? = null
    val client = clientWrapper as NovelClient2
    private var lineView: View? = null

    override fun render(args: RenderContext) {
        Logger.logger.info("NovelSdk.ad.AdEndLine", "BaseAdEndLine render")
        // getChildren() returns a non-null View, so it runs only on the first render of an
        // instance. Later renders reattach the cached view.
        lineView = lineView ?: getChildren()
        lineView?.run {
            attachView(args.container, this)
        }
    }

    override val height: Float
        get() {
            return client.context.resources.getDimension(R.dimen.novel_page_end_ad_height)
        }

    override val view: View?
        get() = lineView

    private fun attachView(layout: FrameLayout?, view: View?) {
        if (view == null && layout == null) {
            return
        }
        // The whole setup block is skipped when the view already sits in this container, so
        // repeated renders neither re-add the view nor rescale it.
        if (view!!.parent != layout) {
            RectUtils.removeFromParent(view)
            val screenWidth = DisplayUtils.getScreenWidth(client.context)
            // With 360 dp, scale = (360 - 40) / 360 ≈ 0.889.
            val screenWidthDp = DisplayUtils.pxToDp(client.context, screenWidth.toFloat())

            // 视图左右各缩回 20 dp
            val scale = (screenWidthDp - 40) / screenWidthDp.toFloat()
            view.scaleX = scale
            view.scaleY = scale

            // FrameLayout params already on the view are reused unchanged, keeping their own
            // gravity. Only freshly created params get CENTER_HORIZONTAL. In both cases topMargin
            // is overwritten below.
            val params = when (val param = view.layoutParams) {
                is FrameLayout.LayoutParams -> param
                else -> {
                    val fParams = FrameLayout.LayoutParams(
                        ViewGroup.LayoutParams.WRAP_CONTENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT
                    )
                    fParams.gravity = Gravity.CENTER_HORIZONTAL
                    fParams
                }
            }
            params.topMargin = topMargin
            layout?.addView(view, params)
        }
    }

    abstract fun getChildren(): View

    companion object {

    }
}
