/*
 * Keeps per-type ad queues for a novel reader and hands ads out as pages ask for them. Subclasses
 * fill the pre, mid and end queues through the abstract load methods, which preLoadAd picks by
 * type tag. pollAd and pollEndAd then remove ads and move them into bounded holding lists, whose
 * oldest entries get destroyed. A chapter key map records which chapter positions have shown an
 * ad. A main-looper handler shows a timeout toast 15 seconds after startAdTimeout unless
 * cancelAdTimeout runs first. Free-ad state goes to an optional FreeAdMonitor, and onDestroy
 * destroys the ads in all five queues and lists.
 */
package com.bytedance.novel.proguard;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;

import com.bykv.vk.openvk.VfSlot;
import com.bytedance.novel.ad.AdConfig;
import com.bytedance.novel.data.NOVEL_FREE_STATUS;
import com.bytedance.novel.data.item.NovelChapterDetailInfo;
import com.bytedance.novel.reader.view.NovelReaderView;
import com.bytedance.sdk.openadsdk.AdSlot;

import app.dialog.BaseManager;
import app.dialog.NovelDocker;

import app.dialog.bzu;
import app.dialog.cdm;
import app.dialog.cdp;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedList;

import org.json.JSONArray;
import org.json.JSONObject;

@bzu
public abstract class AdManager extends BaseManager {
    /**
     * Static factory holder; create chooses which manager component a client uses.
     */
    public static final AdManagerCompanion Companion = new AdManagerCompanion(null);

    @bzu
    public static final class AdManagerCompanion {
        private AdManagerCompanion() {
        }

        /**
         * Delegates to the private constructor; the static Companion field passes null here.
         */
        public AdManagerCompanion(cdm marker) {
            this();
        }

        /**
         * When AdUtils.isAdSdkAvailable() is false, this returns the client's DefaultAdManager
         * component; otherwise it returns the NovelAdManager component, so callers get one of the
         * two concrete managers.
         */
        public final AdManager create(NovelClient2 client) {
            cdp.c(client, "client");
            if (!AdUtils.isAdSdkAvailable()) {
                return client.getComponent(DefaultAdManager.class);
            } else {
                return client.getComponent(NovelAdManager.class);
            }
        }

    }

    /**
     * The four code ids are read from the docker app info once, here, so later changes to that app
     * info are not seen by this manager.
     */
    public AdManager() {
        NovelDocker docker = NovelDocker.getInstance();
        cdp.a(docker, "Docker.getInstance()");
        this.preAdCodeId = docker.getAppInfo().getPreAdCodeId();
        NovelDocker docker2 = NovelDocker.getInstance();
        cdp.a(docker2, "Docker.getInstance()");
        this.midAdCodeId = docker2.getAppInfo().getMidAdCodeId();
        NovelDocker docker3 = NovelDocker.getInstance();
        cdp.a(docker3, "Docker.getInstance()");
        this.excitingAdCodeId = docker3.getAppInfo().getExcitingAdCodeId();
        NovelDocker docker4 = NovelDocker.getInstance();
        cdp.a(docker4, "Docker.getInstance()");
        this.bannerAdCodeId = docker4.getAppInfo().getBannerAdCodeId();

        this.midAdQueue = new LinkedList<>();
        this.preAdQueue = new LinkedList<>();
        this.cachedAds = new ArrayList<>();
        this.endAdQueue = new LinkedList<>();
        this.shownEndAds = new LinkedList<>();

        // The callback returns true for every message, so the Handler does not go on to its own
        // handleMessage; only what 101 has an effect.
        this.timeoutHandler = new Handler(Looper.getMainLooper(), new Handler.Callback() {
            @Override
            public boolean handleMessage(Message message) {
                // 101：获取广告超时
                if (message.what == 101) {
                    ToastHelper toastHelper = ToastHelper.INSTANCE;
                    Context context = getClient().getContext();
                    cdp.a(context, "client.context");
                    toastHelper.showToast(context, "获取广告超时");
                    // Clears any other pending timeout and turns the reader's loading indicator
                    // off, the same cleanup as a normal cancel.
                    cancelAdTimeout();
                }
                return true;
            }
        });
    }

    /**
     * Key and value are both "chapterId_index"; only the key's presence matters to isChapterShown.
     */
    private final HashMap<String, String> chapterAdKeys = new HashMap<>(); //保存广告展示过的章节id和章节索引号
    private long adTimeStamp = -1;
    private long lastAdTime = -1;
    private final String preAdCodeId;//章首广告cId
    private final String midAdCodeId;//章中广告cId
    private final String excitingAdCodeId;//激励视频广告cId
    private final String bannerAdCodeId;//banner广告cId
    private boolean adShowing;
    private FreeAdMonitor freeAdMonitor;
    private boolean bookAdFree = false;
    private LinkedList<CachedAd> shownEndAds;//章尾已经展示的广告
    private LinkedList<CachedAd> endAdQueue;//章尾广告
    private LinkedList<NovelAdData> midAdQueue;//章中广告
    private LinkedList<NovelAdData> preAdQueue;//章首广告
    /**
     * Read through getFreeAdTime; nothing in this class assigns it, so it stays 0.
     */
    private long freeAdTime;
    /**
     * pollAd trims this list before adding, so it holds at most 11 ads: at 10 it grows to 11, and
     * at 11 the oldest is destroyed and the new one added.
     */
    private ArrayList<NovelAdData> cachedAds; //已取出的章中、章首广告，销毁时统一释放
    private final Handler timeoutHandler;

    public final void setAdShowing(boolean newFlag) {
        this.adShowing = newFlag;
    }

    public final boolean isAdShowing() {
        return this.adShowing;
    }

    public final void setAdTimeStamp(long newTimestamp) {
        this.adTimeStamp = newTimestamp;
    }

    public final long getAdTimeStamp() {
        return this.adTimeStamp;
    }

    public final void setBookAdFree(boolean newFlag) {
        this.bookAdFree = newFlag;
    }

    public final boolean isBookAdFree() {
        return this.bookAdFree;
    }

    public final void setLastAdTime(long newTime) {
        this.lastAdTime = newTime;
    }

    public final long getLastAdTime() {
        return this.lastAdTime;
    }

    public final String getPreAdCodeId() {
        return this.preAdCodeId;
    }

    public final String getMidAdCodeId() {
        return this.midAdCodeId;
    }

    public final String getExcitingAdCodeId() {
        return this.excitingAdCodeId;
    }

    public final String getBannerAdCodeId() {
        return this.bannerAdCodeId;
    }

    public final void setFreeAdMonitor(FreeAdMonitor newMonitor) {
        this.freeAdMonitor = newMonitor;
    }

    public final LinkedList<NovelAdData> getMidAdQueue() {
        return this.midAdQueue;
    }

    public final LinkedList<NovelAdData> getPreAdQueue() {
        return this.preAdQueue;
    }

    public final LinkedList<CachedAd> getEndAdQueue() {
        return this.endAdQueue;
    }

    public final long getFreeAdTime() {
        return this.freeAdTime;
    }

    public abstract void loadAd(SatiAd satiAd, String str, AdLoadListener adLoadListener);

    public abstract void onAdDataReady(ReaderViewListener readerViewListener);

    public abstract void loadPreAd(int count);

    public abstract void loadEndAd(int count);

    public abstract void loadMidAd(int count);

    /**
     * Returns the size of the queue whose tag equals type; any other tag gives 0 rather than an
     * error.
     */
    public final int getAdCount(String type) {
        cdp.c(type, "type");
        if (cdp.a((Object) type, (Object) AdConfig.Companion.getMID_AD_TAG())) {
            return this.midAdQueue.size();
        } else if (cdp.a((Object) type, (Object) AdConfig.Companion.getPRE_AD_TAG())) {
            return this.preAdQueue.size();
        } else {
            return cdp.a((Object) type, (Object) AdConfig.Companion.getEND_AD_TAG()) ? this.endAdQueue.size() : 0;
        }
    }

    /**
     * Does nothing without a monitor, and the monitor itself ignores the call while its state is
     * 0.
     */
    public final void resumeFreeAdMonitor() {
        if (this.freeAdMonitor != null) {
            FreeAdMonitor freeAdMonitor2 = this.freeAdMonitor;
            if (freeAdMonitor2 != null) {
                freeAdMonitor2.resumeFreeAd();
            }
        }
    }

    public final void pauseFreeAdMonitor() {
        if (this.freeAdMonitor != null) {
            FreeAdMonitor freeAdMonitor2 = this.freeAdMonitor;
            if (freeAdMonitor2 != null) {
                freeAdMonitor2.pauseFreeAd();
            }
        }
    }

    /**
     * Call on the main thread path that begins an ad fetch, and pair it with cancelAdTimeout when
     * the ad arrives.
     */
    public final void startAdTimeout() {
        // Dropping any pending message first means a repeated call restarts the 15-second window
        // instead of queueing a second toast.
        this.timeoutHandler.removeMessages(101);
        // 15 秒内未取消则提示获取广告超时
        this.timeoutHandler.sendEmptyMessageDelayed(101, 15000);
        // The loading indicator is only toggled when the client's reader view is a
        // NovelReaderView; other views get the timer alone.
        NovelReaderView readerView = getClient().getReaderView() instanceof NovelReaderView ? (NovelReaderView) getClient().getReaderView() : null;
        if (readerView != null) {
            readerView.showAdLoading(true);
        }
    }

    /**
     * Removes the pending timeout and hides the loading indicator; safe to call when no timeout is
     * pending.
     */
    public final void cancelAdTimeout() {
        this.timeoutHandler.removeMessages(101);
        NovelReaderView readerView = getClient().getReaderView() instanceof NovelReaderView ? (NovelReaderView) getClient().getReaderView() : null;
        if (readerView != null) {
            readerView.showAdLoading(false);
        }
    }

    /**
     * Sends one "request_novel_display_ads" event. requestCount is reported as "request",
     * loadedCount as "get", success as success or fail, and type as ad_position. The event is
     * sent even if filling params throws. In that case it carries only the fields put before the
     * error.
     */
    public final void reportAdDisplay(int requestCount, int loadedCount, boolean success, String type) {
        JSONObject extra;
        cdp.c(type, "type");
        NovelClient2 client = getClient();
        // The config lookup tolerates a null client, and a null config leaves extra null so
        // parent_enterfrom gets no value.
        ClientConfig config = client != null ? client.getClientConfig() : null;
        if (config == null) {
            extra = null;
        } else {
            extra = config.getExtraJson();
        }
        JSONObject params = new JSONObject();
        String bookId = null;
        try {
            params.put("_event_v3", 1);
            params.put("nt", 4);
            NovelClient2 client2 = getClient();
            if (client2 != null) {
                BookInfoProvider provider = client2.getBookInfoProvider();
                if (provider != null) {
                    BookData bookData = provider.getBookData();
                    if (bookData != null) {
                        bookId = bookData.getBookId();
                    }
                }
            }
            // org.json drops a key whose put value is null, so with no book data the event has no
            // novel_id field; the same holds for parent_enterfrom below.
            params.put("novel_id", bookId);
            params.put("is_novel", 1);
            params.put("request", requestCount);
            params.put("parent_enterfrom", extra == null ? null : extra.optString("parent_enterfrom", ""));
            params.put("is_novel_reader", 1);
            params.put("result_message", "");
            params.put("genre", "0");
            params.put("platform", "1");
            params.put("result", success ? "success" : "fail");
            params.put("get", loadedCount);
            params.put("category_name", "novel_channel");
            params.put("ad_position", type);
            params.put("type", "show");
            params.put("creator_id", "2");
        } catch (Exception exception) {
            SdkLogger.INSTANCE.error("NovelSdk.ad.AdManager", "report error:" + exception);
        }
        getClient().selector(EventReporter.class).reportEventJson("request_novel_display_ads", params);
    }

    /**
     * Only logs when type matches none of the three tags, so an unknown tag loads nothing.
     */
    public final void preLoadAd(int count, String type) {
        cdp.c(type, "type");
        SdkLogger.INSTANCE.info("NovelSdk.ad.AdManager", type + " preLoadAd " + count);
        if (cdp.a((Object) type, (Object) AdConfig.Companion.getMID_AD_TAG())) {
            loadMidAd(count);
        } else if (cdp.a((Object) type, (Object) AdConfig.Companion.getPRE_AD_TAG())) {
            loadPreAd(count);
        } else if (cdp.a((Object) type, (Object) AdConfig.Companion.getEND_AD_TAG())) {
            loadEndAd(count);
        }
    }

    /**
     * Slot width is the screen width in dp minus 40: a screen that converts to 360 dp gives a 320
     * dp slot. User data is built with false, so content_request_type is included.
     */
    public AdSlot buildExpressAdSlot(String id, int count) {
        cdp.c(id, "id");
        DisplayUtils displayUtils = DisplayUtils.INSTANCE;
        Context context = getClient().getContext();
        cdp.a(context, "client.context");
        float width = displayUtils.pxToDp(context, displayUtils.getScreenWidth(context)) - 40.0f;
        AdSlot build = new AdSlot.Builder().setUserData(buildUserData(false)).setAdCount(count).setCodeId(id).setImageAcceptedSize(0, 0).setExpressViewAcceptedSize(width, 0.0f).build();
        cdp.a(build, "adSlot");
        return build;
    }

    /**
     * Same width rule and user data as buildExpressAdSlot, built for the VfSlot type instead of
     * AdSlot.
     */
    public VfSlot buildVfAdSlot(String id, int count) {
        cdp.c(id, "id");
        DisplayUtils displayUtils = DisplayUtils.INSTANCE;
        Context context = getClient().getContext();
        cdp.a(context, "client.context");
        float width = displayUtils.pxToDp(context, displayUtils.getScreenWidth(context)) - 40.0f;
        VfSlot build = new VfSlot.Builder().setAdCount(count).setUserData(buildUserData(false)).setCodeId(id).setImageAcceptedSize(0, 0).setExpressViewAcceptedSize(width, 0.0f).build();
        cdp.a(build, "adSlot");
        return build;
    }

    /**
     * Builds a JSON array of name/value objects. abtest_vids and content_did go in only when
     * non-empty, content_request_type "4" only when z is false, and the personal-ads object only
     * when inner SDK init is on and that object is non-null. With nothing else set and z false the
     * result is [{"name":"content_request_type","value":"4"}].
     */
    public final String buildUserData(boolean z) {
        String str;
        try {
            JSONArray userDataArray = new JSONArray();
            if (!TextUtils.isEmpty(ChannelInitializer.INSTANCE.getAbVids())) {
                JSONObject abtestObject = new JSONObject();
                abtestObject.put("name", "abtest_vids");
                abtestObject.put("value", ChannelInitializer.INSTANCE.getAbVids());
                userDataArray.put(abtestObject);
            }
            NovelDocker docker = NovelDocker.getInstance();
            cdp.a(docker, "Docker.getInstance()");
            if (!TextUtils.isEmpty(docker.getCommonConfig().getContentDid())) {
                JSONObject didObject = new JSONObject();
                didObject.put("name", "content_did");
                NovelDocker docker2 = NovelDocker.getInstance();
                cdp.a(docker2, "Docker.getInstance()");
                didObject.put("value", docker2.getCommonConfig().getContentDid());
                userDataArray.put(didObject);
            }
            if (!z) {
                JSONObject typeObject = new JSONObject();
                typeObject.put("name", "content_request_type");
                typeObject.put("value", "4");
                userDataArray.put(typeObject);
            }
            NovelDocker docker3 = NovelDocker.getInstance();
            cdp.a(docker3, "Docker.getInstance()");
            if (docker3.getAppInfo().getInitInnerOpenAdSdk()) {
                JSONObject adsTypeJson = PersonalAdsSwitch.instance.getAdsTypeJson();
                if (adsTypeJson != null) {
                    userDataArray.put(adsTypeJson);
                }
            }
            str = userDataArray.toString();
            cdp.a((Object) str, "userDataArray.toString()");
        } catch (Throwable th) {
            // Written as a throw so the method needs no return after the catch; sneakyThrow throws
            // the original exception before returning anything.
            throw AdManager.<RuntimeException>sneakyThrow(th);
        }
        return str;
    }

    // 不包装、原样抛出捕获到的异常
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }

    /**
     * Looks up the same "chapterId_index" key that markChapterShown stores: chapter "c1" at index
     * 2 checks "c1_2".
     */
    public final boolean isChapterShown(String chapterId, int i) {
        cdp.c(chapterId, "chapterId");
        if (this.chapterAdKeys.get(chapterId + "_" + i) != null) {
            return true;
        }
        return false;
    }

    /**
     * Returns false when the book's ad flag is empty or "0", or when its free status is
     * LIMIT_FREE, and true otherwise. It does not consult the free-ad monitor or bookAdFree.
     */
    public final boolean shouldShowAd(NovelChapterDetailInfo novelChapterDetailInfo) {
        cdp.c(novelChapterDetailInfo, "chapterInfo");
        if (TextUtils.isEmpty(novelChapterDetailInfo.getNovelData().getMIsAdBook()) || TextUtils.equals("0", novelChapterDetailInfo.getNovelData().getMIsAdBook())) {
            SdkLogger.INSTANCE.info("NovelSdk.ad.AdManager", "this book " + novelChapterDetailInfo.getGroupId() + " is not ad book:" + novelChapterDetailInfo.getNovelData().getMIsAdBook() + " so no ad");
            return false;
        } else if (novelChapterDetailInfo.getNovelData().getFreeStatus() != NOVEL_FREE_STATUS.LIMIT_FREE.getValue()) {
            return true;
        } else {
            SdkLogger.INSTANCE.info("NovelSdk.ad.AdManager", "this book " + novelChapterDetailInfo.getGroupId() + " is limit free so no ad");
            return false;
        }
    }

    /**
     * False when no monitor has been set.
     */
    public final boolean isFreeAdActive() {
        FreeAdMonitor monitor = this.freeAdMonitor;
        if (monitor != null) {
            return monitor.isFreeAdActive();
        }
        return false;
    }

    /**
     * Repeat marks for the same chapter and index overwrite one entry, so the map has no
     * duplicates.
     */
    public final void markChapterShown(String chapterId, int i) {
        cdp.c(chapterId, "chapterId");
        String key = chapterId + "_" + i;
        this.chapterAdKeys.put(key, key);
    }

    /**
     * The pending timeout is removed first so no toast can fire after the client is torn down.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        this.timeoutHandler.removeMessages(101);
        Iterator<NovelAdData> it = this.midAdQueue.iterator();
        while (it.hasNext()) {
            it.next().destroy();
        }
        Iterator<NovelAdData> it2 = this.preAdQueue.iterator();
        while (it2.hasNext()) {
            it2.next().destroy();
        }
        Iterator<NovelAdData> it3 = this.cachedAds.iterator();
        while (it3.hasNext()) {
            it3.next().destroy();
        }
        Iterator<CachedAd> it4 = this.endAdQueue.iterator();
        while (it4.hasNext()) {
            it4.next().destroy();
        }
        Iterator<CachedAd> it5 = this.shownEndAds.iterator();
        while (it5.hasNext()) {
            it5.next().destroy();
        }
        this.shownEndAds.clear();
        this.endAdQueue.clear();
        this.midAdQueue.clear();
        this.preAdQueue.clear();
        this.chapterAdKeys.clear();
        // Release is skipped when no monitor was set.
        if (this.freeAdMonitor != null) {
            this.freeAdMonitor.release();
        }
    }

    /**
     * Only the mid and pre tags poll a queue; any other tag, including the end tag, returns null,
     * and end ads are taken with pollEndAd. A returned ad is also kept in cachedAds, so this
     * manager destroys it later and the caller must not rely on it outliving that.
     */
    public final NovelAdData pollAd(String type) {
        cdp.c(type, "type");
        NovelAdData novelAdData = null;
        if (cdp.a((Object) type, (Object) AdConfig.Companion.getMID_AD_TAG())) {
            novelAdData = this.midAdQueue.poll();
        } else if (cdp.a((Object) type, (Object) AdConfig.Companion.getPRE_AD_TAG())) {
            novelAdData = this.preAdQueue.poll();
        }
        if (novelAdData != null) {
            // 超过 10 个时按时间排序，释放最早的一个
            if (this.cachedAds.size() > 10) {
                final Comparator instance = AdTimeComparator.instance;
                Collections.sort(this.cachedAds, instance);
                this.cachedAds.remove(0).destroy();
            }
            this.cachedAds.add(novelAdData);
        }
        return novelAdData;
    }

    /**
     * i goes to the monitor as seconds. The reader custom view, if any, is refreshed only after
     * the monitor has saved the new end time, so the refresh sees the active period.
     */
    public final void startFreeAd(int i) {
        NovelReaderCustomView customView;
        NovelReaderView readerView = ReaderViewHelper.getReaderView(getClient()) instanceof NovelReaderView ? (NovelReaderView) ReaderViewHelper.getReaderView(getClient()) : null;
        if (readerView != null) {
            customView = readerView.getReaderCustomView();
        } else {
            customView = null;
        }
        if (this.freeAdMonitor != null) {
            this.freeAdMonitor.startFreeAd(i);
        }
        if (customView != null) {
            customView.refresh();
        }
    }

    /**
     * Returns the stored end time, an elapsedRealtime value in milliseconds, not a remaining
     * duration; 0 when there is no monitor or no store.
     */
    public final long getFreeAdRemainingTime() {
        if (this.freeAdMonitor != null) {
            return this.freeAdMonitor.loadFreeAdTime();
        }
        return 0;
    }

    /**
     * Returns null on an empty queue. A returned ad moves into shownEndAds and is destroyed on the
     * third later pollEndAd: after A, B, C and D, adding D leaves four entries and A is destroyed.
     */
    public final CachedAd pollEndAd() {
        CachedAd cachedAd;
        if (this.endAdQueue.size() <= 0 || (cachedAd = this.endAdQueue.poll()) == null) {
            return null;
        }
        this.shownEndAds.add(cachedAd);
        // 已展示的章尾广告最多保留 3 个
        if (this.shownEndAds.size() > 3) {
            CachedAd poll = this.shownEndAds.poll();
            if (poll != null) {
                poll.destroy();
            }
        }
        return cachedAd;
    }
}
