package com.bytedance.novel.proguard;

import android.os.SystemClock;

import org.json.JSONException;

import app.dialog.FlowController;
import app.dialog.FlowListener;

import com.dragon.reader.lib.model.PageChangeArgs;

/**
 * Brings the reader's page events to the FlowController (which passes them on to every flow
 * listener), and on each change of chapter starts the chapter's stay clock and records the
 * chapter in the client config.
 */
public class ReaderFlowListener extends FlowListener {
    private static final String TAG = "NovelSdk.ReaderFlowListener";
    private final NovelClient2 client;
    private final EventListener<ReaderEvent> pageListener = new EventListener<ReaderEvent>() {
        @Override
        public void onEvent(ReaderEvent event) {
            Page page = event.getData();
            if (page == null || page instanceof PagePair) {
                return;
            }
            try {
                client.getComponent(FlowController.class).onPageChange(page, new PageChangeArgs(null, event.getChangeType()));
            } catch (JSONException e) {
                Logger2.INSTANCE.logError(TAG, "onPageChange failed:" + e);
            }
        }
    };

    public ReaderFlowListener(NovelClient2 client) {
        this.client = client;
    }

    @Override
    public void onClientAttached(NovelClient2 client) {
        super.onClientAttached(client);
        this.client.getEventBus().addListener(pageListener);
    }

    @Override
    public void onChapterChanged(Page currentData, String oldChapterId, PageChangeArgs changeArgs) {
        super.onChapterChanged(currentData, oldChapterId, changeArgs);
        ClientConfig config = client.getClientConfig();
        config.setChapterStartTime(SystemClock.elapsedRealtime());
        config.setChapterId(currentData.getChapterId());
    }

    @Override
    public void onDestroy() {
        client.getEventBus().removeListener(pageListener);
    }
}
