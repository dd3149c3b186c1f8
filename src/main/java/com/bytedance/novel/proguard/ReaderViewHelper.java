package com.bytedance.novel.proguard;

import com.bytedance.novel.reader.lib.widget.BaseReaderView;
import com.bytedance.novel.reader.view.NovelReaderView;

import app.dialog.ReaderClient;

/**
 * Lookups on a ReaderClient that is a NovelClient2: its components, its config, its reader view
 * and that view's state.
 */
public final class ReaderViewHelper {
    private ReaderViewHelper() {
    }

    private static NovelClient2 novelClient(ReaderClient client) {
        if (!(client instanceof NovelClient2)) {
            throw new IllegalArgumentException("not a novel reader client: " + client);
        }
        return (NovelClient2) client;
    }

    /** The client's component of the given class (see NovelClient2.getComponent). */
    public static <T> T getComponent(ReaderClient client, Class<T> cls) {
        return novelClient(client).getComponent(cls);
    }

    public static ClientConfig getClientConfig(ReaderClient client) {
        return novelClient(client).getClientConfig();
    }

    /** The reader view showing the client, or null. */
    public static BaseReaderView getReaderView(ReaderClient client) {
        return client instanceof NovelClient2 ? ((NovelClient2) client).getReaderView() : null;
    }

    /** The current state of the client's reader view (an inactive state without a view). */
    public static NovelReaderView.NovelReaderViewState getViewState(ReaderClient client) {
        BaseReaderView view = getReaderView(client);
        if (view instanceof NovelReaderView) {
            return ((NovelReaderView) view).getViewState();
        }
        return new NovelReaderView.NovelReaderViewState(false, false, false);
    }

    /** The layer of a page view that holds the page's pay wall (a PageViewLayout's top view). */
    public static android.widget.FrameLayout getPageContainer(PageView pageView) {
        return pageView instanceof PageViewLayout ? ((PageViewLayout) pageView).getTopView() : pageView;
    }
}
