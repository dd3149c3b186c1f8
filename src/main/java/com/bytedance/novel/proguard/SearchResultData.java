/*
 * Gson model for a search reply's "ret_data" list of BookDetail entries; the list starts empty, so
 * an absent key leaves it non-null.
 */
package com.bytedance.novel.proguard;

import com.google.gson.annotations.SerializedName;

import app.dialog.Keep;

import java.util.ArrayList;
import java.util.List;

@Keep
public final class SearchResultData {

    @SerializedName("ret_data")
    private List<BookDetail> retData = new ArrayList<>();

    public final List<BookDetail> getRetData() {
        return this.retData;
    }
}
