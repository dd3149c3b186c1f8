/*
 * Page-change listener. After the base handling, it asks the cover helper whether the new page
 * should show the book cover; if so, it reports the cover view for the client and marks the cover
 * as showing.
 */
package app.dialog;

import com.bytedance.novel.proguard.BookCoverUtils;
import com.bytedance.novel.proguard.Page;
import com.dragon.reader.lib.model.PageChangeArgs;

import org.json.JSONException;

@Keep
public final class ReaderSyncHandler extends FlowListener {
    private com.bytedance.novel.proguard.NovelClient2 client;

    public ReaderSyncHandler(com.bytedance.novel.proguard.NovelClient2 client) {
        Intrinsics.checkParameterIsNotNull(client, "client");
        this.client = client;
    }

    @Override
    public void onPageChanged(Page page, PageChangeArgs pageData)
        throws JSONException {
        super.onPageChanged(page, pageData);
        // A null page is ignored, but only after the base class has seen it.
        if (page == null) {
            return;
        }
        if (BookCoverUtils.instance.shouldShowCover((ReaderClient) this.client, page)) {
            BookCoverUtils.instance.reportShowCover(this.client);
            BookCoverUtils.instance.setCoverShowing(true);
        }
    }
}
