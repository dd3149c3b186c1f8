/*
 * Remembers when a Sati request for a chapter and ad index was issued, so a repeat can be skipped.
 */
package com.bytedance.novel.proguard;

import android.os.SystemClock;
import android.text.TextUtils;

import app.dialog.Intrinsics;
import app.dialog.Keep;

@Keep
public final class SatiRequestRecord {
    private final String chapterId;
    private final long requestTime;
    private final int adIndex;

    public SatiRequestRecord(String chapterId, long requestTime, int adIndex) {
        Intrinsics.checkParameterIsNotNull(chapterId, "chapterId");
        this.chapterId = chapterId;
        this.requestTime = requestTime;
        this.adIndex = adIndex;
    }

    /**
     * Valid only for the same chapter, within 30000 ms on the elapsedRealtime clock, on the same
     * pre (0) or mid side, and for an index not above the recorded one. A record for index 3
     * accepts 2, but not 4 or 0.
     */
    public final boolean isRequestValid(String cId, int adIndex) {
        Intrinsics.checkParameterIsNotNull(cId, "cId");
        if (!TextUtils.equals(this.chapterId, cId)) {
            return false;
        }
        if (SystemClock.elapsedRealtime() - this.requestTime > 30000) {
            return false;
        }
        if ((adIndex == 0 && this.adIndex != 0)
                || (adIndex != 0 && this.adIndex == 0)) {
            return false;
        }
        return adIndex <= this.adIndex;
    }
}
