/*
 * Base for the data classes, giving each one a JSON form built by the shared GsonHolder Gson. dump
 * logs that JSON under the runtime class name, and toJSON returns it.
 */
package com.bytedance.novel.data;

import com.bytedance.novel.proguard.GsonHolder;
import com.bytedance.novel.proguard.Logger2;

import app.dialog.bzu;
import app.dialog.cdp;

/**
 * 抽象基类
 *
 */
@bzu
public abstract class NovelBaseData {

    public final void dump(){
        Logger2.INSTANCE.log(getClass().getName(), GsonHolder.INSTANCE.getGson().toJson(this));
    }

    public final String toJSON() {
        String json = GsonHolder.INSTANCE.getGson().toJson(this);
        cdp.a(json, "GSON.gson.toJson(this)");
        return json;
    }

    public final void fromString(String str) {
        cdp.c(str, "str");
    }
}
