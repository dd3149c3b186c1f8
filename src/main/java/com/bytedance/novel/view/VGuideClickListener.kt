/*
 * Click handler that dismisses the v guide: it stores key.open_reader_v_flag so the guide won't
 * return, then hides and removes the overlay.
 */
package com.bytedance.novel.view

import android.view.View

internal class VGuideClickListener(private val guideView: View, private val activity: NovelReaderActivity): View.OnClickListener {
    override fun onClick(v: View?) {
        activity.businessConfig?.putBoolean("key.open_reader_v_flag", true)

        guideView.visibility = View.GONE
        activity.coverViewManager.removeView2(guideView)
    }
}
