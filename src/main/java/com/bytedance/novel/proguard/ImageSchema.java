/*
 * Pairs an image string with a schema string, both checked non-null at construction; neither field
 * is read within the class.
 */
package com.bytedance.novel.proguard;

import app.dialog.Keep;
import support.NullChecks;

@Keep
public final class ImageSchema {
    private final String image;
    private final String schema;

    public ImageSchema(String img, String schema) {
        NullChecks.checkParameter(img, "img");
        NullChecks.checkParameter(schema, "schema");
        this.image = img;
        this.schema = schema;
    }
}
