/*
 * Base class for views shown inside the reader. It holds the reader client weakly, tracks the
 * current chapter and offers hooks that do nothing by default, for subclasses to override. While
 * attached, it registers a receiver for page-turn mode broadcasts that calls
 * onPageTurnModeChanged, and it pads its top by the display cutout height. The receiver is
 * unregistered on detach.
 */
package com.bytedance.novel.proguard;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.util.AttributeSet;
import android.view.DisplayCutout;
import android.view.WindowInsets;
import android.widget.FrameLayout;

import androidx.lifecycle.LifecycleOwner;

import app.dialog.Keep;

import app.dialog.cdp;

import java.lang.ref.WeakReference;

/**
 *  阅读器自定义View基类
 */
@Keep
public class NovelReaderCustomView extends FrameLayout {
    /**
     * The last chapter accepted by onChapterChanged; null until the first call.
     */
    private String curChapter;
    /**
     * Held weakly, so this view does not keep the client alive; get() may return null.
     */
    private WeakReference<NovelClient2> readerClientRef;
    /**
     * Created in the constructor and registered or unregistered as the view is attached or
     * detached.
     */
    private PageTurnReceiver menuReceiver;

    protected final WeakReference<NovelClient2> getReaderClient() {
        return this.readerClientRef;
    }

    protected final void setReaderClient(WeakReference<NovelClient2> weakReference) {
        this.readerClientRef = weakReference;
    }

    protected final String getCurChapter() {
        return this.curChapter;
    }

    protected final void setCurChapter(String  v) {
        this.curChapter = v;
    }

    /**
     * Replaces any client bound earlier.
     */
    public void bindReaderClient(NovelClient2 client) {
        cdp.c(client, "client");
        this.readerClientRef = new WeakReference<>(client);
    }

    public void onBindLifecycle(LifecycleOwner lifecycleOwner) {
        cdp.c(lifecycleOwner, "lifecycleOwner");
    }

    public void onHide() { }

    /** Redraws the view after the ad-free state changed. */
    public void refresh() {
        invalidate();
    }

    public int getMeasureHeight() {
        return 0;
    }

    public boolean canShowMenu() {
        return true;
    }

    public void onPageModeInit(int i) { }

    public void onPageTurnModeChanged(int i) { }

    /** The reader's theme changed to the given index (1-5). */
    public void onThemeChanged(int theme) { }

    /**
     * Default only checks its argument; called by onChapterChanged after the field has been
     * updated.
     */
    public void onChapterSwitched(String curChapter) {
        cdp.c(curChapter, "chapter");
    }

    public void onChapterChanged(String curChapter) {
        cdp.c(curChapter, "chapter");
        // The field is written before the hook runs, so onChapterSwitched can read the new chapter
        // through getCurChapter.
        if (!cdp.a((Object) curChapter, (Object) this.curChapter)) {
            this.curChapter = curChapter;
            onChapterSwitched(curChapter);
        }
    }

    protected final int getCurrentReaderBgColor() {
        int alpha = ReaderThemeState.INSTANCE.getThemeIndex();
        // Colour type 3 of the current theme; flag 4 sets alpha to 1.0. With the default theme
        // index 1, this is row 1, column 3 of ThemeColorTable.
        return ThemeColorTable.getThemeColor$default(alpha, 3, 0.0f, 4, null);
    }

    /**
     * On API 28 and above, reads the cutout's safe top inset; below that, asks DeviceUtil2 for a
     * notch height. A missing cutout or notch leaves 0.
     */
    public final int getConcaveHeight() {
        int top = 0;
        if (Build.VERSION.SDK_INT >= 28) {
            WindowInsets windowInsets = getRootWindowInsets();
            cdp.a(windowInsets, "getRootWindowInsets()");
            if (windowInsets != null) {
                DisplayCutout displayCutout = windowInsets.getDisplayCutout();
                if (displayCutout != null) {
                    top = displayCutout.getSafeInsetTop();
                    Logger2.instance.debug("NovelSdk", "挖孔高度为: " + top);
                }
            }
        } else {
            boolean hasNotch = DeviceUtil2.hasNotch(getContext());
            if (hasNotch) {
                // The cast truncates a fractional notch height.
                top = (int) DeviceUtil2.getNotchHeight(getContext(), false);
                Logger2.instance.debug("NovelSdk", "挖孔高度为: " + top);
            }
        }
        return top;
    }

    public NovelReaderCustomView(Context context,
                                 AttributeSet attributeSet,
                                 int defStyle) {
        super(context, attributeSet, defStyle);
        cdp.c(context, "context");
        this.menuReceiver = new PageTurnReceiver(context);
    }

    @Keep
    public final class PageTurnReceiver extends BroadcastBase {
        @Override
        public void onReceive(Context context, Intent intent, String action) {
            int it;
            cdp.c(context, "context");
            cdp.c(intent, "intent");
            cdp.c(action, "action");
            Logger2.instance.debug("阅读器菜单收到通知 action = %s", action);
            // Compares the hash first and then the full string; any other action is ignored.
            if (action.hashCode() == 1931182685 && action.equals("reader_lib_action_page_turn_mode_changed")) {
                WeakReference<NovelClient2> readerClient = NovelReaderCustomView.this.getReaderClient();
                NovelClient2 novelClient = readerClient != null ? readerClient.get() : null;
                if (novelClient != null) {
                    ReaderConfig config = novelClient.getReaderConfig();
                    cdp.a(config, "it.readerConfig");
                    it = config.getFontColor();
                } else {
                    // With no live client, the hook receives 3.
                    it = 3;
                }
                NovelReaderCustomView.this.onPageTurnModeChanged(it);
            }
        }

        public PageTurnReceiver(Context context) {
            super(context);
            cdp.c(context, "context");
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        PageTurnReceiver it = this.menuReceiver;
        if (it != null) {
            // Registration here is paired with unregister in onDetachedFromWindow, so broadcasts
            // arrive only while the view is attached.
            it.register("reader_lib_action_page_turn_mode_changed");
        }
        try {
            // Sets left, right and bottom padding to 0 and top padding to the cutout height; any
            // failure is logged and the padding is left as it was.
            this.setPadding(0, getConcaveHeight(), 0, 0);
        } catch (Throwable th) {
            Logger2.instance.info("NovelSdk", "NovelReaderCustomView error:" + th);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        PageTurnReceiver it = this.menuReceiver;
        if (it != null) {
            it.unregister();
        }
    }
}
