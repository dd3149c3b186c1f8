/*
 * Base for anything laid out on a page: it keeps bounds and top and bottom margins, reports a
 * height that subclasses define, and can take touches. Selection is tied to attachment. A
 * setSelected call made before attach is stored as pending; attach renders the element, marks it
 * attached and then applies that pending value. So onSelected and onDeselected fire only on an
 * attached element, and only when the state really changes.
 */
package com.bytedance.novel.proguard;

import android.graphics.PointF;
import android.graphics.RectF;
import android.view.MotionEvent;
import android.view.View;

import java.io.Serializable;

/**
 * 页面内部元素
 */
public abstract class PageElement implements Serializable {

    // 绑定到页面的时候回调
    protected abstract void render(RenderContext context);

    // 选中的时候回调
    protected void onSelected() {
    }

    protected void onDeselected() {
    }

    //位置信息
    protected RectF bounds = new RectF();

    //设置bounds
    public void setBounds(float x, float y, float width) {
        bounds.left = x;
        bounds.top = y;
        bounds.right = x + width;
        bounds.bottom = y + getHeight();
    }

    public RectF getBounds() {
        return bounds;
    }

    public RectF getRectF() {
        return bounds;
    }

    // 没有View的时候返回null
    public View getView() {
        return null;
    }

    public boolean isInteractive() {
        return false;
    }

    /** An interactive line takes the touches over the page it ends (isInteractive). */
    public boolean isInterceptor() {
        return isInteractive();
    }

    public boolean onTouch(View view, MotionEvent event, PointF lastPoint) {
        return false;
    }

    // 元素高度
    public abstract float getHeight();

    //元素的顶部偏移量
    private float marginTop;

    public float getMarginTop() {
        return marginTop;
    }

    public void setMarginTop(float marginTop) {
        this.marginTop = marginTop;
    }

    //元素的底部偏移量
    private float marginBottom;

    public float getMarginBottom() {
        return marginBottom;
    }

    public void setMarginBottom(float marginBottom) {
        this.marginBottom = marginBottom;
    }

    public void setMargin(float margin) {
        setMarginTop(margin);
        setMarginBottom(margin);
    }

    private View hostView;

    public void setHostView(View hostView) {
        this.hostView = hostView;
    }

    public void onPreDraw() {
    }

    public void onPostDraw() {
    }

    //bounds被修改了
    public void onBoundsChanged(RectF bounds) {

    }

    //总的高度，包括bounds和margin
    public float getTotalHeight() {
        // Example: height 40 with marginTop 8 and marginBottom 12 gives 60.
        return getHeight() + marginTop + marginBottom;
    }

    private boolean selected;

    private boolean attached;

    /**
     * null means no selection change is waiting; a Boolean rather than boolean lets that state
     * differ from false.
     */
    private Boolean pendingSelected = null;

    public final void setSelected(boolean selected) {
        if (attached) {
            pendingSelected = null;
            if (this.selected != selected) {
                this.selected = selected;
                if (selected) {
                    onSelected();
                } else {
                    onDeselected();
                }
            }
        } else {
            pendingSelected = selected;
        }
    }

    /**
     * Before attach, bounds changes are dropped and onBoundsChanged is not called.
     */
    public final void refreshBounds(RectF layoutBounds) {
        if (attached) {
            onBoundsChanged(layoutBounds);
        }
    }

    public final void attach(RenderContext context) {
        // render runs before attached is set, so setSelected calls made during render are still
        // held as pending and applied right after.
        render(context);
        attached = true;
        applyPendingSelection();
    }

    private void applyPendingSelection() {
        if (pendingSelected != null) {
            setSelected(pendingSelected);
        }
    }

    public boolean intersects(RectF rectF) {
        return RectUtils.intersects(this.bounds, rectF);
    }

}
