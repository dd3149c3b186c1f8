package com.bytedance.novel.proguard;

import org.json.JSONObject;

import app.dialog.ReaderClient;

/**
 * Sends the reader's report events for one client through EventReporter2 (which prefixes events
 * of a non-novel data source).
 */
public class ReportSender implements ReaderComponent {
    private ReaderClient client;

    @Override
    public void onAttach(ReaderClient client) {
        this.client = client;
    }

    public void report(String event, JSONObject params) {
        EventReporter2.instance.sendEventFor(client, event, params == null ? new JSONObject() : params, new JSONObject());
    }

    /** Sends the event through the client's own ReportSender. */
    public static void report(ReaderClient client, String event, JSONObject params) {
        if (client instanceof NovelClient2) {
            ((NovelClient2) client).getComponent(ReportSender.class).report(event, params);
        } else {
            EventReporter2.instance.sendEventFor(client, event, params == null ? new JSONObject() : params, new JSONObject());
        }
    }
}
