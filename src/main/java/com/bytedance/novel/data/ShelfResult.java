/*
 * Shelf entry with type, id and is_novel strings, each passed to cdp.c and set once in the
 * constructor. The fields are final and there are no setters. isNovel returns a string, not a
 * boolean.
 */
package com.bytedance.novel.data;

import com.google.gson.annotations.SerializedName;

import app.dialog.bzu;
import app.dialog.cdp;

@bzu
public class ShelfResult {

    @SerializedName("type")
    private final String type;

    @SerializedName("id")
    private final String id;

    @SerializedName("is_novel")
    private final String isNovel;

    public ShelfResult(String type, String id, String isNovel) {
        cdp.c(type, "type");
        cdp.c(id, "id");
        cdp.c(isNovel, "isNovel");
        this.type = type;
        this.id = id;
        this.isNovel = isNovel;
    }

    public final String getType() {
        return this.type;
    }

    public final String getId() {
        return this.id;
    }

    public final String isNovel() {
        return this.isNovel;
    }
}
