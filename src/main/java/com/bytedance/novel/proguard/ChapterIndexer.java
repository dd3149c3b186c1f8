package com.bytedance.novel.proguard;

import java.util.List;

import app.dialog.ReaderClient;

/**
 * The novel reader's frame controller: a FrameController that also marks the reader-open
 * monitor when the catalog has arrived (the first change of the index provider's chapter items).
 * The view finishes the monitor when its catalog load completes.
 */
public class ChapterIndexer extends FrameController {
    private final LaunchTimer openMonitor;

    public ChapterIndexer(LaunchTimer openMonitor) {
        this.openMonitor = openMonitor;
    }

    @Override
    public void onAttach(ReaderClient client) {
        super.onAttach(client);
        client.getIndexProvider().addStateListener(new EventListener<List<IndexData>>() {
            @Override
            public void onEvent(List<IndexData> items) {
                if (openMonitor != null) {
                    openMonitor.markCatalogLoaded();
                }
            }
        });
    }

    /** The number of laid-out pages of the chapter, 0 while it is not loaded. */
    public int getPageCount(String chapterId) {
        return getPages(chapterId).size();
    }

    /** The chapter's position in the catalog. */
    public int indexOf(String chapterId) {
        return readerClient.getIndexProvider().indexOf(chapterId);
    }

    public LaunchTimer getOpenMonitor() {
        return openMonitor;
    }
}
