/*
 * A Page whose line list always holds exactly one element, the given PageComponent. The unchecked
 * cast in getLineList holds because of this. The panel visibility show and hide callbacks do
 * nothing, and owner is only kept.
 */
package com.bytedance.novel.proguard

import app.dialog.PanelVisibilityCallback
import com.bytedance.novel.reader.page.view.PageComponent
import java.util.Collections

open class PageViewLine(lineIndex: Int, val pageView: PageComponent, val owner: PageHandler?)
    : Page(lineIndex, Collections.singletonList<PageComponent>(pageView)),
    PanelVisibilityCallback {

    override fun getLineList(): List<PageComponent> {
        @Suppress("UNCHECKED_CAST")
        return super.getLineList() as List<PageComponent>
    }

    override fun show() {

    }

    override fun hide() {

    }
}
