package com.bytedance.novel.proguard;

import android.content.Context;

import java.util.List;

import app.dialog.ReaderClient;

/**
 * The novel reader's frame controller: a ChapterPageManager that also marks the reader-open
 * monitor when the catalog has arrived (the first change of the index provider's chapter items).
 * The view finishes the monitor when its catalog load completes.
 */
public class ChapterIndexer extends ChapterPageManager {
    private final LaunchTimer openMonitor;

    public ChapterIndexer(LaunchTimer openMonitor) {
        this.openMonitor = openMonitor;
    }

    @Override
    public void attach(ReaderClient client) {
        super.attach(client);
        client.getIndexProvider().addStateListener(new EventListener<List<IndexData>>() {
            @Override
            public void onEvent(List<IndexData> items) {
                if (openMonitor != null) {
                    openMonitor.markCatalogLoaded();
                }
            }
        });
    }

    /**
     * The page views are PageViewLayouts, whose top layer holds a page's pay wall
     * (ReaderViewHelper.getPageContainer).
     */
    @Override
    protected PageView[] createPageViews(Context context) {
        PageView[] pageViews = new PageView[3];
        for (int i = 0; i < pageViews.length; i++) {
            pageViews[i] = new PageViewLayout(context);
            pageViews[i].setDrawHelper(readerClient.getDrawHelper());
            pageViews[i].setBackgroundColor(getReaderConfig().getBackgroundColor());
        }
        return pageViews;
    }

    /** The chapter's position in the catalog. */
    public int indexOf(String chapterId) {
        return readerClient.getIndexProvider().indexOf(chapterId);
    }
}
