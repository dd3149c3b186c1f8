/*
 * Turns each result of a search-suggest call into one SearchSuggestResponse handed to the
 * observer's onNext. A present body goes through as is. Otherwise a new response carries code -3
 * for a null body, or code -2 with the exception message for a failed call.
 */
package com.bytedance.novel.proguard;

import app.dialog.Keep;

import app.dialog.cdp;

@Keep
public final class SearchSuggestCallback implements ResponseCallback<SearchSuggestResponse> {
    final Observer3 observer;

    SearchSuggestCallback(Observer3 observer) {
        this.observer = observer;
    }

    @Override
    public void onResponse(Call<SearchSuggestResponse> call, ApiResponse<SearchSuggestResponse> apiResponse) {
        cdp.c(call, "call");
        cdp.c(apiResponse, "t");
        if (apiResponse.getBody() == null) {
            SearchSuggestResponse searchSuggestResponse = new SearchSuggestResponse();
            searchSuggestResponse.setCode(-3);
            searchSuggestResponse.setMessage("http rsp body is null");
            observer.onNext(searchSuggestResponse);
            return;
        }
        observer.onNext(apiResponse.getBody());
    }

    @Override
    public void onFailure(Call<SearchSuggestResponse> call, Throwable throwable) {
        cdp.c(call, "call");
        cdp.c(throwable, "e");
        SearchSuggestResponse searchSuggestResponse = new SearchSuggestResponse();
        searchSuggestResponse.setCode(-2);
        // String.valueOf turns a null message into the text "null", which setMessage accepts.
        searchSuggestResponse.setMessage(String.valueOf(throwable.getMessage()));
        observer.onNext(searchSuggestResponse);
    }
}
