/*
 * Pairs a NovelClient2 with a url string, both constructor arguments stored as given in private
 * fields.
 */
package com.bytedance.novel.proguard;

import app.dialog.Keep;
import app.dialog.ModuleHost;

import app.dialog.cdp;

@Keep
public final class NovelClientUrl implements ModuleHost {
    private NovelClient2 client;
    private String url;

    public NovelClientUrl(NovelClient2 client, String url) {
        cdp.c(client, "client");
        cdp.c(url, "url");
        this.client = client;
        this.url = url;
    }
}
