package com.bytedance.novel.proguard;

import android.content.Context;
import android.graphics.Canvas;
import android.text.TextPaint;
import android.view.View;
import android.widget.FrameLayout;

import app.dialog.ReaderClient;

/**
 * The view that shows one page: text lines (PageElement) are drawn on its canvas, view lines
 * (PageElement2, view-backed PageElement) are placed as children at their bounds. With a draw
 * helper the page is painted on the theme background with the title and page number around it.
 */
public class PageView extends FrameLayout implements RenderContext {
    private ReaderClient readerClient;
    private PageDrawHelper drawHelper;
    private Page pageData;
    private final TextPaint textPaint = new TextPaint(TextPaint.ANTI_ALIAS_FLAG);
    private Canvas canvas;
    private boolean active = true;

    public PageView(Context context) {
        super(context);
        setWillNotDraw(false);
    }

    public PageView(Context context, ReaderClient readerClient) {
        this(context);
        this.readerClient = readerClient;
    }

    public void setReaderClient(ReaderClient readerClient) {
        this.readerClient = readerClient;
    }

    public void setDrawHelper(PageDrawHelper drawHelper) {
        this.drawHelper = drawHelper;
    }

    @Override
    public ReaderClient getReaderClient() {
        return readerClient;
    }

    @Override
    public TextPaint getTextPaint() {
        return textPaint;
    }

    @Override
    public Canvas getCanvas() {
        return canvas;
    }

    @Override
    public FrameLayout getContainer() {
        return this;
    }

    public Page getPageData() {
        return pageData;
    }

    /**
     * Shows the given page (null shows nothing): the views of the old page are taken out and the
     * view lines of the new one are put in. Set again, the page puts in the view lines that had no
     * view yet (an ad that had not loaded).
     */
    public void setPageData(Page page) {
        boolean samePage = page == pageData;
        if (!samePage) {
            this.pageData = page;
            // The pay wall's layer and the loading view stay; the old page's views go.
            for (int i = getChildCount() - 1; i >= 0; i--) {
                View child = getChildAt(i);
                if (child != ReaderViewHelper.getPageContainer(this)
                        && child != getTag(com.bytedance.novel.pangolin.R.id.reader_lib_progress_layout)) {
                    removeViewAt(i);
                }
            }
        }
        if (page != null) {
            for (Object line : page.getLineList()) {
                if (line instanceof PageElement2) {
                    PageElement2 element = (PageElement2) line;
                    if (samePage && element.getView() != null) {
                        continue;
                    }
                    element.render(this);
                    View view = element.getView();
                    // A view the exception handler put in the pay wall's layer stays there.
                    if (view != null && view.getParent() != this
                            && view.getParent() != ReaderViewHelper.getPageContainer(this)) {
                        ViewHelper.attach(this, view, element.getRectF());
                    }
                } else if (!samePage && line instanceof PageElement && ((PageElement) line).getView() != null) {
                    ((PageElement) line).attach(this);
                }
            }
        }
        // Set again, the page may carry the error of its load (key_reader_error_throwable).
        if (page != null && readerClient != null) {
            readerClient.getExceptionHandler().updatePageState(new PageRenderArgs(this, page));
        }
        updateViewVisibility(active);
        invalidate();
    }

    public boolean isActive() {
        return active;
    }

    public void setActive(boolean active) {
        this.active = active;
        updateViewVisibility(active);
    }

    /**
     * The child views show only while this page view is the active one.
     */
    public void updateViewVisibility(boolean visible) {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            // Views tagged as this page's progress layout keep their own visibility.
            if (child != null && child != getTag(com.bytedance.novel.pangolin.R.id.reader_lib_progress_layout)) {
                child.setVisibility(visible ? View.VISIBLE : View.INVISIBLE);
            }
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        boolean decorated = drawHelper != null && readerClient != null;
        if (decorated) {
            drawHelper.drawBackground(canvas, readerClient.getReaderConfig());
        }
        Page page = this.pageData;
        if (page == null) {
            return;
        }
        if (decorated) {
            drawHelper.drawInfo(canvas, page, readerClient.getReaderConfig(), getWidth(), getHeight());
        }
        this.canvas = canvas;
        try {
            for (Object line : page.getLineList()) {
                if (line instanceof PageElement) {
                    final PageElement element = (PageElement) line;
                    View view = element.getView();
                    if (view != null) {
                        // A view that appeared after the page was set (the cover is built on the
                        // main thread later) is put in after this draw.
                        if (view.getParent() != this) {
                            post(new Runnable() {
                                @Override
                                public void run() {
                                    if (pageData != null && pageData.getLineList().contains(element)) {
                                        element.attach(PageView.this);
                                    }
                                }
                            });
                        }
                        continue;
                    }
                    element.setHostView(this);
                    element.onPreDraw();
                    element.attach(this);
                    element.onPostDraw();
                }
            }
        } finally {
            this.canvas = null;
        }
    }
}
