/*
 * Holds the string constant NOVEL; the private constructor makes INSTANCE the only instance.
 */
package com.bytedance.novel.data.source;

import app.dialog.Keep;

@Keep
public final class DataSourceType {

    public static final String NOVEL = "NOVEL";
    public static final DataSourceType INSTANCE = new DataSourceType();

    private DataSourceType() {
    }
}
