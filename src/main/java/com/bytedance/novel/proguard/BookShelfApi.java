package com.bytedance.novel.proguard;

import com.bytedance.novel.data.net.ResultWrapper;

import app.dialog.Keep;

@Keep
public interface BookShelfApi {

    @MethodTag("/api/novel/open/book/bookshelf/check/v1/")
    @RuntimeMarker
    Call<ResultWrapper<BookShelfCheckResult>> checkShelf(@ParamKey("book_id") String bookId, @ParamKey("book_type") String bookType, @ParamMarker String body, boolean z);


    /**
     * Fills the arguments chosen by mask with defaults, then calls checkShelf on $this.
     */
    @Keep
    final class BookShelfApiDefaults {
        // Bit 4 of the mask selects the default for body, bit 8 the default for z.
        public static Call checkShelf$default(BookShelfApi $this, String bookId, String bookType, String body, boolean z, int mask, Object marker) {
            // The trailing argument must be null; any other value is rejected.
            if (marker != null) {
                throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: get");
            }
            if ((mask & 4) != 0) {
                // An empty JSON object is the default body.
                body = "{}";
            }
            if ((mask & 8) != 0) {
                z = true;
            }
            return $this.checkShelf(bookId, bookType, body, z);
        }
    }
}
