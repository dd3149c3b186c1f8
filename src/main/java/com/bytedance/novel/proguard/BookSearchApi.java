/*
 * Declares the book search endpoint as an annotated interface that DemoRetrofitBridge turns into
 * an HTTP call. MethodTag makes it a POST to the given path, and each ParamKey argument becomes a
 * query parameter.
 */
package com.bytedance.novel.proguard;

import app.dialog.Keep;

@Keep
public interface BookSearchApi {
    @RuntimeMarker
    @MethodTag(value = "/api/novel/open/book/search/page/v1/")
    Call<SearchResultResponse> searchBooks(@ParamKey(value = "q") String query, @ParamKey(value = "offset") int offset, @ParamKey(value = "limit") int limit, boolean flag);

    @Keep
    final class DefaultImpls {
        /**
         * Each mask bit marks an omitted argument: 1 gives query "", 2 gives offset 0, 4 gives
         * limit 10 and 8 gives flag true. A non-null marker throws.
         */
        public static Call searchBooks$default(BookSearchApi bookSearchApi, String query, int offset, int limit, boolean flag, int mask, Object marker) {
            if (marker == null) {
                return bookSearchApi.searchBooks((mask & 1) != 0 ? "" : query, (mask & 2) != 0 ? 0 : offset, (mask & 4) != 0 ? 10 : limit, (mask & 8) != 0 ? true : flag);
            }
            throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: req");
        }
    }
}
