package com.bytedance.novel.proguard

import android.graphics.RectF
import android.view.View

/**
 * A page line that shows an Android view (the purchase page, an ad). The page view places [view]
 * at [rectF] and calls [render]; [onSelected] and [onDeselected] follow the page on and off screen.
 */
abstract class PageElement2 {
    val rectF = RectF()

    open val view: View?
        get() = null

    abstract val height: Float

    abstract fun render(args: RenderContext)

    open fun onSelected() {
    }

    open fun onDeselected() {
    }

    /**
     * Places the line at (x, y) with the given width and its own height.
     */
    fun setBounds(x: Float, y: Float, width: Float) {
        rectF.set(x, y, x + width, y + height)
    }
}
