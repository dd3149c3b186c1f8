/*
 * Declares the HTTP call that fetches A/B test info for a set of keys, and a static helper that
 * fills in skipped arguments from a bit mask before calling it.
 */
package com.bytedance.novel.proguard;

import app.dialog.Keep;

@Keep
public interface AbTestApi {

    @RuntimeMarker
    @MethodTag(value = "/api/novel/open/book/ab/info/v1")
    Call<AbTestResponse> requestAbInfo(@ParamMarker String keys, boolean novel);

    @Keep
    final class Defaults {
        /**
         * Bit 1 of mask turns keys into an empty string and bit 2 forces novel to true. A non-null
         * marker throws. For example, mask 2 keeps the keys and sends novel as true.
         */
        public static Call<AbTestResponse> requestAbInfo(AbTestApi api, String keys, boolean novel, int mask, Object marker) {
            if(marker != null) {
                throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: req");
            } else {
                if((mask & 1) != 0) {
                    keys = "";
                }

                if((mask & 2) != 0) {
                    novel = true;
                }

                return api.requestAbInfo(keys, novel);
            }
        }
    }
}
