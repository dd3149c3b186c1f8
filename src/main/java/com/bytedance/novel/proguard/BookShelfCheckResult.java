/*
 * Gson-mapped bookshelf check result holding a status code and an identify_data list that defaults
 * to empty; only status is readable.
 */
package com.bytedance.novel.proguard;

import com.google.gson.annotations.SerializedName;

import app.dialog.Keep;
import kotlin.collections.CollectionsKt;

import java.util.List;

@Keep
public final class BookShelfCheckResult {
    @SerializedName("status")
    private int status;

    @SerializedName("identify_data")
    private List<Object> identifyData = CollectionsKt.emptyList();

    public final int getStatus() {
        return status;
    }
}
