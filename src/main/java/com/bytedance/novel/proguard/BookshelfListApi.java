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
         * Mask bits pick defaults: 1 sets needListen=false, 2 sets order=0, 4 sets
         * needHistory=true. Mask 5 keeps only the passed order. A non-null last argument always
         * throws.
         */
        public static Call fetchBookshelfList$default(BookshelfListApi bookshelfListApi, boolean z, int i, boolean z2, int i2, Object obj) {
            if (obj != null) {
                throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: req");
            }
            if ((i2 & 1) != 0) {
                z = false;
            }
            if ((i2 & 2) != 0) {
                i = 0;
            }
            if ((i2 & 4) != 0) {
                z2 = true;
            }
            return bookshelfListApi.fetchBookshelfList(z, i, z2);
        }
    }
}
