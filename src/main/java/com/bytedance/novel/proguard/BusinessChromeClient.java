/*
 * Empty WebChromeClient that BusinessService attaches to every WebView it builds.
 */
package com.bytedance.novel.proguard;

import android.webkit.WebChromeClient;

import app.dialog.Keep;

@Keep
public final class BusinessChromeClient extends WebChromeClient {
    BusinessChromeClient() {}
}
