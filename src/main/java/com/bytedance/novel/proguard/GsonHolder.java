/*
 * Singleton that exposes one shared Gson built with default settings, so every getGson call
 * returns the same instance.
 */
package com.bytedance.novel.proguard;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import app.dialog.bzu;

@bzu
public final class GsonHolder {

    public static final GsonHolder INSTANCE = new GsonHolder();

    private static Gson gson = new GsonBuilder()
            .create();

    private GsonHolder() {
    }

    public final Gson getGson() {
        return gson;
    }
}
