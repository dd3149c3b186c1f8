/*
 * Shows a long-duration toast with the given text; one shared instance is reached through
 * INSTANCE.
 */
package com.bytedance.novel.proguard;

import android.content.Context;
import android.widget.Toast;

import app.dialog.Keep;

import app.dialog.cdp;

@Keep
public final class ToastHelper {
    public static final ToastHelper INSTANCE = new ToastHelper();

    private ToastHelper() { }

    public final void showToast(Context context, String wording) {
        cdp.c(context, "context");
        cdp.c(wording, "wording");
        Toast.makeText(context, wording, Toast.LENGTH_LONG).show();
    }
}
