package com.bytedance.novel.proguard;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import app.dialog.Keep;

import java.util.ArrayList;
import java.util.List;

/**
 * The reader's page container (FramePager is the one the reader uses). It tells its listeners
 * which page is selected and how the flip gesture goes, and carries the first/last chapter
 * listener for the reader to notify.
 */
@Keep
public class ReaderPager extends FrameLayout {

    /**
     * Page changes of the pager. pageFlipState 1 means the pages are being dragged.
     */
    public interface PageListener {
        void onPageSelected(PageView pageView, int pageIndex);

        void onPageStateChanged(int pageFlipState);
    }

    private final List<PageListener> pageListeners = new ArrayList<>();
    private FirstFinalListener firstFinalListener;

    public ReaderPager(Context context) {
        super(context);
    }

    public ReaderPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void addPageListener(PageListener listener) {
        if (listener != null && !pageListeners.contains(listener)) {
            pageListeners.add(listener);
        }
    }

    public void removePageListener(PageListener listener) {
        pageListeners.remove(listener);
    }

    public void dispatchPageSelected(PageView pageView, int pageIndex) {
        for (PageListener listener : new ArrayList<>(pageListeners)) {
            listener.onPageSelected(pageView, pageIndex);
        }
    }

    public void dispatchPageStateChanged(int pageFlipState) {
        for (PageListener listener : new ArrayList<>(pageListeners)) {
            listener.onPageStateChanged(pageFlipState);
        }
    }

    public void setFirstFinalListener(FirstFinalListener listener) {
        this.firstFinalListener = listener;
    }

    /**
     * Tells the first/last chapter listener that the reader tried to go before the first chapter.
     */
    public void notifyFirstChapter() {
        if (firstFinalListener != null) {
            firstFinalListener.onFirstChapter();
        }
    }

    /**
     * Tells the first/last chapter listener that the reader tried to go past the last chapter.
     */
    public void notifyLastChapter() {
        if (firstFinalListener != null) {
            firstFinalListener.onLastChapter();
        }
    }
}
