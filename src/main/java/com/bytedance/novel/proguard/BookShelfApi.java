package com.bytedance.novel.proguard;

import com.bytedance.novel.data.net.ResultWrapper;

import app.dialog.Keep;

@Keep
public interface BookShelfApi {

    @MethodTag("/api/novel/open/book/bookshelf/check/v1/")
    @RuntimeMarker
    Call<ResultWrapper<BookShelfCheckResult>> checkShelf(@ParamKey("book_id") String bookId, @ParamKey("book_type") String bookType, @ParamMarker String str, boolean z);


    /**
     * Fills the arguments chosen by mask i with defaults, then calls checkShelf on $this.
     */
    @Keep
    final class BookShelfApiDefaults {
        // Bit 4 of the mask selects the default for str, bit 8 the default for z.
        public static Call checkShelf$default(BookShelfApi $this, String bookId, String bookType, String str, boolean z, int i, Object obj) {
            // The trailing argument must be null; any other value is rejected.
            if (obj != null) {
                throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: get");
            }
            if ((i & 4) != 0) {
                // An empty JSON object is the default body.
                str = "{}";
            }
            if ((i & 8) != 0) {
                z = true;
            }
            return $this.checkShelf(bookId, bookType, str, z);
        }
    }
}
