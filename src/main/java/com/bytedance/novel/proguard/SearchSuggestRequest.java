/*
 * Sends a search-suggest query and hands the answer to an observer. onNext casts its value to
 * Number and forwards the int to requestSuggest. requestSuggest creates a SearchSuggestService
 * through getRetrofit and enqueues a search with the stored query. A SearchSuggestCallback
 * wrapping the observer receives the result.
 */
package com.bytedance.novel.proguard;

import com.bytedance.novel.data.request.RequestBase;

import app.dialog.Keep;

import app.dialog.cdm;
import app.dialog.cdp;

@Keep
public final class SearchSuggestRequest extends RequestBase<Object, SearchSuggestResponse> {
    public static final Companion Companion = new Companion(null);
    private final String query;

    @Keep
    public static final class Companion {
        private Companion() {
        }

        public Companion(cdm marker) {
            this();
        }
    }

    public SearchSuggestRequest() {
        // Mask 1 makes the delegate constructor below use "" in place of the null query.
        this(null, 1, null);
    }

    public SearchSuggestRequest(String query) {
        cdp.c(query, "query");
        this.query = query;
    }

    @Override
    public String getKey() {
        return "NovelSdk.SearchSuggestRequest";
    }

    @Override
    public void onNext(Object value, Observer3 observer) {
        requestSuggest(((Number) value).intValue(), observer);
    }

    public void requestSuggest(int i, Observer3<? super SearchSuggestResponse> observer) {
        cdp.c(observer, "observer");
        SearchSuggestService searchSuggestService = getRetrofit().createService(SearchSuggestService.class);
        // Mask 6 sets bits 2 and 4, so needDetail and flag become true while the query is passed
        // as given.
        SearchSuggestService.DefaultImpls.search$default(searchSuggestService, this.query, false, false, 6, null).enqueue(new SearchSuggestCallback(observer));
    }

    public SearchSuggestRequest(String query, int mask, cdm marker) {
        this((mask & 1) != 0 ? "" : query);
    }
}
