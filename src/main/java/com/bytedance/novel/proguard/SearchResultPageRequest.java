/*
 * Runs a book search for the query fixed at construction. The request framework calls onNext with
 * a numeric argument. loadSearchResults creates a BookSearchApi proxy through the inherited
 * service creator and enqueues the search. SearchResultCallback then reports the reply or failure
 * to the observer as a SearchResultResponse.
 */
package com.bytedance.novel.proguard;

import com.bytedance.novel.data.request.RequestBase;

import app.dialog.DefaultConstructorMarker;
import app.dialog.Intrinsics;
import app.dialog.Keep;

@Keep
public final class SearchResultPageRequest extends RequestBase<Object, SearchResultResponse> {

    public static final Companion companion = new Companion(null);
    private final String query;

    public SearchResultPageRequest() {
        this(null, 1, null);
    }

    public SearchResultPageRequest(String query) {
        Intrinsics.checkParameterIsNotNull(query, "query");
        this.query = query;
    }

    /**
     * Bit 1 of mask replaces query with ""; the no-argument constructor passes mask 1.
     */
    public SearchResultPageRequest(String query, int mask, DefaultConstructorMarker marker) {
        this((mask & 1) != 0 ? "" : query);
    }

    @Override
    public void onNext(Object arg, Observer3 observer) {
        // arg must be a Number, otherwise the cast throws ClassCastException.
        loadSearchResults(((Number) arg).intValue(), observer);
    }

    public void loadSearchResults(int offset, Observer3<? super SearchResultResponse> observer) {
        Intrinsics.checkParameterIsNotNull(observer, "observer");
        // Mask 14 sets bits 2, 4 and 8, so the 0, 0 and false given here are replaced by offset 0,
        // limit 10 and flag true. Only the query is sent as given.
        BookSearchApi.DefaultImpls.searchBooks$default(getRetrofit().createService(BookSearchApi.class), this.query, 0, 0, false, 14, null)
                .enqueue(new SearchResultCallback(observer));
    }

    @Override
    public String getKey() {
        // Constant key for this request class, distinct from the app-config request's key.
        return "NovelSdk.GetSearchResultPageRequest";
    }

    @Keep
    public static final class Companion {

        private Companion() {
        }

        public Companion(DefaultConstructorMarker defaultConstructorMarker) {
            this();
        }
    }
}
