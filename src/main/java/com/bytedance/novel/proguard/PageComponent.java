/*
 * Base for parts inside a page element: subclasses must lay themselves out into bounds and render
 * into a RenderContext, while the selection and draw hooks do nothing by default and getView
 * returns no view.
 */
package com.bytedance.novel.proguard;

import android.graphics.RectF;
import android.view.View;

/**
 * 页面元素的组成部分
 */
public abstract class PageComponent {

    //位置信息
    protected RectF bounds = new RectF();

    /**
     * 渲染时调用
     */
    public abstract void render(RenderContext renderContext);

    /**
     * 被选中时调用
     *
     */
    public void onSelected() {
    }


    /**
     * 取消选中时调用
     *
     */
    public void onDeselected() {
    }

    /**
     * 绘制前调用
     *
     */
    public void onPreDraw() {
    }

    /**
     * 绘制后调用
     *
     */
    public void onPostDraw() {
    }

    public View getView() {
        return null;
    }

    /**
     * 布局
     */
    public abstract void layout(RectF bounds);

}
