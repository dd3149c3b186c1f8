package com.bytedance.novel.proguard;

import android.graphics.Rect;

import app.dialog.ReaderClient;

/**
 * Knows the size of the reader's page view and from it the content area of a page: the view
 * less the config's margins and less the height of an extra bottom view (PageDrawHelper). The
 * page layout breaks lines to this area.
 */
public class ReaderLayoutCallback implements ReaderComponent {
    private ReaderClient client;
    private int viewWidth;
    private int viewHeight;
    private final Rect contentRect = new Rect();

    @Override
    public void onAttach(ReaderClient client) {
        this.client = client;
    }

    /**
     * Records a new view size. Returns true when the content area changed, and then posts the new
     * area on the client's rect bus.
     */
    public boolean onSizeChanged(int width, int height) {
        viewWidth = width;
        viewHeight = height;
        return update();
    }

    /** Computes the content area again (after a change of margins or of the extra view). */
    public boolean update() {
        if (client == null || viewWidth <= 0 || viewHeight <= 0) {
            return false;
        }
        NovelReaderConfig config = client.getReaderConfig();
        int extra = client.getPageDrawHelper() == null ? 0 : client.getPageDrawHelper().getExtraHeight();
        Rect rect = new Rect(config.getMarginLeft(), config.getMarginTop(),
                viewWidth - config.getMarginRight(), viewHeight - config.getMarginBottom() - extra);
        if (rect.equals(contentRect)) {
            return false;
        }
        contentRect.set(rect);
        client.getRectBus().post(new Rect(contentRect));
        return true;
    }

    public Rect getContentRect() {
        return contentRect;
    }

    public int getViewWidth() {
        return viewWidth;
    }

    public int getViewHeight() {
        return viewHeight;
    }
}
