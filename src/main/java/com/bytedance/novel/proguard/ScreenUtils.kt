package com.bytedance.novel.proguard

import android.content.Context

/**
 * Whole-pixel sizes for the reader's views (the cover's stars and frame).
 */
object ScreenUtils {
    fun dpToPx(context: Context, dp: Float): Int = DisplayUtils.dpToPx(context, dp).toInt()
}
