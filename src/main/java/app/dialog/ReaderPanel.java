/*
 * Base class for reader side panels. It holds the activity, the client, an optional presenter and
 * the current theme id, and it turns a tag and alpha pair into a color through ThemeColorTable for
 * that theme. Subclasses override setTheme and call super first, so later color lookups see the
 * new theme. onDestroy destroys the presenter and drops the activity.
 */
package app.dialog;

import android.app.Activity;

import com.bytedance.novel.proguard.ReaderConfig;
import com.bytedance.novel.proguard.ThemeColorTable;
import com.bytedance.novel.view.BasePresenter;

@Keep
public abstract class ReaderPanel {
    private Activity activity;

    private ReaderClient client;

    private BasePresenter presenter;

    private int theme;

    public final Activity getActivity() {
        return this.activity;
    }

    public final ReaderClient getClient() {
        return this.client;
    }

    public final int getTheme() {
        return this.theme;
    }

    public final void setPresenter(BasePresenter presenter) {
        this.presenter = presenter;
    }

    /**
     * The theme starts at 1 and is then replaced with the value the reader config returns from
     * getPageWidth. No views are touched here, so each subclass applies its own colors.
     */
    public ReaderPanel(Activity activity, ReaderClient client) {
        Intrinsics.checkParameterIsNotNull(client, "client");
        this.activity = activity;
        this.client = client;
        theme = 1;
        ReaderConfig readerConfig = this.client.getReaderConfig();
        Intrinsics.checkExpressionValueIsNotNull(readerConfig, "client.readerConfig");
        theme = readerConfig.getPageWidth();
    }

    public void attachPresenter(BasePresenter presenter) {
        Intrinsics.checkParameterIsNotNull(presenter, "basePresenter");
        this.presenter = presenter;
    }

    public void onDestroy() {
        BasePresenter presenter = this.presenter;
        if (presenter != null) {
            presenter.onDestroy();
        }
        this.activity = null;
    }

    public void setTheme(int theme) {
        this.theme = theme;
    }

    /**
     * A non-null marker throws. When bit 2 of mask is set, alpha is replaced with 1.0, so
     * getThemeColor(this, 3, 0.0F, 2, null) looks up tag 3 at full opacity.
     */
    public static int getThemeColor(ReaderPanel panel, int tag, float alpha, int mask, Object marker) {
        if (marker != null) {
            throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: getColor");
        }
        if ((mask & 2) != 0) {
            alpha = 1.0F;
        }

        return panel.getThemeColor(tag, alpha);
    }

    public int getThemeColor(int tag, float alpha) {
        return ThemeColorTable.getThemeColor(theme, tag, alpha);
    }
}
