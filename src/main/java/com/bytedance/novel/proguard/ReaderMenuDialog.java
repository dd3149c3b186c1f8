package com.bytedance.novel.proguard;

import android.app.Activity;
import android.app.Dialog;
import android.view.Gravity;
import android.view.ViewGroup;
import android.view.Window;

import app.dialog.ReaderClient;

/**
 * Base of the reader's menu dialogs on a reader client: a dialog at the bottom of the screen, full
 * width, closed by a touch outside; setup() prepares it before it is shown, and each time it shows
 * it updates its panel. Its theme is the reader's theme (1 white to 5 black), its chapter progress
 * the index of the current page's chapter in the catalog.
 */
public abstract class ReaderMenuDialog extends Dialog {
    protected final ReaderClient client;

    public ReaderMenuDialog(Activity activity, ReaderClient client) {
        super(activity);
        this.client = client;
    }

    public abstract int getLayoutRes();

    public void setup() {
        setCanceledOnTouchOutside(true);
        Window window = getWindow();
        if (window != null) {
            window.setGravity(Gravity.BOTTOM);
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        updatePanel();
    }

    /** Shows the reader's current settings in the panel. */
    public void updatePanel() {
    }

    public int getTheme() {
        return client.getReaderConfig().getTheme();
    }

    public void setTheme(int theme) {
        client.getReaderConfig().setTheme(theme);
        ReaderThemeState.INSTANCE.setThemeIndex(theme);
    }

    public int getChapterProgress() {
        Page page = client.getFrameController().getCurrentPage();
        return page == null ? 0 : Math.max(client.getIndexProvider().getChapterIndex(page.getChapterId()), 0);
    }
}
