/*
 * Wraps a book cover layout as a page element so a reader page can measure and place it. The
 * constructor only schedules setup on the UI thread, and only when the context is a
 * NovelReaderActivity. That setup reads the NovelInfo from a NovelClient2, then creates and binds
 * the BookCoverLayout. Until that has run, getView returns null, so getHeight reports 0 and render
 * attaches nothing. Once created, the layout is measured lazily by getHeight and attached into the
 * render container at this element's bounds.
 */
package com.bytedance.novel.reader.page.view;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;

import com.bytedance.novel.data.item.NovelInfo;
import com.bytedance.novel.proguard.Logger2;
import com.bytedance.novel.proguard.NovelClient2;
import com.bytedance.novel.proguard.ViewHelper;
import com.bytedance.novel.proguard.PageElement;
import com.bytedance.novel.proguard.RenderContext;
import com.bytedance.novel.view.NovelReaderActivity;

import app.dialog.ReaderClient;
import app.dialog.bzu;
import app.dialog.cdm;
import app.dialog.cdp;

@bzu
public final class BookCoverLine extends PageElement {
    public static final Companion Companion = new Companion((cdm) null);
    private static final String TAG = Logger2.INSTANCE.buildTag("BookCoverLine");
    private BookCoverLayout coverLayout;
    private final String normalFontSize;
    private NovelInfo novelInfo;
    private final String num;
    private final String unit;

    public BookCoverLine(String num, String unit, Context context, ReaderClient readerClient, String normalFontSize) {
        super();
        cdp.c(normalFontSize, "normalFontSize");
        this.num = num;
        this.unit = unit;
        this.normalFontSize = normalFontSize;
        // Any other context type schedules nothing, so coverLayout stays null for the element's
        // whole life.
        if (context instanceof NovelReaderActivity) {
            ((NovelReaderActivity) context).runOnUiThread(new Runnable() {
                @Override
                public final void run() {
                    initCover(context, readerClient);
                }
            });
        }
    }

    private final void initCover(Context context, ReaderClient readerClient) {
        // Only a NovelClient2 supplies the book info. With any other client, novelInfo keeps its
        // earlier value, which is null on first setup, and bindCover then does nothing.
        if (readerClient instanceof NovelClient2) {
            this.novelInfo = ((NovelClient2) readerClient).getNovelInfo();
        }
        bindCover(this.novelInfo, context, readerClient);
    }

    private final void bindCover(NovelInfo info, Context context, ReaderClient readerClient) {
        if (info != null && context != null && readerClient != null) {
            // The layout is built once and reused; a later bind only refreshes its content with
            // the given client, info and font size.
            if (this.coverLayout == null) {
                Logger2.INSTANCE.info(TAG, "create book cover layout");
                this.coverLayout = new BookCoverLayout(context);
            }
            BookCoverLayout layout = this.coverLayout;
            if (layout != null) {
                layout.bind(readerClient, info, this.normalFontSize);
            }
        }
    }

    @Override
    public float getHeight() {
        View view = getView();
        if (view == null) {
            return 0.0f;
        }
        // A height of 0 or less is taken to mean not yet measured, so the first call measures the
        // view and later calls reuse the stored height.
        if (view.getMeasuredHeight() <= 0) {
            ViewHelper.measure(view);
        }
        return (float) view.getMeasuredHeight();
    }

    @Override
    public void render(RenderContext renderContext) {
        cdp.c(renderContext, "args");
        View view = getView();
        if (view != null) {
            FrameLayout container = renderContext.getContainer();
            // The view is placed at the bounds inherited from PageElement.
            ViewHelper.attach(container, view, this.bounds);
        }
    }

    @Override
    public View getView() {
        return this.coverLayout;
    }

    @bzu
    public static final class Companion {
        private Companion() {
        }

        public Companion(cdm marker) {
            this();
        }
    }
}
