/*
 * Gson model of the data part of a suggest answer. The query key starts as "" and the result list
 * as an empty list, so fields missing from the JSON keep these values.
 */
package com.bytedance.novel.proguard;

import com.google.gson.annotations.SerializedName;

import app.dialog.Keep;

import java.util.ArrayList;
import java.util.List;

@Keep
public final class SearchSuggestData {
    @SerializedName("query_key")
    private String queryKey;
    @SerializedName("query_result")
    private List<SearchSuggestItem> queryResult;

    public SearchSuggestData() {
        queryKey = "";
        queryResult = new ArrayList();
    }

    public final List<SearchSuggestItem> getQueryResult() {
        return queryResult;
    }
}
