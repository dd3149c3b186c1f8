/*
 * Helpers for reader pages and screen geometry. Page checks use an ItemFilter that is created
 * once, on first use. Pixel and density conversions read the context's display metrics.
 */
package com.bytedance.novel.proguard

import android.content.Context
import android.util.DisplayMetrics
import android.view.WindowManager

object DisplayUtils {

    private val settings by lazy {
        fun getReaderSettings(): ItemFilter? {
            return ClassRegistry.create(ItemFilter::class.java)
        }
        getReaderSettings()
    }

    fun isSupportedChapter(page: Page?): Boolean {
        // When ClassRegistry returns no filter, every page counts as unsupported.
        return page != null && settings?.accept(page) == true
    }

    fun isSpecialData(page: Page?) = page is FinishedPageView

    /**
     * A page with no lines is treated the same as no page.
     */
    fun isEmptyData(page: Page?) = page == null || page.getLineList().size == 0

    fun getScreenWidth(context: Context): Int {
        val wm = context.getSystemService(Context.WINDOW_SERVICE) as WindowManager
        val metrics = DisplayMetrics()
        wm.defaultDisplay.getMetrics(metrics)
        return metrics.widthPixels
    }

    fun getScreenHeight(context: Context): Int {
        val wm = context.getSystemService(Context.WINDOW_SERVICE) as WindowManager
        val metrics = DisplayMetrics()
        wm.defaultDisplay.getMetrics(metrics)
        return metrics.heightPixels
    }

    fun dpToPx(context: Context, dp: Float): Float {
        val density = context.resources.displayMetrics.density
        // The added 0.5f rounds when the caller truncates to Int: 10 dp at density 2.75 gives 27.5
        // + 0.5 = 28.0.
        return dp * density + 0.5f
    }

    fun pxToDp(context: Context, px: Float): Float {
        val density = context.resources.displayMetrics.density
        return px / density + 0.5f
    }

}
