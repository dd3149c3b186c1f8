/*
 * Presenter for a TipsPanel that handles one more action than its base presenter.
 */
package com.bytedance.novel.reader.view.tips

import android.content.Intent
import com.bytedance.novel.view.BasePresenter
import app.dialog.TipsPanel

class TipsPresenter(tipsView: TipsPanel) : BasePresenter(tipsView) {

    private val view = tipsView

    override fun getActions(): Array<String> {
        // The base actions come first and ACTION_ADD_SHELF is appended after them.
        return arrayOf(*super.getActions(), "ACTION_ADD_SHELF")
    }

    override fun onAction(action: String, data: Intent?) {
        super.onAction(action, data)
        when (action) {
            "ACTION_ADD_SHELF" -> {
                // Shows tip 1 with empty text.
                view.showTip(1, "")
            }
        }
    }

}
