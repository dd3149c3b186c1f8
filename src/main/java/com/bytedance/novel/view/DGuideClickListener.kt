/*
 * Click handler that dismisses the d guide: it stores key.open_reader_d_flag so the guide stays
 * off, removes the overlay and clears guideShown.
 */
package com.bytedance.novel.view

import android.view.View

internal class DGuideClickListener(private val guideView: View, private val activity: NovelReaderActivity): View.OnClickListener {
    override fun onClick(v: View?) {
        activity.businessConfig?.putBoolean("key.open_reader_d_flag", true)

        guideView.visibility = View.GONE
        activity.coverViewManager.removeView2(guideView)
        activity.guideShown = false
    }

}
