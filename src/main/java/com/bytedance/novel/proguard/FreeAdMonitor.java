/*
 * Tracks an ad-free period ending at a point on the elapsedRealtime clock, and stores that end
 * time in a config store from the BUSINESS service. The constructor reloads the stored time and
 * sets state 1 when it is still in the future, and startFreeAd sets and saves a new end time.
 * isFreeAdActive compares the end time with the clock directly, so the pause and resume states do
 * not change its answer.
 */
package com.bytedance.novel.proguard;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;

import app.dialog.bzu;
import app.dialog.cdm;
import app.dialog.cdp;

@bzu
public final class FreeAdMonitor implements Handler.Callback {
    public static final FreeAdMonitorCompanion Companion = new FreeAdMonitorCompanion(null);
    /**
     * Null when the BUSINESS service is missing; loads then return 0 and saves only log.
     */
    private ConfigStore storage;
    /**
     * 0 until a free period starts, 1 when started, 2 after pause and 3 after resume; pause and
     * resume leave 0 alone.
     */
    private int freeAdState;
    private long freeAdEndTime;

    @bzu
    public static final class FreeAdMonitorCompanion {
        private FreeAdMonitorCompanion() {
        }

        public FreeAdMonitorCompanion(cdm marker) {
            this();
        }
    }

    public FreeAdMonitor(Context context) {
        cdp.c(context, "context");
        BusinessService businessService = (BusinessService) ServiceRegistry.INSTANCE.getService("BUSINESS");
        if (businessService != null) {
            this.storage = businessService.createConfigStore(context, businessService.getSdkAppId(), "");
        }
        // Restores a period saved earlier, so a free period started before this object was built
        // still counts.
        this.freeAdEndTime = loadFreeAdTime();
        if (this.freeAdEndTime > SystemClock.elapsedRealtime()) {
            this.freeAdState = 1;
        }
    }

    /**
     * The int is widened to long before multiplying, so large values do not overflow: i = 30 sets
     * the end 30,000 ms after now.
     */
    public final void startFreeAd(int i) {
        this.freeAdState = 1;
        // i 以秒计，结束时间基于开机后经过的毫秒数
        this.freeAdEndTime = (((long) i) * 1000) + SystemClock.elapsedRealtime();
        // Saved at once with commit, so a new monitor built later reloads this end time.
        saveFreeAdTime(this.freeAdEndTime);
    }

    public final void pauseFreeAd() {
        if (this.freeAdState == 0) {
            return;
        }
        this.freeAdState = 2;
    }

    public final void resumeFreeAd() {
        if (this.freeAdState == 0) {
            return;
        }
        this.freeAdState = 3;
    }

    public final boolean isFreeAdActive() {
        return this.freeAdEndTime > SystemClock.elapsedRealtime();
    }

    public final long loadFreeAdTime() {
        ConfigStore configStore = this.storage;
        if (configStore != null) {
            return configStore.getLong("key_long_novel_free_ad_time_l", 0L);
        }
        return 0;
    }

    private final void saveFreeAdTime(long j) {
        ConfigStore configStore = this.storage;
        if (configStore != null) {
            configStore.putLong("key_long_novel_free_ad_time_l", j);
            configStore.commit();
            return;
        }
        NovelLogger.INSTANCE.log("NovelSdk.ad.FreeAdMonitor", "putFreeAdTimeStamp error");
    }

    public final void release() {
    }

    @Override
    public boolean handleMessage(Message message) {
        cdp.c(message, "msg");
        return true;
    }
}
