package com.bytedance.novel.proguard;

import android.content.Context;
import android.net.Uri;

import app.dialog.Keep;

/**
 * Opens the page of one route; PageOpener picks it by the uri's novel_page_type.
 */
@Keep
public abstract class UrlHandler {

    public abstract void handle(Uri uri, Context context);
}
