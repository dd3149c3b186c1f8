/*
 * Singleton listing two preload requests: the bookmall tab GET, whose fixed parameters are
 * serialized through Gson into a JsonObject, and the user info GET with empty parameters.
 */
package com.bytedance.novel.proguard;

import com.google.gson.JsonObject;

import app.dialog.Keep;
import kotlin.collections.MapsKt;
import kotlin.TuplesKt;

@Keep
public final class BookmallRequestConfigs {
    public static final BookmallRequestConfigs INSTANCE = new BookmallRequestConfigs();

    private BookmallRequestConfigs() {
    }

    /**
     * Builds a fresh array and JSON objects on every call, so callers may modify the result.
     */
    public final PreLoadItem[] getRequestConfigs() {
        return new PreLoadItem[]{new PreLoadItem("/api/novel/open/bookmall/tab/v1/", "GET", GsonHolder.INSTANCE.getGson().toJsonTree(MapsKt.mapOf(TuplesKt.to("from_scene", 0), TuplesKt.to("is_preload", 0), TuplesKt.to("tracelessReading", 0), TuplesKt.to("with_listen", 0), TuplesKt.to("template", "stream"), TuplesKt.to("use_visible_refresh", 0), TuplesKt.to("is_fallback", 0))).getAsJsonObject(), true), new PreLoadItem("/api/novel/tpl/user_info/v1/", "GET", new JsonObject(), true)};
    }
}
