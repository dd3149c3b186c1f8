package com.bytedance.novel.proguard;

import android.content.Context;

import app.dialog.bzu;
import app.dialog.cdp;

import org.json.JSONObject;

/**
 * Takes named events, either with a JSON params object or with a single string value.
 */
@bzu
public abstract class EventReporter {
    public void onAttach(Context ctx) {
        cdp.c(ctx, "ctx");
    }

    public abstract void reportEventJson(String name, JSONObject params);

    public abstract void reportEvent(String name, String value);

    /**
     * A param added to every later event; none are kept unless a subclass does.
     */
    public void putExtraParam(String key, String value) {
    }
}
