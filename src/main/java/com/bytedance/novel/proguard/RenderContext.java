/*
 * Everything a page element needs while rendering: reader client, text paint, canvas and view
 * container.
 */
package com.bytedance.novel.proguard;

import android.graphics.Canvas;
import android.text.TextPaint;
import android.widget.FrameLayout;

import app.dialog.ReaderClient;

/**
 * 渲染环境
 */
public interface RenderContext {
    ReaderClient getReaderClient();

    TextPaint getTextPaint();

    Canvas getCanvas();

    FrameLayout getContainer();
}
