/*
 * Empty WebViewClient that BusinessService wraps in a DelegatingWebViewClient.
 */
package com.bytedance.novel.proguard;

import android.webkit.WebViewClient;

import app.dialog.Keep;

@Keep
public final class BusinessWebViewClient extends WebViewClient {
    BusinessWebViewClient() {}
}
