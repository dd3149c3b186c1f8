/*
 * Pairs a category name with a URL string; the two-argument constructor stores explicit values,
 * and the no-argument one yields an instance with both set to "".
 */
package com.bytedance.novel.data.item;

import app.dialog.DefaultConstructorMarker;
import app.dialog.Intrinsics;
import app.dialog.Keep;

@Keep
public final class CategorySchema {
    private String name;

    private String url;

    public CategorySchema(String name, String url) {
        Intrinsics.checkParameterIsNotNull(name, "name");
        Intrinsics.checkParameterIsNotNull(url, "url");
        this.name = name;
        this.url = url;
    }

    // Falls back to "" for each parameter whose bit is set in mask.
    public CategorySchema(String name, String url, int mask, DefaultConstructorMarker marker) {
        // Bit 1 replaces name and bit 2 replaces url, so mask 2 with ("A", "B") gives name "A" and
        // url "".
        this((mask & 1) != 0 ? "" : name, (mask & 2) != 0 ? "" : url);
    }

    public CategorySchema() {
        // Mask 3 sets both bits, so the two nulls passed here are never stored and the result is
        // name "" and url "".
        this(null, null, 3, null);
    }

    public final String getName() {
        return this.name;
    }

    public final String getUrl() {
        return this.url;
    }

    public final void setName(String name) {
        Intrinsics.checkParameterIsNotNull(name, "<set-?>");
        this.name = name;
    }

    public final void setUrl(String url) {
        Intrinsics.checkParameterIsNotNull(url, "<set-?>");
        this.url = url;
    }
}
