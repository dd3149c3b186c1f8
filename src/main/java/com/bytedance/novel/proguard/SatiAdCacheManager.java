/*
 * Fetches and caches per-chapter Sati ad entries for the reader. requestSatiData decides whether
 * to fetch from two pieces of state: requestRecords, an LRU of recent requests keyed by chapter id
 * plus "pre" or "mid", and chapterCaches, the merged entries per chapter. requestSatiDataReal
 * gathers chapter position, word count, time since the last request and an ad SDK bidding token.
 * It then records the request and subscribes to SatiInfoRequest. The callbacks merge the reply
 * through putChapterCache and clear the record and the call handles, and onDestroy disposes every
 * outstanding call and starts both maps over.
 */
package com.bytedance.novel.proguard;

import android.os.SystemClock;
import android.util.LruCache;

import com.bykv.vk.openvk.TTVfSdk;
import com.bykv.vk.openvk.VfSlot;
import com.bytedance.novel.data.NovelChapterData;
import com.bytedance.novel.data.item.NovelChapterDetailInfo;
import com.bytedance.novel.data.storage.ChapterDetailStorage;
import com.bytedance.novel.data.storage.SuperStorageKt;
import com.bytedance.novel.pangolin.commercialize.base.sati.request.SatiAdReqParams;
import com.bytedance.novel.pangolin.commercialize.base.sati.request.SatiInfoRequest;
import com.bytedance.novel.pangolin.commercialize.base.sati.request.SatiRspInfo;
import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdSdk;

import app.dialog.BaseManager;
import app.dialog.DefaultConstructorMarker;
import app.dialog.Intrinsics;
import app.dialog.Keep;
import app.dialog.StayTimeRecorder;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

@Keep
public final class SatiAdCacheManager extends BaseManager {

    public static final SatiAdCacheCompanion companion = new SatiAdCacheCompanion(null);
    /**
     * -1 means no previous request. The field is set only through setLastRequestTime and read as
     * wall-clock milliseconds when computing duration.
     */
    private long lastRequestTime = -1L;
    /**
     * The most recently started call; a callback clears it only if no newer call has replaced it.
     */
    private Disposable currentCall;
    /**
     * Each entry is removed by its own success or error callback.
     */
    private final List<Disposable> pendingCalls = new ArrayList<>();
    private HashMap<String, SatiChapterCache> chapterCaches = new HashMap<>();
    /**
     * Holds up to 1000 records; evicting an older key only lets a repeat request through sooner.
     */
    private LruCache<String, SatiRequestRecord> requestRecords = new LruCache<>(1000);


    /**
     * Looked up as a component of the client, not created here.
     */
    public static SatiAdCacheManager getManager(NovelClient2 client) {
        return companion.getManager(client);
    }

    public final void setLastRequestTime(long time) {
        this.lastRequestTime = time;
    }

    @Keep
    public static final class SatiAdCacheCompanion {
        private SatiAdCacheCompanion() {
        }

        public SatiAdCacheCompanion(DefaultConstructorMarker marker) {
            this();
        }

        public SatiAdCacheManager getManager(NovelClient2 client) {
            Intrinsics.checkParameterIsNotNull(client, "client");
            return client.getComponent(SatiAdCacheManager.class);
        }
    }

    public final void requestSatiData(String chapterId, String bookId, int adType,
                                      int adIndex, NovelClient2 client) {
        Intrinsics.checkParameterIsNotNull(chapterId, "chapterId");
        Intrinsics.checkParameterIsNotNull(bookId, "bookId");
        Intrinsics.checkParameterIsNotNull(client, "client");
        // adIndex 0 maps to the "pre" key and any other index to "mid". For example, chapter "c7"
        // with index 3 uses "c7mid", so all middle indexes of a chapter share one record.
        String key = adIndex == 0 ? chapterId + "pre" : chapterId + "mid";
        SatiRequestRecord curSatiRequestRecord = this.requestRecords.get(key);
        // A record from the last 30 seconds that covers this index suppresses the call; see
        // SatiRequestRecord.isRequestValid.
        if (null != curSatiRequestRecord
                && curSatiRequestRecord.isRequestValid(chapterId, adIndex)) {
            Logger2.INSTANCE.info("NovelSdk.ad.SatiAdCacheManager",
                    "requestSatiData ignore " + chapterId + " , " + adIndex);
            return;
        }


        SatiChapterCache cache = this.getChapterCache(chapterId);
        if (cache != null) {
            // maxIndex comes from the server's strategy index. With maxIndex 5, index 3 is
            // skipped, but index 5 is requested again.
            if (cache.getMaxIndex() > adIndex) {
                Logger2.INSTANCE.info("NovelSdk.ad.SatiAdCacheManager",
                        "there is the chapter " + chapterId + " cache,so ignore request");
            } else {
                Logger2.INSTANCE.info("NovelSdk.ad.SatiAdCacheManager",
                        "there is the chapter " + chapterId + " cache but need update,so request right now");
                this.requestSatiDataReal(chapterId, bookId, adType, adIndex, client);
            }
        } else {
            Logger2.INSTANCE.info("NovelSdk.ad.SatiAdCacheManager",
                    "there is no chapter " + chapterId + " index=" + adIndex + " cache ,so request right now");
            this.requestSatiDataReal(chapterId, bookId, adType, adIndex, client);
        }
    }

    private final void requestSatiDataReal(String chapterId, String bookId, int adType,
                                           int adIndex, NovelClient2 client) {
        // The AdManager built for this client supplies the pre and mid code ids and the slot
        // builders used for the bidding token.
        AdManager adManager = AdManager.Companion.create(client);

        BaseIndexProvider satiIndexProvider = client.getIndexProvider();
        Intrinsics.checkExpressionValueIsNotNull(satiIndexProvider, "client.indexProvider");
        int totalChapterNumber = satiIndexProvider.getCount();
        // The chapter's position in the client's index, sent alongside the total chapter count.
        int currentChapterNumber = client.getIndexProvider().indexOf(chapterId);
        NovelChapterDetailInfo info = SuperStorageKt
                .getStorageImpl(ChapterDetailStorage.class).getCache(chapterId);
        int wordNumber;
        NovelChapterData novelData;
        String wordNumberText;
        // Word count comes from the cached chapter detail; if the info, its data or the word
        // number is missing, 0 is used.
        if (info != null && (novelData = info.getNovelData()) != null
                && (wordNumberText = novelData.getWordNumber()) != null) {
            wordNumber = Integer.parseInt(wordNumberText);
        } else {
            wordNumber = 0;
        }

        int satiIdx = SatiManager.Companion.getInstance(client).getSatiIndex();
        int duration;
        // Seconds since lastRequestTime, truncated: 12,500 ms gives 12, and no previous request
        // gives 0.
        if (this.lastRequestTime <= 0L) {
            duration = 0;
        } else {
            duration = (int) ((float) (System.currentTimeMillis()
                    - this.lastRequestTime) / (float) 1000);
        }

        String biddingToken;
        // The token comes from whichever ad SDK AdUtils reports as available. Index 0 uses the pre
        // code id and any other index the mid code id, and both branches build the slot with count
        // 1.
        if (AdUtils.isAdSdkAvailable()) {
            VfSlot vfSlot;
            if (adIndex == 0) {
                vfSlot = adManager.buildVfAdSlot(adManager.getPreAdCodeId(), 1);
            } else {
                vfSlot = adManager.buildVfAdSlot(adManager.getMidAdCodeId(), 1);
            }

            biddingToken = TTVfSdk.getVfManager().getBiddingToken(vfSlot,
                    true, 5);
        } else {
            AdSlot adSlot;
            if (adIndex == 0) {
                adSlot = adManager.buildExpressAdSlot(adManager.getPreAdCodeId(), 1);
            } else {
                adSlot = adManager.buildExpressAdSlot(adManager.getMidAdCodeId(), 1);
            }
            biddingToken = TTAdSdk.getAdManager().getBiddingToken(adSlot,
                    true, 5);
        }

        // Without a token nothing is sent and no record is written, so the next call tries again.
        if (biddingToken != null) {
            int maxAdPos = 0;
            SatiChapterCache satiChapterCache = this.chapterCaches.get(chapterId);
            if (satiChapterCache != null) {
                // The highest ad position already cached for this chapter, or 0 if there is none,
                // goes into the request parameters.
                maxAdPos = satiChapterCache.getMaxAdPos();
            }
            StayTimeRecorder stayTimeRecorder = StayTimeRecorder.Companion.getInstance();
            SatiAdReqParams params = new SatiAdReqParams(biddingToken, adIndex, maxAdPos,
                    duration, stayTimeRecorder.getRecentStayTimes(30), adType, satiIdx,
                    totalChapterNumber, bookId, chapterId, wordNumber, currentChapterNumber);
            SatiInfoRequest request = new SatiInfoRequest();
            Logger2.INSTANCE.info("NovelSdk.ad.SatiAdCacheManager",
                    "requestSatiDataReal " + chapterId + ", " + adIndex + ", " + currentChapterNumber);
            // The record is written before subscribing, so a repeat call for the same key while
            // this one is in flight is ignored.
            final String finalKey = adIndex == 0 ? chapterId + "pre" : chapterId + "mid";
            this.requestRecords.put(finalKey, new SatiRequestRecord(chapterId, SystemClock.elapsedRealtime(),
                    adIndex));

            // Results arrive on the main thread. Every pending call is kept so that onDestroy can
            // dispose it.
            final Disposable[] holder = new Disposable[1];
            // The one-element array lets the callbacks refer to the Disposable, which subscribe
            // returns only after they are created.
            holder[0] = this.currentCall = request.asyncRun(params).observeOn(AndroidSchedulers.mainThread()).subscribe((Consumer) (new Consumer<SatiRspInfo>() {
                @Override
                public final void accept(SatiRspInfo info) {
                    // A non-zero code is only logged; the ad list and strategy index are still
                    // merged below.
                    if (info.getCode() != 0) {
                        Logger2.INSTANCE.error("NovelSdk.ad.SatiAdCacheManager", "request error:code=" + info.getCode() + " and " + info.getMsg());
                    } else {
                        Logger2.INSTANCE.info("NovelSdk.ad.SatiAdCacheManager", "request success " + info);
                    }

                    putChapterCache(chapterId, (List) info.getAdList(), info.getXsStrategyIndex());
                    // currentCall may already point to a newer request, so only this call's own
                    // handle is cleared.
                    if (currentCall == holder[0]) {
                        currentCall = null;
                    }
                    pendingCalls.remove(holder[0]);
                    // Removing the record lets the next requestSatiData for this key go straight
                    // to the cache checks.
                    requestRecords.remove(finalKey);
                }
            }), (Consumer) (new Consumer<Throwable>() {
                @Override
                public final void accept(Throwable error) {
                    Logger2.INSTANCE.error("NovelSdk.ad.SatiAdCacheManager", "request error:" + error.getMessage());
                    if (currentCall == holder[0]) {
                        currentCall = null;
                    }
                    pendingCalls.remove(holder[0]);
                    // A failure leaves the chapter cache untouched but still clears the record, so
                    // a later call retries.
                    requestRecords.remove(finalKey);
                }
            }));
            // The call is tracked until its callback removes it or onDestroy disposes it.
            this.pendingCalls.add(holder[0]);
        }
    }

    /**
     * Null when no reply has been merged for the chapter.
     */
    public final SatiChapterCache getChapterCache(String chapterId) {
        Intrinsics.checkParameterIsNotNull(chapterId, "chapterId");
        return this.chapterCaches.get(chapterId);
    }

    /**
     * Merges a reply into the chapter's cache, creating it on the first reply. maxIndex only ever
     * rises, and ads at positions already held are dropped.
     */
    public final void putChapterCache(String chapterId, List<? extends SatiAd> list,
                                      int xsStrategy) {
        Intrinsics.checkParameterIsNotNull(chapterId, "chapterId");
        Intrinsics.checkParameterIsNotNull(list, "adList");
        Logger2.INSTANCE.info("NovelSdk.ad.SatiAdCacheManager",
                "putSatiChapterCache " + chapterId + " index= " + xsStrategy);
        SatiChapterCache cache = this.chapterCaches.get(chapterId);
        if (cache != null) {
            cache.setMaxIndex(xsStrategy);
            cache.addAds(list);
        } else {
            cache = new SatiChapterCache(chapterId);
            cache.setMaxIndex(xsStrategy);
            cache.addAds(list);
            this.chapterCaches.put(chapterId, cache);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (this.currentCall != null) {
            Disposable call = this.currentCall;
            if (call == null) {
                Intrinsics.throwNpe();
            }
            if (!call.isDisposed()) {
                call = this.currentCall;
                if (call == null) {
                    Intrinsics.throwNpe();
                }
                call.dispose();
            }
        }
        // currentCall is normally also in this list, so each handle is checked with isDisposed
        // before disposing.
        for (Disposable pending : this.pendingCalls) {
            if (!pending.isDisposed()) {
                pending.dispose();
            }
        }
        this.pendingCalls.clear();
        // Fresh instances replace the old ones, so no cached ad or request record carries over.
        this.chapterCaches = new HashMap<>();
        requestRecords = new LruCache<>(1000);
    }

    @Override
    public void init() {
    }
}
