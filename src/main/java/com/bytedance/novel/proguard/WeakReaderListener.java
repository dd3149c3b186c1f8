/*
 * Refreshes a reader line on each reader scroll event and holds both the line and the client
 * weakly, so the listener keeps neither alive. Once the line has been collected, the next event
 * unregisters this listener from the client's event bus, provided the client is still reachable.
 */
package com.bytedance.novel.proguard;

import com.bytedance.novel.reader.view.NovelReaderView;

import app.dialog.Keep;

import app.dialog.cdp;

import java.lang.ref.WeakReference;

@Keep
public final class WeakReaderListener implements EventListener<NovelReaderView.ReaderScrollState> {
    private final WeakReference<ReaderLine> lineRef;
    private final WeakReference<NovelClient2> clientRef;

    public WeakReaderListener(ReaderLine line, NovelClient2 client) {
        cdp.c(line, "line");
        cdp.c(client, "client");
        this.lineRef = new WeakReference<>(line);
        this.clientRef = new WeakReference<>(client);
    }

    @Override
    public void onReaderEvent(NovelReaderView.ReaderScrollState t) {
        cdp.c(t, "t");
        ReaderLine readerLine = this.lineRef.get();
        if (readerLine != null) {
            readerLine.refresh();
        } else {
            // The line is gone, so this listener has no further work.
            NovelClient2 readerClient = this.clientRef.get();
            ReaderEventBus readerEventBus = readerClient != null ? readerClient.getEventBus() : null;
            if (readerEventBus != null) {
                readerEventBus.unregister(this);
            }
        }
    }
}
