/*
 * Listens for events and, whatever value arrives, dismisses the catalog dialog it was built with.
 */
package com.bytedance.novel.reader.view

import com.bytedance.novel.proguard.DensityUtils
import com.bytedance.novel.proguard.EventListener
import com.bytedance.novel.proguard.Placeholder

internal class NovelReaderViewDismissListener<T>(private val dialog: NovelCatalogDialog) : EventListener<Placeholder> {
    override fun onResult(it: Placeholder) {
        DensityUtils.dismissDialog(dialog)
    }
}
