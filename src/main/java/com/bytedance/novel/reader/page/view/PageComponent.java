/*
 * A page element that draws nothing and reports zero height, used only to react to selection.
 * Selecting it hides a panel through the optional callback, and deselecting it shows the panel
 * again.
 */
package com.bytedance.novel.reader.page.view;

import com.bytedance.novel.proguard.PageElement;
import com.bytedance.novel.proguard.RenderContext;

import app.dialog.PanelVisibilityCallback;
import app.dialog.bzu;
import app.dialog.cdp;

@bzu
public class PageComponent extends PageElement {
    private PanelVisibilityCallback callback;

    public final void setCallback(PanelVisibilityCallback panelVisibilityCallback) {
        this.callback = panelVisibilityCallback;
    }

    @Override
    public float getHeight() {
        return 0.0f;
    }

    /**
     * The callback runs before the base handling; with no callback set, only the base handling
     * runs.
     */
    @Override
    public void onDeselected() {
        PanelVisibilityCallback panelVisibilityCallback = this.callback;
        if (panelVisibilityCallback != null) {
            panelVisibilityCallback.show();
        }
        super.onDeselected();
    }

    @Override
    public void onSelected() {
        PanelVisibilityCallback panelVisibilityCallback = this.callback;
        if (panelVisibilityCallback != null) {
            panelVisibilityCallback.hide();
        }
        super.onSelected();
    }

    @Override
    public void render(RenderContext renderContext) {
        cdp.c(renderContext, "args");
    }
}
