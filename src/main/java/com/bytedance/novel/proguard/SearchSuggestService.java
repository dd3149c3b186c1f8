/*
 * Declares the suggest call at the path in MethodTag, with the query sent as q and the detail flag
 * as need_detail; the third boolean has no ParamKey. DefaultImpls supplies the default arguments.
 */
package com.bytedance.novel.proguard;

import app.dialog.Keep;

@Keep
public interface SearchSuggestService {

    @RuntimeMarker
    @MethodTag("/api/novel/open/book/search/suggest/v1/")
    Call<SearchSuggestResponse> search(
            @ParamKey("q") String query,
            @ParamKey("need_detail") boolean needDetail,
            boolean flag);

    @Keep
    final class DefaultImpls {
        // Fills in the default value of every argument whose bit is set in the mask.
        public static Call search$default(SearchSuggestService searchSuggestService, String str, boolean needDetail, boolean flag, int i, Object obj) {
            // A non-null last argument is rejected before any default is applied.
            if (obj != null) {
                throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: req");
            }
            // Bit 1 sets the query to "", bit 2 sets needDetail to true and bit 4 sets flag to
            // true; with mask 6 only the query is kept as passed.
            if ((i & 1) != 0) {
                str = "";
            }
            if ((i & 2) != 0) {
                needDetail = true;
            }
            if ((i & 4) != 0) {
                flag = true;
            }
            return searchSuggestService.search(str, needDetail, flag);
        }
    }
}
