/*
 * Declares the HTTP call that deletes bookshelf entries described by a JSON body, and a static
 * helper that fills skipped arguments from a bit mask.
 */
package com.bytedance.novel.proguard;

import com.google.gson.JsonObject;

import app.dialog.Keep;

@Keep
public interface DeleteBookshelfApi {
    @RuntimeMarker
    @MethodTag("/api/novel/open/book/bookshelf/delete/v1/")
    Call<DeleteBookshelfResponse> requestDelete(@ParamMarker JsonObject json, boolean novel);

    @Keep
    final class Defaults {
        /**
         * Of the mask bits, only bit 2 is checked, and it forces novel to true. A non-null marker
         * throws.
         */
        public static Call<DeleteBookshelfResponse> requestDelete(DeleteBookshelfApi api, JsonObject json, boolean novel, int mask, Object marker) {
            if(marker != null) {
                throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: req");
            } else {
                if((mask & 2) != 0) {
                    novel = true;
                }

                return api.requestDelete(json, novel);
            }
        }
    }
}
