/*
 * Declares the bookshelf list request, plus a static helper that fills in default argument values
 * chosen by a bit mask before making the call.
 */
package com.bytedance.novel.proguard;

import app.dialog.Keep;

@Keep
public interface BookshelfListApi {

    @RuntimeMarker
    @MethodAlias(value = "/api/novel/open/book/bookshelf/list/v1/")
    Call<GetBookshelfResponse> fetchBookshelfList(@ParamKey(value = "need_listen") boolean needListen, @ParamKey(value = "order") int orderType, boolean needHistory);

    @Keep
    final class BookshelfListApiKt {
        /**
         * Bit 1 resets needListen to false, bit 2 resets orderType to 0, and bit 4 resets
         * needHistory to true; a clear bit keeps the passed value. For example, mask 5 yields
         * needListen false, the given orderType, and needHistory true. A non-null marker throws
         * instead of calling.
         */
        public static Call fetchBookshelfList$default(BookshelfListApi api, boolean needListen, int orderType, boolean needHistory, int mask, Object marker) {
            if (marker != null) {
                throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: req");
            }
            if ((mask & 1) != 0) {
                needListen = false;
            }
            if ((mask & 2) != 0) {
                orderType = 0;
            }
            if ((mask & 4) != 0) {
                needHistory = true;
            }
            return api.fetchBookshelfList(needListen, orderType, needHistory);
        }
    }
}
