/*
 * Fetches ad bids from the ad server for feed, splash, draw-video and reward-video slots, wraps
 * them in ad objects and hands them to the caller's listener; it also loads the remote ad
 * configuration and tracks app installs that ads start. Each load method picks a dsp and a process
 * flag, reports the real slot, builds a request with createHttpRequest, and then, in the callback,
 * parses an AdItem, stamps each bid through setExtraInfo and reports fill or error to
 * LiquidAdTracker. Reward ads are cached by uuid, here or through AdxContentProvider when the tool
 * runs multi-process, and useRewardVideoAd takes each one out once. Static maps keep cached reward
 * ads and the package names that await an install.
 */
package com.lannevel.adx.sdk.ad;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Proxy;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import com.lannevel.adx.sdk.AdTool;
import com.lannevel.adx.sdk.LiquidAdSlot;
import com.lannevel.adx.sdk.LiquidDrawVideoAd;
import com.lannevel.adx.sdk.LiquidFeedAd;
import com.lannevel.adx.sdk.LiquidRewardVideoAd;
import com.lannevel.adx.sdk.LiquidSplashAd;
import com.lannevel.adx.sdk.ad.video.RewardVideoActivity;
import com.lannevel.adx.sdk.ad.video.RewardVideoLandscapeActivity;
import com.lannevel.adx.sdk.impl.FeedAdImpl;
import com.lannevel.adx.sdk.impl.RewardVideoAdImpl;
import com.lannevel.adx.sdk.base.AdConfig;
import com.lannevel.adx.sdk.base.AdConstant;
import com.lannevel.adx.sdk.base.AdInterface;
import com.lannevel.adx.sdk.base.AesParser;
import com.lannevel.adx.sdk.base.CtestInterface;
import com.lannevel.adx.sdk.base.HttpCallback;
import com.lannevel.adx.sdk.base.HttpHelper;
import com.lannevel.adx.sdk.component.AdxContentProvider;
import com.lannevel.adx.sdk.entity.AdItem;
import com.lannevel.adx.sdk.tracker.LiquidAdTracker;
import com.lannevel.adx.sdk.tracker.report.util.BLogger;
import com.lannevel.adx.sdk.tracker.report.util.SharedPreferencesHelper;
import com.lannevel.adx.sdk.utils.AdxVideoCacheUtils;
import com.lannevel.adx.sdk.utils.PackageUtils;
import com.lannevel.adx.sdk.utils.PreAdxVideo;

import app.dialog.AdConfigManager;
import app.dialog.DrawVideoAdWrapper;
import app.dialog.SplashAdWrapper;
import internal.VideoCacheTask;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;
import java.util.concurrent.ConcurrentHashMap;

import okhttp3.MediaType;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;
import retrofit2.Call;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AdxHelper {

    public static final String TAG = "AdxHelper";
    /**
     * Intent extra key under which showRewardVideoAd passes the reward ad's uuid to the player
     * activity.
     */
    public static final String AD_CACHE_INDEX = "ad_cache_index";
    public static final String KEY_SD_SLOD_ID = "sd_slot_id";
    public static final String KEY_REQ_FROM = "req_from";
    public static final String KEY_UNIT_ID = "unit_id";
    public static final String KEY_IS_PLUGIN = "isPlugin";
    public static final String KEY_WF = "isWf";
    public static final String KEY_DSP = "dsp";
    public static final String KEY_CPM = "cpm";
    public static final String AD_CACHE_COUNT = "ad_cache_count";
    /**
     * Intent extra key for the isForce flag that showRewardVideoAd passes to the player activity.
     */
    public static final String AD_IS_FORCE = "ad_is_force";
    public static final String GDT_M_ID = "gdt_m_id";
    public static final String TT_M_ID = "tt_m_id";
    public static final String KS_M_ID = "ks_m_id";
    public static final String YMB_M_ID = "ymb_m_id";
    /**
     * These three names serve as SharedPreferences keys read in loadAdConfig and also as the
     * parameter names sent in the config request.
     */
    public static final String agreement_time = "agreement_time";
    public static final String local_used_time = "local_used_time";
    public static final String launcher_count = "lc";
    public static final String is_wifi_proxy = "is_wifi_proxy";


    /**
     * Reward ads keyed by uuid, created on the first cacheRewardVideoAd call; until then it stays
     * null and useRewardVideoAd returns null.
     */
    private static Map<String, RewardVideoAdImpl> cacheRewardAds;
    /**
     * Maps a package name to its bid for installs started by the SDK. A WeakHashMap holds its keys
     * weakly, so an entry can disappear once no other strong reference to that package-name string
     * remains.
     */
    private static Map<String, AdItem.Bid> installedApks = new WeakHashMap<>();
    /**
     * Same shape, for installs begun from a click; installMarketFinish reads and clears it.
     */
    private static Map<String, AdItem.Bid> clickedApks = new WeakHashMap<>();
    public static boolean isDev = false;
    /**
     * When true, feed and draw-video errors deliver a one-item placeholder list through onLoad
     * instead of calling onError; the placeholder bid's ad system is AD_SDK_TT. Splash and reward
     * loads do not read this flag.
     */
    public static boolean forceBackup = true; //是否强制兜底

    /**
     * 加载信息流广告
     */
    public static void loadFeedAd(LiquidAdSlot slot, AdConfig adConfig, LiquidFeedAd.FeedAdListener listener) {
        // A null slot or config ends the call with error -1 before any request or tracking
        // happens.
        if (slot == null || adConfig == null) {
            listener.onError(-1, "信息流广告配置错误");
            return;
        }

        // The dsp comes from the call stack (see checkDSP). The process flag is 1 for plugin
        // slots, otherwise 0 in the app's main process and 1 in any other. Both values are sent
        // with the request and stamped on every bid.
        final String dsp = checkDSP();
        final int process;
        if (slot.isPlugin()) {
            process = 1;
        } else
            process = checkProcess(AdTool.getAdTool().getContext());

        BLogger.d(TAG, "请求Liquid信息流广告 dsp=" + dsp + " process=" + process);

        // Reports the slot actually requested before the network call, so the slot is counted even
        // if the request then fails.
        LiquidAdTracker.realSlot(slot, dsp);

        // req_from 0 marks a feed request, and the video flag is false, unlike the draw and reward
        // loads.
        createHttpRequest(slot, 0, false, process, dsp).enqueue(new HttpCallback() {

            @Override
            public void OnSucceed(String result) {
                // A body that is not JSON leaves jsonObject null, and AdItem.fromJson is handed
                // null. The response counts as a fill only when that call yields an item with code
                // 0.
                JSONObject jsonObject = null;
                try {
                    jsonObject = new JSONObject(result);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // Starts as the empty-response error and becomes 0 only when the response code is
                // 0 and the bid list is non-empty; an empty list falls through to the error branch
                // below.
                int code = AdConstant.AdError.SDK_RESP_NONE;
                AdItem adItem = AdItem.fromJson(jsonObject);
                if (adItem != null && adItem.getCode() == 0) {
                    List<AdItem.Bid> bidList = adItem.getBid();
                    if (bidList != null && bidList.size() > 0) {
                        code = 0;
                        List<LiquidFeedAd> feedAdList = new ArrayList<>();
                        // Every bid becomes one FeedAdImpl, so the listener gets as many ads as
                        // there are bids. SDK placeholder bids are passed on but not counted as a
                        // fill.
                        for (AdItem.Bid bid : bidList) {
                            setExtraInfo(bid, slot, adConfig, process, 0, dsp);
                            feedAdList.add(new FeedAdImpl(bid));
                            if (!AdUtils.isSdkAd(bid)) {
                                LiquidAdTracker.fill(bid);
                            }
                        }
                        if (listener != null)
                            listener.onLoad(feedAdList);
                    }
                }

                if (code != 0) {
                    BLogger.d(TAG, "请求Liquid信息流广告报错" + code);
                    LiquidAdTracker.error(slot.getSlotId(), code, "请求Liquid信息流广告报错");

                    if (listener != null) {
                        // With forceBackup on, the caller sees a successful load of one
                        // placeholder ad even though the error above is still tracked.
                        if (forceBackup) {
                            List<LiquidFeedAd> feedAdList = new ArrayList<>();
                            AdItem.Bid bid = new AdItem.Bid();
                            bid.setAdSystem(AdConstant.AD_SDK_TT);
                            feedAdList.add(new FeedAdImpl(bid));
                            listener.onLoad(feedAdList);
                        } else
                            listener.onError(code, "请求Liquid信息流广告报错");
                    }
                }
            }

            @Override
            public void OnFailed(int code, String result) {
                BLogger.d(TAG, "请求Liquid信息流广告报错" + code + " : " + result);
                // Transport failures are tracked as SDK_REQ_ERROR. The raw code appears only in
                // the message, and the code and body reach onError only when forceBackup is off.
                LiquidAdTracker.error(slot.getSlotId(), AdConstant.AdError.SDK_REQ_ERROR, "请求Liquid信息流广告报错: " + code);

                if (listener != null) {
                    if (forceBackup) {
                        List<LiquidFeedAd> feedAdList = new ArrayList<>();
                        AdItem.Bid bid = new AdItem.Bid();
                        bid.setAdSystem(AdConstant.AD_SDK_TT);
                        feedAdList.add(new FeedAdImpl(bid));
                        listener.onLoad(feedAdList);
                    } else
                        listener.onError(code, result);
                }
            }
        });
    }

    /**
     * 加载开屏广告
     */
    public static void loadSplashAd(LiquidAdSlot slot, AdConfig adConfig, LiquidSplashAd.SplashAdListener listener, long time) {
        // Same slot and config guard as loadFeedAd. The time argument is stored on the bid as its
        // slot wait time.
        if (slot == null || adConfig == null) {
            listener.onError(-1, "开屏广告配置错误");
            return;
        }
        final String dsp = checkDSP();
        final int process;
        if (slot.isPlugin()) {
            process = 1;
        } else
            process = checkProcess(AdTool.getAdTool().getContext());

        BLogger.d(TAG, "请求Liquid开屏广告 dsp=" + dsp + " process=" + process);

        LiquidAdTracker.realSlot(slot, dsp);

        // req_from 2 marks a splash request, sent without the video flag.
        createHttpRequest(slot, 2, false, process, dsp).enqueue(new HttpCallback() {

            @Override
            public void OnSucceed(String result) {
                JSONObject jsonObject = null;
                try {
                    jsonObject = new JSONObject(result);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                AdItem adItem = AdItem.fromJson(jsonObject);
                int code = AdConstant.AdError.SDK_RESP_NONE;
                if (adItem != null && adItem.getCode() == 0) {
                    List<AdItem.Bid> bidList = adItem.getBid();
                    if (bidList != null && bidList.size() > 0) {
                        code = 0;
                        // Only the first bid is used; any further bids in the list are ignored.
                        AdItem.Bid bid = bidList.get(0);
                        bid.setSlotWaitTime(time);
                        setExtraInfo(bid, slot, adConfig, process, 2, dsp);

                        // A valid bid that is not a placeholder is wrapped in a SplashAdWrapper
                        // and counted as a fill before onLoad. Because this sits inside the
                        // listener check, the fill is tracked only when a listener is present.
                        if (AdUtils.isVaild(bid) && !AdUtils.isSdkAd(bid)) {
                            BLogger.d(TAG, "当前数据不为空,且不是占位符:" + !AdUtils.isSdkAd(bid));
                            if (listener != null) {
                                SplashAdWrapper adWrapper = new SplashAdWrapper(bid);
                                LiquidAdTracker.fill(bid);
                                if (listener != null) {
                                    listener.onLoad(adWrapper);
                                }
                            }
                        } else if (AdUtils.isSdkAd(bid) && listener != null) {
                            listener.onError(-1, "Liquid开屏广告不支持占位符逻辑");
                            return;
                        } else if (!AdUtils.isSdkAd(bid)) {
                            code = AdConstant.AdError.SDK_RESP_NONE;
                        }
                    }
                }

                if (code != 0) {
                    BLogger.d(TAG, "请求Liquid开屏广告报错" + code);
                    LiquidAdTracker.error(slot.getSlotId(), code, "请求Liquid开屏广告报错");
                    if (listener != null) {
                        listener.onError(code, "请求Liquid开屏广告报错");
                    }
                }
            }

            @Override
            public void OnFailed(int code, String result) {
                BLogger.d(TAG, "请求Liquid开屏广告报错" + code + " : " + result);
                LiquidAdTracker.error(slot.getSlotId(), AdConstant.AdError.SDK_REQ_ERROR, "请求Liquid开屏广告报错: " + code);
                if (listener != null) {
                    listener.onError(code, result);
                }
            }
        });
    }

    /**
     * 加载视频流广告
     */
    public static void loadDrawVideoAd(LiquidAdSlot slot, AdConfig adConfig, LiquidDrawVideoAd.DrawVideoAdListener listener) {
        // Same slot and config guard as the other loaders, ending with -1 before any request.
        if (slot == null || adConfig == null) {
            listener.onError(-1, "视频流广告配置错误");
            return;
        }

        final String dsp = checkDSP();
        final int process;
        if (slot.isPlugin()) {
            process = 1;
        } else
            process = checkProcess(AdTool.getAdTool().getContext());

        BLogger.d(TAG, "请求Liquid视频流广告 dsp=" + dsp + " process=" + process);

        LiquidAdTracker.realSlot(slot, dsp);

        // req_from 3 with the video flag set, the same pair that loadRewardVideoAd sends.
        createHttpRequest(slot, 3, true, process, dsp).enqueue(new HttpCallback() {

            @Override
            public void OnSucceed(String result) {
                // Any exception in this block, including an unparseable body, is printed and then
                // reported like an empty response, with 60008.
                try {
                    JSONObject jsonObject = new JSONObject(result);
                    AdItem adItem = AdItem.fromJson(jsonObject);
                    int code = AdConstant.AdError.SDK_RESP_NONE;
                    if (adItem != null && adItem.getCode() == 0) {
                        List<AdItem.Bid> bidList = adItem.getBid();
                        if (bidList != null && bidList.size() > 0) {
                            code = 0;
                            List<LiquidDrawVideoAd> drawVideoAdList = new ArrayList<>();
                            // Each bid becomes a DrawVideoAdWrapper. Placeholder bids stay in the
                            // list but are not counted as fills.
                            for (AdItem.Bid bid : bidList) {
                                setExtraInfo(bid, slot, adConfig, process, 3, dsp);
                                drawVideoAdList.add(new DrawVideoAdWrapper(bid));
                                if (!AdUtils.isSdkAd(bid)) {
                                    LiquidAdTracker.fill(bid);
                                }
                                // For each valid bid, the first asset's video URL, if non-empty,
                                // is downloaded into the app cache's video_cache folder by a new
                                // thread. Three valid bids therefore start three threads, and
                                // onLoad does not wait for any of them.
                                if (AdUtils.isVaild(bid)) {
                                    File videoCacheDir = new File(AdTool.getAdTool().getContext().getCacheDir(), "video_cache");
                                    String videoUrl = bid.getAdmnative().getAssets().get(0).getVideoUrl();
                                    if (!TextUtils.isEmpty(videoUrl)) {
                                        new Thread(new VideoCacheTask(videoCacheDir, videoUrl)).start();
                                    }
                                }
                            }
                            if (listener != null)
                                listener.onLoad(drawVideoAdList);
                        }
                    }

                    // A non-zero code here means the response had no usable bids. The log and the
                    // tracker use the empty-response code whatever the server's own code was.
                    if (code != 0) {
                        BLogger.d(TAG, "请求Liquid视频流广告报错" + 60008);
                        LiquidAdTracker.error(slot.getSlotId(), AdConstant.AdError.SDK_RESP_NONE, "请求Liquid视频流广告报错");
                        onDrawVideoError(AdConstant.AdError.SDK_RESP_NONE);
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                    LiquidAdTracker.error(slot.getSlotId(), AdConstant.AdError.SDK_RESP_NONE, "请求Liquid视频流广告报错");
                    onDrawVideoError(AdConstant.AdError.SDK_RESP_NONE);
                }
            }

            /** The backup draw ad when forceBackup is on, else the error with this code. */
            private void onDrawVideoError(int code) {
                // Both the parse-failure path and OnFailed call this, so with forceBackup on a
                // network failure also ends in a placeholder load.
                if (listener != null) {
                    if (forceBackup) {
                        List<LiquidDrawVideoAd> drawVideoAdList = new ArrayList<>();
                        AdItem.Bid bid = new AdItem.Bid();
                        bid.setAdSystem(AdConstant.AD_SDK_TT);
                        drawVideoAdList.add(new DrawVideoAdWrapper(bid));
                        listener.onLoad(drawVideoAdList);
                    } else
                        listener.onError(code, "请求Liquid视频流广告报错");
                }
            }

            @Override
            public void OnFailed(int code, String result) {
                BLogger.d(TAG, "请求Liquid视频流广告报错" + code + " : " + result);
                LiquidAdTracker.error(slot.getSlotId(), AdConstant.AdError.SDK_REQ_ERROR, "请求Liquid视频流广告报错: " + code);
                onDrawVideoError(code);
            }
        });
    }

    /**
     * 加载激励视频广告
     */
    public static void loadRewardVideoAd(LiquidAdSlot slot, AdConfig adConfig, LiquidRewardVideoAd.RewardVideoAdListener listener, boolean isBuff) {
        // Same slot and config guard as the other loaders, ending with -1 before any request.
        if (slot == null || adConfig == null) {
            listener.onError(-1, "激励视频广告配置错误");
            return;
        }
        // A slot that names its own source overrides the stack-based dsp; a null or empty source
        // falls back to checkDSP.
        final String dsp = TextUtils.isEmpty(slot.getSource()) ? checkDSP() : slot.getSource();
        final int process;
        if (slot.isPlugin()) {
            process = 1;
        } else
            process = checkProcess(AdTool.getAdTool().getContext());

        BLogger.d(TAG, "请求Liquid激励视频广告 dsp=" + dsp + " process=" + process);
        LiquidAdTracker.realSlot(slot, dsp);

        createHttpRequest(slot, 3, true, process, dsp).enqueue(new HttpCallback() {

            @Override
            public void OnSucceed(String result) {
                JSONObject jsonObject = null;
                try {
                    jsonObject = new JSONObject(result);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                AdItem adItem = AdItem.fromJson(jsonObject);
                int code = AdConstant.AdError.SDK_RESP_NONE;
                if (adItem != null && adItem.getCode() == 0) {
                    List<AdItem.Bid> bidList = adItem.getBid();
                    if (bidList != null && bidList.size() > 0) {
                        BLogger.d(TAG, "Bid message :" + bidList.toString());
                        // Only the first bid is used. Slot values for ordering, pricing, validity,
                        // retries and the force flag are copied onto it, and then setExtraInfo
                        // adds the shared fields.
                        AdItem.Bid adDataItem = bidList.get(0);
                        adDataItem.setOrientation(slot.getOrientation());
                        adDataItem.setCpm(slot.getCpm());
                        adDataItem.setRpm(slot.getRpm());
                        adDataItem.setWf_sort(slot.getWf_sort());
                        adDataItem.setWf_switch(slot.getWf_switch());
                        adDataItem.setValid_time(slot.getValid_time());
                        // Response time is the milliseconds from the slot's start-fetch time to
                        // now. For example, a fetch started at 1000 and parsed at 1450 gives 450.
                        adDataItem.setRep_time(System.currentTimeMillis() - slot.getStartFetchTime());
                        adDataItem.setReq_count(slot.getReq_count());
                        adDataItem.setRty_cn(slot.getRty_cn());
                        adDataItem.setIs_force(slot.isIs_force());
                        setExtraInfo(adDataItem, slot, adConfig, process, 3, dsp);

                        BLogger.d(TAG, "adDataItem message :" + adDataItem.toString());

                        // A placeholder bid is handed to the listener together with the response's
                        // backup list, but it is neither cached nor counted as a fill.
                        if (AdUtils.isSdkAd(adDataItem)) {
                            code = 0;
                            BLogger.d(TAG, "is use ask");
                            if (listener != null) {
                                RewardVideoAdImpl adWrapper = new RewardVideoAdImpl();
                                adWrapper.bid = adDataItem;
                                adWrapper.backupList = adItem.getAdxBackupList();
                                listener.onLoad(adWrapper);
                            }
                        } else if (AdUtils.isVideoAd(adDataItem)) {
                            code = 0;
                            RewardVideoAdImpl adWrapper = new RewardVideoAdImpl();
                            adWrapper.bid = adDataItem;
                            adWrapper.backupList = adItem.getAdxBackupList();

                            // In multi-process mode the ad is put in a Bundle as Serializable and
                            // cached through AdxContentProvider at this app's provider URI.
                            // Otherwise it goes into this process's cacheRewardAds.
                            if (AdTool.getAdTool().supportMultiProcess()) {
                                Bundle bundle = new Bundle();
                                bundle.putSerializable("ad", adWrapper);
                                AdxContentProvider.call(AdTool.getAdTool().getContext().getContentResolver(),
                                        Uri.parse(getProviderUri(AdTool.getAdTool().getContext())),
                                        AdxContentProvider.METHOD.METHOD_CACHE_REWARD_VIDEO_AD,
                                        null,
                                        bundle);
                            } else
                                cacheRewardVideoAd(adWrapper);
                            LiquidAdTracker.fill(adDataItem);
                            // rep_time is carried on the bid into the fill report and set to zero
                            // right after it.
                            adDataItem.setRep_time(0);
                            if (listener != null) {
                                listener.onLoad(adWrapper);
                            }

                            // Preloads the first asset's video through the video cache proxy URL.
                            // This happens after the listener has already been told of the load.
                            String videoUrl = adDataItem.getAdmnative().getAssets().get(0).getVideoUrl();
                            PreAdxVideo.getInstance().preLoadUrl(AdxVideoCacheUtils.getProxy().getProxyUrl(videoUrl));
                        } else { //非视频广告
                            // Any bid that is neither a placeholder nor a video ad ends in
                            // SDK_VIDEO_ERROR.
                            code = AdConstant.AdError.SDK_VIDEO_ERROR;
                        }
                    }
                }

                if (code != 0) {
                    BLogger.d(TAG, "请求Liquid激励视频广告报错" + code);
                    // isBuff suppresses the error tracking but not the onError call, here and in
                    // OnFailed alike.
                    if (!isBuff)
                        LiquidAdTracker.error(slot.getSlotId(), code, "请求Liquid激励视频广告报错");
                    if (listener != null) {
                        listener.onError(code, "请求Liquid激励视频广告报错");
                    }
                }
            }

            @Override
            public void OnFailed(int code, String result) {
                BLogger.d(TAG, "请求Liquid激励视频广告报错" + code + " : " + result);
                if (!isBuff)
                    LiquidAdTracker.error(slot.getSlotId(), AdConstant.AdError.SDK_REQ_ERROR, "请求Liquid激励视频广告报错: " + code);
                if (listener != null) {
                    listener.onError(code, result);
                }
            }
        });
    }


    public static void showRewardVideoAd(Activity context, int orientation, String uuid, boolean isForce) {
        // Orientation 0 opens the landscape player and any other value opens RewardVideoActivity.
        // cacheRewardVideoAd stores ads under their getUuid(), and useRewardVideoAd takes one out
        // by such a key.
        Intent intent = new Intent(context, orientation == 0 ? RewardVideoLandscapeActivity.class : RewardVideoActivity.class);
        intent.putExtra(AD_CACHE_INDEX, uuid);
        intent.putExtra(AD_IS_FORCE, isForce);
        context.startActivity(intent);
    }


    public static void cacheRewardVideoAd(RewardVideoAdImpl adWrapper) {
        // The map is created lazily and a null adWrapper is ignored. A second ad with the same
        // uuid replaces the first.
        if (cacheRewardAds == null) {
            cacheRewardAds = new ConcurrentHashMap<>();
        }
        if (adWrapper != null)
            cacheRewardAds.put(adWrapper.getUuid(), adWrapper);
    }

    public static RewardVideoAdImpl useRewardVideoAd(String key) {
        // remove makes each cached ad usable once. A second call with the same key returns null,
        // as does any call made before the first cacheRewardVideoAd.
        return cacheRewardAds != null ? cacheRewardAds.remove(key) : null;
    }


    /**
     * Result of loadAdConfig. onSuccess carries the config's dnt flag and its sid_n and sid_f ids;
     * onFailed covers every other outcome.
     */
    public interface ConfigBack {
        void onSuccess(boolean go_adx, long rewardSlotId, long forcedSlotId);

        void onFailed();
    }


    public static void loadAdConfig(ConfigBack back) {
        // Config tracking states in this file: 0 when the request starts, 1 with the decoded body,
        // 2 when parsing fails or the slot list is empty, and -1 when the request itself fails.
        LiquidAdTracker.config(0, "");
        HashMap<String, String> map = new HashMap<>();
        // The stored ad count defaults to 0 and is sent as a string, like every value in this map.
        map.put(AD_CACHE_COUNT, String.valueOf(SharedPreferencesHelper.getInstance(AdTool.getAdTool().getContext()).getInteger(AdConstant.LIQUID_AD_COUNT, 0)));

        // Each media id is added only when non-empty, so the request carries only the ids this app
        // has set.
        String gdtAppid = AdConfig.getMediaId(AdTool.getAdTool().getContext(), "gdt");
        if (!TextUtils.isEmpty(gdtAppid)) {
            map.put(GDT_M_ID, gdtAppid);
        }
        String ttAppId = AdConfig.getMediaId(AdTool.getAdTool().getContext(), "tt");
        if (!TextUtils.isEmpty(ttAppId)) {
            map.put(TT_M_ID, ttAppId);
        }
        String ksAppId = AdConfig.getMediaId(AdTool.getAdTool().getContext(), "ks");
        if (!TextUtils.isEmpty(ksAppId)) {
            map.put(KS_M_ID, ksAppId);
        }

        String ymbAppId = AdConfig.getMediaId(AdTool.getAdTool().getContext(), "ymb");
        if (!TextUtils.isEmpty(ymbAppId)) {
            map.put(YMB_M_ID, ymbAppId);
        }

        // The agreement_time sent is the stored agreement value minus the stored used time, sent
        // as 0 when no used time is stored or the difference is not positive. For example, stored
        // 5000 and 2000 send 3000, while 2000 and 5000 send 0.
        long agreement_long = SharedPreferencesHelper.getInstance(AdTool.getAdTool().getContext()).getLong(agreement_time, 0);
        long local_used_time = SharedPreferencesHelper.getInstance(AdTool.getAdTool().getContext()).getLong(AdxHelper.local_used_time, 0);
        long agreemement_long_current = agreement_long - local_used_time;
        if (local_used_time == 0 || agreemement_long_current <= 0) {
            map.put(agreement_time, "0");
        } else {
            map.put(agreement_time, String.valueOf(agreemement_long_current));
        }
        // The used time is sent as the milliseconds elapsed since the stored timestamp, or 0 if
        // none was stored.
        if (local_used_time == 0) {
            map.put(AdxHelper.local_used_time, "0");
        } else {
            map.put(AdxHelper.local_used_time, "" + (System.currentTimeMillis() - local_used_time));
        }


        // The launch count defaults to 1, is sent as read, and is stored incremented. So the first
        // call sends 1 and saves 2, and the next sends 2 and saves 3.
        int launch_count = SharedPreferencesHelper.getInstance(AdTool.getAdTool().getContext()).getInteger(AdxHelper.launcher_count, 1);
        LiquidAdTracker.getOaid(launch_count);
        map.put(AdxHelper.launcher_count, String.valueOf(launch_count));
        SharedPreferencesHelper.getInstance(AdTool.getAdTool().getContext()).putInteger(AdxHelper.launcher_count, ++launch_count);
        map.put(AdxHelper.is_wifi_proxy, isWifiProxy(AdTool.getAdTool().getContext()) + "");

        // Debug builds add epc=1 to the config request.
        if (AdTool.getAdTool().isDebug()) {
            map.put("epc", "1");
        }

        Call<ResponseBody> apiCall = ((AdInterface) HttpHelper.getInstance().getHttpInterface(AdInterface.name)).getHxjsAdConfig(map);

        // A fixed list of package names switches to the getLiquidAdConfig endpoint; every other
        // app keeps getHxjsAdConfig. Both get the same parameter map.
        switch (AdTool.getAdTool().getContext().getPackageName()) {
            case "com.video.gs":
            case "com.video.qc":
            case "com.video.kd":
            case "com.video.yl":
            case "com.video.yy":
            case "com.video.xch":
            case "com.video.bsj":
            case "com.video.msss":
            case "com.melneza.livemall":
                apiCall = ((AdInterface) HttpHelper.getInstance().getHttpInterface(AdInterface.name)).getLiquidAdConfig(map);
                break;
        }
        initAdConfig(back, apiCall);
    }


    public static boolean isWifiProxy(Context context) {
        // On API 14 and later the JVM proxy system properties are read, and a missing port counts
        // as -1. Below that, the android.net.Proxy host and port are used.
        final boolean IS_ICS_OR_LATER = Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH;
        String proxyAddress;
        int proxyPort;
        try {
            if (IS_ICS_OR_LATER) {
                proxyAddress = System.getProperty("http.proxyHost");
                String portStr = System.getProperty("http.proxyPort");
                proxyPort = Integer.parseInt((portStr != null ? portStr : "-1"));
            } else {
                proxyAddress = Proxy.getHost(context);
                proxyPort = Proxy.getPort(context);
            }
        } catch (Exception e) {
            proxyAddress = "";
            proxyPort = -1;
        }
        // True only when a host is set and the port is not -1. For example, a host with port 8888
        // gives true, and a host with no port gives false.
        boolean ret = !(TextUtils.isEmpty(proxyAddress) || proxyPort == -1);
        Log.d(TAG, "isWifiProxy:" + ret);
        return ret;
    }

    private static void initAdConfig(ConfigBack back, Call<ResponseBody> apiCall) {
        apiCall.enqueue(new HttpCallback() {
            @Override
            public void OnSucceed(String result) {
                if (AdTool.getAdTool().isDebug()) {
                    Toast.makeText(AdTool.getAdTool().getContext(), "config 接口请求成功", Toast.LENGTH_LONG).show();
                }
                try {
                    JSONObject response = new JSONObject(result);

                    // The raw body, still encrypted if it was, is saved before any parsing, so it
                    // is stored even when the parsing below fails.
                    SharedPreferencesHelper.getInstance(AdTool.getAdTool().getContext()).putString(AdConstant.LIQUID_AD_CONFIG, result);
                    // 加密的配置先解密再解析
                    if (response.optInt("ecp") == 1) {
                        // The decrypted data replaces the encrypted string and ecp is set to 0, so
                        // from here on result is plain JSON holding only code, data and ecp.
                        JSONObject jsonObject = new JSONObject();
                        JSONObject data = new JSONObject(AesParser.decrypt(response.optString("data")));
                        jsonObject.put("code", response.optInt("code"));
                        jsonObject.put("data", data);
                        jsonObject.put("ecp", 0);
                        result = jsonObject.toString();
                    }
                    LiquidAdTracker.config(1, result);
                    response = new JSONObject(result);
                    int code = response.optInt("code");
                    // Only code 1 counts as success. The data is parsed again from its string
                    // form, and its "as" object holds the settings; a missing "as" makes the next
                    // line throw, which the catch reports as state 2 plus onFailed.
                    if (code == 1) {
                        String jsonString = response.optString("data");
                        JSONObject object = new JSONObject(jsonString);
                        object = object.optJSONObject("as");

                        JSONArray sl = object.optJSONArray("sl");
                        // An absent or empty sl array counts as no usable configuration and ends
                        // in state 2 and onFailed.
                        if (sl != null && sl.length() > 0) {
                            //更新线上配置
                            AdConfigManager adConfigManager = AdConfigManager.getInstance();
                            if (AdTool.getAdTool().getContext() != null) {
                                Log.d("AdxManager", "更新线上配置");
                                if (!TextUtils.isEmpty(result)) {
                                    Log.d("AdxManager", "获取配置: 线上配置不为null,开始解析");
                                    // The whole result, not only "as", is given to
                                    // AdConfig.instance, and the parsed config is then applied
                                    // through AdConfigManager.
                                    adConfigManager.adConfig = AdConfig.instance(result);
                                    AdConfigManager.applyAdConfig(adConfigManager.adConfig);
                                }
                            }

                            if (back != null) {
                                // dnt defaults to false, and both slot ids default to 0 when
                                // absent.
                                boolean go_adx = object.optBoolean("dnt", false);
                                long sid_n = object.optLong("sid_n");
                                long sid_f = object.optLong("sid_f");
                                Log.e("AesUtils", "decrypt sid_f:" + sid_f);
                                back.onSuccess(go_adx, sid_n, sid_f);
                            }
                        } else {
                            LiquidAdTracker.config(2, result);
                            if (back != null) {
                                back.onFailed();
                            }
                        }
                    } else {
                        // A code other than 1 fails without any further config tracking call.
                        if (back != null) {
                            back.onFailed();
                        }
                    }
                } catch (Exception e) {
                    Log.d("AesUtils", "parser error:" + e.getMessage());
                    LiquidAdTracker.config(2, result);
                    if (back != null) {
                        back.onFailed();
                    }
                }
            }

            @Override
            public void OnFailed(int code, String result) {
                // Request failures are tracked as state -1 with the raw body before the callback
                // is told.
                LiquidAdTracker.config(-1, result);
                Log.e(TAG, "初始化config接口请求失败,code = " + code + " , result = " + result);
                if (AdTool.getAdTool().isDebug()) {
                    Toast.makeText(AdTool.getAdTool().getContext(), "config 接口请求失败", Toast.LENGTH_LONG).show();
                }
                if (back != null) {
                    back.onFailed();
                }
            }
        });
    }

    private static void setExtraInfo(AdItem.Bid bid, LiquidAdSlot slot, AdConfig adConfig, int process, int scene, String dsp) {
        // Called once per bid before it is wrapped, so every ad object carries the slot id,
        // process flag, scene (the req_from value), dsp, and the config's effective time for that
        // slot.
        bid.setSlotId(slot.getSlotId());
        bid.setProcess(process);
        bid.setUnit_id(slot.getUnitId());
        bid.setScene(scene);
        bid.setDsp(dsp);
        bid.setAppInfo(slot.getAppInfo());
        bid.setWebInfo(slot.getWebInfo());
        bid.setAdShowReadTime(adConfig.isAdShowReadTime());
        bid.setComplainUrl(adConfig.getComplainUrl());
        bid.setEffectiveTime(adConfig.getSlotEffectiveTime(slot.getSlotId()));
        bid.setFormSubmitPatterns(adConfig.getFormSubmitPatterns());
        bid.setWf_sort(slot.getWf_sort());
        bid.setCache_time(slot.getCache_time());
    }

    private static Call<ResponseBody> createHttpRequest(LiquidAdSlot slot, int req_from, boolean isVideo, int process, String dsp) {

        // Waterfall mode is on only when the slot has a non-empty waterfall list in
        // AdConfigManager and waterfall is enabled globally.
        boolean isWf = false;

        if (slot != null) {
            List<?> soItemList = AdConfigManager.getInstance().getWfSoList(slot.getSlotId());
            if (soItemList != null && soItemList.size() > 0) {
                if (AdConfigManager.getInstance().isWaterfullEnable()) {
                    isWf = true;
                }
            }
        }

        BLogger.d("UAD_LOG", "isWf=" + (isWf ? 1 : 0));
        // The JSON body and the query map repeat the same slot id, waterfall flag, req_from,
        // process and dsp.
        RequestBody body = RequestBody.create(MediaType.parse("application/json;charset=utf-8"),
                HttpHelper.generateRequestBody(slot.getSlotId(), isWf ? 1 : 0, req_from, isVideo, process, dsp));

        HashMap<String, String> httpMap = new HashMap<>();
        httpMap.put(KEY_SD_SLOD_ID, String.valueOf(slot.getSlotId()));
        httpMap.put(KEY_REQ_FROM, String.valueOf(req_from));
        // The process flag, 1 for plugin slots or non-main processes, is sent under the isPlugin
        // key.
        httpMap.put(KEY_IS_PLUGIN, String.valueOf(process));
        httpMap.put(KEY_DSP, dsp);
        httpMap.put(KEY_WF, String.valueOf(isWf ? 1 : 0));
        httpMap.put(KEY_CPM, slot.getRpm());
        httpMap.put(KEY_UNIT_ID, slot.getUnitId());

        Call<ResponseBody> call;
        // There are four endpoints: debug or production, each split on whether dsp is "ctest".
        // checkDSP yields only "adx" or "ymb", so among these loaders "ctest" can come only from a
        // reward slot's source.
        if (AdTool.getAdTool().isDebug()) {
            if ("ctest".equals(dsp)) {
                call = ((CtestInterface) HttpHelper.getInstance().getHttpInterface(CtestInterface.name))
                        .getCtestPromotionDev(body, httpMap);
            } else {
                BLogger.d(TAG, "测试环境");
                call = ((CtestInterface) HttpHelper.getInstance().getHttpInterface(CtestInterface.name))
                        .getAdPromotionTest(body, httpMap);
            }
        } else {
            BLogger.d(TAG, "生产环境");
            if ("ctest".equals(dsp)) {
                call = ((CtestInterface) HttpHelper.getInstance().getHttpInterface(CtestInterface.name))
                        .getCtestPromotion(body, httpMap);
            } else {
                call = ((CtestInterface) HttpHelper.getInstance().getHttpInterface(CtestInterface.name))
                        .getAdPromotion(body, httpMap);
            }
        }

        return call;
    }

    public static String getProviderUri(Context context) {
        // Builds a content URI from the package name followed by ".AdxContentProvider". A null
        // context gives an empty string.
        return context != null ? String.format("content://%1$s.AdxContentProvider", context.getPackageName()) : "";
    }

    private static int checkProcess(Context context) {
        //0 主进程 1 其他进程
        try {
            if (context != null) {
                String packageName = context.getPackageName();
                // The main process is named after the package, so any other process name returns
                // 1. A null context or an exception gives 0.
                String processName = PackageUtils.getProcessName(android.os.Process.myPid());
                if (!packageName.equals(processName)) {
                    return 1;
                }
            }
        } catch (Exception e) {
            return 0;
        }
        return 0;
    }

    private static String checkDSP() {
        String dsp = "adx";
        try {
            // Walks every frame of the current call stack. If any class name contains the fixed
            // marker, dsp becomes "ymb"; otherwise, and on any exception, it stays "adx".
            StackTraceElement[] stackTraceElements = Thread.currentThread().getStackTrace();
            if (stackTraceElements != null) {
                for (int i = 0; i < stackTraceElements.length; i++) {
                    String className = stackTraceElements[i].getClassName();
                    if (className != null && className.contains("TGSDKADLiquid")) {
                        dsp = "ymb";
                        break;
                    }
                }
            }
        } catch (Exception e) {
            dsp = "adx";
        }
        BLogger.d(TAG, "自售广告请求参数 dsp = " + dsp);
        return dsp;
    }


    public static void registerInstallingApp(String pkn, AdItem.Bid bid) {
        // Empty package names and null bids are ignored, and a repeated package name replaces the
        // earlier bid.
        if (!TextUtils.isEmpty(pkn) && bid != null) {
            if (installedApks == null)
                installedApks = new WeakHashMap<>();

            BLogger.d(TAG, "添加进安装监听队列 " + pkn);
            installedApks.put(pkn, bid);
        }
    }

    public static void registerClickingApp(String pkn, AdItem.Bid bid) {
        if (!TextUtils.isEmpty(pkn) && bid != null) {
            if (clickedApks == null)
                clickedApks = new WeakHashMap<>();

            BLogger.d(TAG, "添加进点击安装监听队列 " + pkn);
            clickedApks.put(pkn, bid);
        }
    }

    //安装完成
    public static boolean installFinish(Context context, String pkn) {
        // Returns true whenever any install is pending, even if pkn is not among them. The matched
        // bid is removed, reported as installed with "0", and its app is launched in a new task
        // unless the bid is silent.
        if (installedApks != null && installedApks.size() > 0) {
            AdItem.Bid bid = installedApks.remove(pkn);
            if (bid != null) {
                BLogger.d(TAG, "开始上报自售广告安装埋点");
                boolean isSilence = bid.isSilence();
                LiquidAdTracker.installed(bid, true, "0");
                if (!isSilence) {
                    // getLaunchIntentForPackage returns null for a package with no launcher
                    // activity, and then nothing is started.
                    Intent launchIntent = context.getPackageManager().getLaunchIntentForPackage(pkn);
                    if (launchIntent != null) {
                        launchIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        context.startActivity(launchIntent);
                    }
                }
            }
            return true;
        }
        return false;
    }

    public static void installMarketFinish(Context context, String pkn, boolean removeAll) {
        // removeAll drops every pending click install without reporting any. Otherwise the
        // matching bid is reported with "1" and launched the same way as in installFinish.
        if (removeAll) {
            if (clickedApks != null) {
                clickedApks.clear();
            }
        } else if (clickedApks != null && clickedApks.size() > 0) {
            AdItem.Bid bid = clickedApks.remove(pkn);
            if (bid != null) {
                BLogger.d(TAG, "开始上报自售广告安装埋点");
                boolean isSilence = bid.isSilence();
                LiquidAdTracker.installed(bid, true, "1");
                if (!isSilence) {
                    Intent launchIntent = context.getPackageManager().getLaunchIntentForPackage(pkn);
                    if (launchIntent != null) {
                        launchIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        context.startActivity(launchIntent);
                    }
                }
            }
        }
    }
}
