package com.bytedance.novel.reader.view.catalog

import android.content.Intent
import app.dialog.CatalogPanel
import com.bytedance.novel.view.BasePresenter

/**
 * Presenter of the catalog drawer. Adding the book to the shelf reloads its chapter info, so the
 * visible rows are restyled then.
 */
class CatalogPresenter(private val catalogPanel: CatalogPanel) : BasePresenter(catalogPanel) {

    override fun getActions(): Array<String> = arrayOf(*super.getActions(), "ACTION_ADD_SHELF")

    override fun onAction(action: String, data: Intent?) {
        super.onAction(action, data)
        catalogPanel.refreshItemStyles()
    }
}
