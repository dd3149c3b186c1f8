/*
 * isExpire treats VIP info as stale when it is null, or when more than 600000 ms (ten minutes) of
 * elapsed realtime have passed since its last update.
 */
package com.bytedance.novel.data;

import android.os.SystemClock;

import app.dialog.bzu;

@bzu
public final class NovelDataKt {

    public static final boolean isExpire(VipInfo vipInfo) {
        return vipInfo == null || SystemClock.elapsedRealtime() - vipInfo.getLastUpdateTime() > ((long) 600000);
    }
}
