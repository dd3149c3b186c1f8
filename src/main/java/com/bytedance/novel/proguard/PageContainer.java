/*
 * A page element made of child components; each lifecycle call it receives (selection, pre-draw,
 * post-draw and render) is passed on to every child in list order, with null entries skipped.
 */
package com.bytedance.novel.proguard;

import java.util.ArrayList;
import java.util.List;

/**
 * PageElement的容器
 */
public abstract class PageContainer extends PageElement {
    protected List<PageComponent> children = new ArrayList<>();

    public List<PageComponent> getChildren() {
        return children;
    }

    /**
     * The element's own hook runs first, then the children's; PageElement.setSelected only reaches
     * this on an attached element whose selection actually changed.
     */
    @Override
    protected void onSelected() {
        super.onSelected();
        for (PageComponent component : children) {
            if (component == null) {
                continue;
            }
            component.onSelected();
        }
    }

    @Override
    protected void onDeselected() {
        super.onDeselected();
        for (PageComponent component : children) {
            if (component == null) {
                continue;
            }
            component.onDeselected();
        }
    }

    @Override
    public void onPostDraw() {
        super.onPostDraw();
        for (PageComponent component : children) {
            if (component == null) {
                continue;
            }
            component.onPostDraw();
        }
    }

    @Override
    public void onPreDraw() {
        super.onPreDraw();
        for (PageComponent component : children) {
            if (component == null) {
                continue;
            }
            component.onPreDraw();
        }
    }

    /**
     * Rendering is pure delegation: the container draws nothing itself, so an empty child list
     * draws nothing.
     */
    @Override
    protected void render(RenderContext context) {
        for (PageComponent component : children) {
            if (component == null) {
                continue;
            }
            component.render(context);
        }
    }
}
