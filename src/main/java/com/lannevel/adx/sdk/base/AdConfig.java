/*
 * Wraps one parsed ad configuration (AdSetting) and answers lookups against it, most of them keyed
 * by slot id. instance turns a JSON string into an AdConfig, or returns null when parsing fails or
 * the server code is not 1. Each getter walks getData().getAs(), checking for null at every level,
 * and falls back to a fixed default when a level or a matching entry is missing. Slot lookups use
 * two lists: getSl entries drive source choice, unit ids, timeouts and fetch counts, while getWf
 * entries hold the waterfall, bidding and cache settings. chooseAdSource draws one So entry at
 * random, weighted by its getWe value.
 */
package com.lannevel.adx.sdk.base;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.lannevel.adx.sdk.entity.AdSetting;
import com.lannevel.adx.sdk.entity.AdSetting.Data;
import com.lannevel.adx.sdk.entity.AdTypeInfo;
import com.lannevel.adx.sdk.entity.RfxEntity;
import com.lannevel.adx.sdk.tracker.LiquidAdTracker;
import com.lannevel.adx.sdk.tracker.report.util.SharedPreferencesHelper;

import java.util.ArrayList;
import java.util.List;

public class AdConfig {

    /**
     * Set once by the private constructor and never reassigned. Through instance it is always a
     * non-null model whose code was 1, yet every getter still guards against null data below it.
     */
    private AdSetting adSetting;

    private AdConfig(AdSetting adSetting) {
        this.adSetting = adSetting;
    }

    /**
     * Returns null in three cases: fromJson returns null, the code is not 1, or parsing throws.
     * The exception is printed and not rethrown, so callers must null-check the result.
     */
    public static AdConfig instance(String data) {
        try {
            Log.d("AdConfig", "线上数据解析开始");
            AdSetting model = AdSetting.fromJson(data);
            // The null test comes first so that getCode is never called on a missing model.
            if (model == null || model.getCode() != 1) {
                Log.e("AdConfig", "解析配置错误,服务器返回code不为1");
                return null;
            }
            return new AdConfig(model);
        } catch (Exception e) {
            Log.e("AdConfig", "线上数据解析错误,请检查数据格式是否正确:");
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Unlike the other boolean getters, this one defaults to true, so a config without an As block
     * leaves ads enabled.
     */
    public boolean isAdEnable() {
        if (null != adSetting && adSetting.getData() != null && adSetting.getData().getAs() != null)
            return adSetting.getData().getAs().isGe();
        return true;
    }

    /**
     * Needs both isLe and isFle to be true. It is false when either is false or when any level is
     * missing.
     */
    public boolean isLogoEnable() {
        return null != adSetting && adSetting.getData() != null && adSetting.getData().getAs() != null
                && adSetting.getData().getAs().isLe()
                &&adSetting.getData().getAs().isFle();
    }

    public boolean isUROIEnable() {
        if (null != adSetting && adSetting.getData() != null && adSetting.getData().getAs() != null)
            return adSetting.getData().getAs().isUroi();
        return false;
    }

    /**
     * Falls back to an empty string, not null, when As is missing. A present As may still hand
     * back null from getUai.
     */
    public String getUROIAppId() {
        if (null != adSetting && adSetting.getData() != null && adSetting.getData().getAs() != null)
            return adSetting.getData().getAs().getUai();
        return "";
    }

    public boolean isWaterfullEnable() {
        if (null != adSetting && adSetting.getData() != null && adSetting.getData().getAs() != null)
            return adSetting.getData().getAs().isIw();
        return false;
    }

    /**
     * Returns the getDt value of the first Wf entry whose sid matches. It returns 0 when the list
     * is missing or empty, or when no entry matches.
     */
    public int getRetryDelayTime(long slotId){
        int delayTime = 0;
        if (null != adSetting && adSetting.getData() != null && adSetting.getData().getAs() != null && adSetting.getData().getAs().getWf() != null && adSetting.getData().getAs().getWf().size() > 0) {
            for (int i = 0; i < adSetting.getData().getAs().getWf().size(); i++) {
                if (adSetting.getData().getAs().getWf().get(i).getSid() == slotId) {
                    delayTime = adSetting.getData().getAs().getWf().get(i).getDt();
                    break;
                }
            }
        }
        return delayTime;
    }

    public boolean isVivoEnable() {
        if (null != adSetting && adSetting.getData() != null && adSetting.getData().getAs() != null)
            return adSetting.getData().getAs().isIv();
        return false;
    }

    public boolean isClose() {
        if (null != adSetting && adSetting.getData() != null && adSetting.getData().getAs() != null)
            return adSetting.getData().getAs().isIc();
        return false;
    }

    public boolean isNeed_close() {
        if (null != adSetting && adSetting.getData() != null && adSetting.getData().getAs() != null)
            return adSetting.getData().getAs().isNeed_close();
        return false;
    }

    /**
     * Returns the getMt string. The fallback is the string "0", not null, so callers can compare
     * it without a null check.
     */
    public String getIs_tf() {
        if (null != adSetting && adSetting.getData() != null && adSetting.getData().getAs() != null)
            return adSetting.getData().getAs().getMt();
        return "0";
    }

    /**
     * A slot counts as enabled only when a matching Sl entry has a non-empty So list. A match with
     * an empty or null So list does not end the scan, so a later entry with the same sid can still
     * enable the slot.
     */
    public boolean isSlotEnable(long slotId) {

        if (null != adSetting && adSetting.getData() != null && adSetting.getData().getAs() != null) {
            List<Data.As.Sl> sls = adSetting.getData().getAs().getSl();
            if (null != sls) {
                for (int i = 0; i < sls.size(); i++) {
                    Data.As.Sl sl = sls.get(i);
                    if (sl.getSid() == slotId && sl.getSo() != null && sl.getSo().size() > 0) {
                        return true;
                    }
                }
            }
        }
        return false;
    }

    public String getComplainUrl() {
        if (null != adSetting && adSetting.getData() != null && adSetting.getData().getAs() != null)
            return adSetting.getData().getAs().getCpl();
        return "";
    }

    public boolean isAdShowReadTime() {
        if (null != adSetting && adSetting.getData() != null && adSetting.getData().getBase() != null)
            return adSetting.getData().getBase().isAd_show_read_time();
        return false;
    }

    /**
     * Returns null both when the config lacks As and when getFsp itself is null, so callers must
     * handle null.
     */
    public List<String> getFormSubmitPatterns() {
        return null != adSetting && adSetting.getData() != null && adSetting.getData().getAs() != null ? adSetting.getData().getAs().getFsp() : null;
    }

    /**
     * Collects the sids below 20 from the Sl list, in list order and keeping duplicates. For
     * example, sids 5, 25, 12 give [5, 12]. The result is never null and is empty when nothing
     * qualifies.
     */
    public List<Long> getFeedSlots() {
        List<Long> slotIds = new ArrayList<>();
        if (null != adSetting && adSetting.getData() != null && adSetting.getData().getAs() != null) {
            List<Data.As.Sl> sls = adSetting.getData().getAs().getSl();
            if (null != sls) {
                for (int i = 0; i < sls.size(); i++) {
                    Data.As.Sl sl = sls.get(i);
                    if (sl != null && sl.getSid() < 20)
                        slotIds.add(sl.getSid());
                }
            }
        }
        return slotIds;
    }

    /**
     * Returns 0 when As is missing.
     */
    public long getRewardClosableTime() {
        if (null != adSetting && adSetting.getData() != null && adSetting.getData().getAs() != null)
            return adSetting.getData().getAs().getRct();
        return 0;
    }

    /**
     * 获取广告位置
     *
     * @param slotId 广告位id
     * @return 广告位置
     */
    public int getSlotPosition(long slotId) {
        // The first Sl entry with a matching sid wins. When no entry matches, the result is 0.
        int position = 0;
        if (null != adSetting && adSetting.getData() != null && adSetting.getData().getAs() != null) {
            List<Data.As.Sl> sls = adSetting.getData().getAs().getSl();
            if (null != sls) {
                for (int i = 0; i < sls.size(); i++) {
                    Data.As.Sl sl = sls.get(i);
                    if (sl != null && sl.getSid() == slotId) {
                        position = sl.getPo();
                        break;
                    }
                }
            }
        }
        return position;
    }

    public long getSlotTimeout(long slotId) {
        // 3500 is used only when no Sl entry matches. A matching entry's getTo is returned as is,
        // even when it is 0.
        long timeout = 3500;
        if (null != adSetting && adSetting.getData() != null && adSetting.getData().getAs() != null) {
            List<Data.As.Sl> sls = adSetting.getData().getAs().getSl();
            if (null != sls) {
                for (int i = 0; i < sls.size(); i++) {
                    Data.As.Sl sl = sls.get(i);
                    if (sl != null && sl.getSid() == slotId) {
                        timeout = sl.getTo();
                        break;
                    }
                }
            }
        }
        return timeout;
    }

    /**
     * Has the same 3500 fallback as getSlotTimeout but reads the Wf list. A sid present in both
     * lists can give different values, depending on which method the caller uses.
     */
    public long getSlotTimeoutByWf(long slotId) {
        long timeout = 3500;
        if (null != adSetting && adSetting.getData() != null && adSetting.getData().getAs() != null) {
            List<Data.As.Wf> wfList = adSetting.getData().getAs().getWf();
            if (null != wfList) {
                for (int i = 0; i < wfList.size(); i++) {
                    Data.As.Wf wf = wfList.get(i);
                    if (wf != null && wf.getSid() == slotId) {
                        timeout = wf.getTo();
                        break;
                    }
                }
            }
        }
        return timeout;
    }

    public long getSlotWaitTime(long slotId) {
        // 5000 is returned when no Sl entry matches. A matching entry's getWt value is taken
        // unchanged.
        long waitTime = 5000;
        if (null != adSetting && adSetting.getData() != null && adSetting.getData().getAs() != null) {
            List<Data.As.Sl> sls = adSetting.getData().getAs().getSl();
            if (null != sls) {
                for (int i = 0; i < sls.size(); i++) {
                    Data.As.Sl sl = sls.get(i);
                    if (sl != null && sl.getSid() == slotId) {
                        waitTime = sl.getWt();
                        break;
                    }
                }
            }
        }
        return waitTime;
    }

    public long getSlotEffectiveTime(long slotId) {
        // Uses the same 5000 fallback and first-match rule as getSlotWaitTime, but reads getEt.
        long effectiveTime = 5000;
        if (null != adSetting && adSetting.getData() != null && adSetting.getData().getAs() != null) {
            List<Data.As.Sl> sls = adSetting.getData().getAs().getSl();
            if (null != sls) {
                for (int i = 0; i < sls.size(); i++) {
                    Data.As.Sl sl = sls.get(i);
                    if (sl != null && sl.getSid() == slotId) {
                        effectiveTime = sl.getEt();
                        break;
                    }
                }
            }
        }
        return effectiveTime;
    }

    /**
     * Weighted random pick: each non-null entry is chosen with probability getWe divided by the
     * sum of the weights. For example, with weights 2, 3, 5 the total is 10. If rand is 4.0,
     * subtracting 2 leaves 2, then subtracting 3 leaves -1, so index 1 is chosen. Null entries are
     * skipped in both the sum and the draw.
     */
    private static Data.As.Sl.So chooseAdSource(List<Data.As.Sl.So> soList) {
        Log.e("AdConfig","进入权重选择方法");
        if (soList == null || soList.size() == 0){
            Log.e("AdConfig", "权重:参数为空");
            return null;
        }
        Log.e("AdConfig","权重方法,当前选择选中的数据是:" + soList.toString());
        double totalWeight = 0;
        for (Data.As.Sl.So so : soList) {
            if (so != null)
                totalWeight += so.getWe();
        }
        // The total is raised to 1 when below 1. If all weights are 0, rand stays positive through
        // the loop unless it drew exactly 0, so the method normally returns null. If the weights
        // sum to 0.5, draws above 0.5 return null.
        if (totalWeight < 1)
            totalWeight = 1;

        double rand = Math.random() * totalWeight;
        int selected = -1;
        for (int i = 0; i < soList.size(); i++) {
            Data.As.Sl.So so = soList.get(i);
            if (so != null) {
                rand -= so.getWe();
                if (rand <= 0) {
                    selected = i;
                    break;
                }
            }
        }
        // Stays -1 when no entry brings rand down to zero or below. This covers the empty-weight
        // cases above and lists holding only null entries.
        if (selected == -1)
            return null;
        return soList.get(selected);
    }

    /**
     * Falls back to "tt". A matching Sl whose draw yields null does not stop the scan, so a later
     * Sl with the same sid gets its own draw. The draw is random, so repeated calls may return
     * different sources.
     */
    public String chooseAdSource(long slotId) {
        String source = "tt";
        if (null != adSetting && adSetting.getData() != null && adSetting.getData().getAs() != null) {
            List<Data.As.Sl> sls = adSetting.getData().getAs().getSl();
            if (null != sls) {
                for (int i = 0; i < sls.size(); i++) {
                    Data.As.Sl sl = sls.get(i);
                    if (sl != null && sl.getSid() == slotId) {
                        Data.As.Sl.So so = chooseAdSource(sl.getSo());
                        if (so != null) {
                            source = so.getId();
                            break;
                        }
                    }
                }
            }
        }
        Log.d("AdxManager", slotId + " 使用广告源 " + source);
        return source;
    }

    /**
     * Copies source, video ad type, unit id, st and screen type from the drawn So. Each call makes
     * a new random draw, so its result may not agree with an earlier chooseAdSource call for the
     * same slot.
     */
    public AdTypeInfo chooseAdTypeInfo(long slotId) {
        AdTypeInfo adTypeInfo = null;
        if (null != adSetting && adSetting.getData() != null && adSetting.getData().getAs() != null) {
            List<Data.As.Sl> sls = adSetting.getData().getAs().getSl();
            if (null != sls) {
                for (int i = 0; i < sls.size(); i++) {
                    Data.As.Sl sl = sls.get(i);
                    if (sl != null && sl.getSid() == slotId) {
                        Data.As.Sl.So so = chooseAdSource(sl.getSo());
                        if (so != null) {
                            adTypeInfo = new AdTypeInfo();
                            adTypeInfo.setSource(so.getId());
                            adTypeInfo.setVideoAdType(so.getVat());
                            adTypeInfo.setUnitId(so.getSi());
                            adTypeInfo.setSt(so.getSt());
                            adTypeInfo.setScreenType(so.getSct());
                            break;
                        }
                    }
                }
            }
        }
        // When nothing is drawn, the fallback has source "tt" and video ad type "rw", and every
        // other field is left unset.
        if (adTypeInfo == null) {
            adTypeInfo = new AdTypeInfo();
            adTypeInfo.setSource("tt");
            adTypeInfo.setVideoAdType("rw");
        }
        Log.d("AdxManager", slotId + " 使用广告源 " + adTypeInfo.getSource());
        return adTypeInfo;
    }

    public int getAdFetchCount(long slotId) {
        //从服务器获取广告请求次数
        //一次取多少广告,从服务器参数中获取
        int count = 1;
        // Only an So whose id equals "adx", ignoring case, sets the count, and its getFc value is
        // cast to int. The outer loop does not break, so a later Sl with the same sid overrides an
        // earlier one. The count stays 1 when no "adx" entry exists.
        if (null != adSetting && adSetting.getData() != null && adSetting.getData().getAs() != null) {
            List<Data.As.Sl> sls = adSetting.getData().getAs().getSl();
            if (null != sls) {
                for (int i = 0; i < sls.size(); i++) {
                    Data.As.Sl sl = sls.get(i);
                    if (sl != null && sl.getSid() == slotId) {
                        List<Data.As.Sl.So> soList = sl.getSo();
                        if (soList != null) {
                            for (int j = 0; j < soList.size(); j++) {
                                Data.As.Sl.So so = soList.get(j);
                                if (so != null && so.getId().equalsIgnoreCase("adx")) {
                                    count = (int) so.getFc();
                                    break;
                                }
                            }
                        }
                    }
                }
            }
        }
        return count;
    }

    /**
     * Within a matching Sl, takes the first So whose id equals source ignoring case, or whose id
     * is exactly "tts" while source is exactly "tt", whichever comes first. For example, with So
     * list [tts→A, tt→B] and source "tt", the result is A.
     */
    public String getAdUnitId(long slotId, String source) {
        String unitId = "";
        if (null != adSetting && adSetting.getData() != null && adSetting.getData().getAs() != null) {
            List<Data.As.Sl> sls = adSetting.getData().getAs().getSl();
            if (null != sls) {
                for (int i = 0; i < sls.size(); i++) {
                    Data.As.Sl sl = sls.get(i);
                    if (sl != null && sl.getSid() == slotId) {
                        List<Data.As.Sl.So> soList = sl.getSo();
                        if (soList != null) {
                            for (int j = 0; j < soList.size(); j++) {
                                Data.As.Sl.So so = soList.get(j);
                                if (so != null && so.getId().equalsIgnoreCase(source)) {
                                    unitId = so.getSi();
                                    break;
                                } else if (so != null && so.getId().equals("tts") && source.equals("tt")) {
                                    unitId = so.getSi();
                                    break;
                                }
                            }
                        }
                    }
                }
            }
        }

        // Covers both the "" fallback and a null getSi. The error is reported to LiquidAdTracker,
        // but the empty or null value is still returned to the caller.
        if (unitId == null || unitId.length() == 0)
            LiquidAdTracker.error(slotId,AdConstant.AdError.CONFIG_ERROR,source+"广告配置代码位为空");
        return unitId;
    }

    /**
     * Adds a video-type filter: an So matches when its getVat equals videoAdType ignoring case, or
     * when videoAdType is "rw" and getVat is empty or null. videoAdType must not be null, because
     * equalsIgnoreCase is called on it.
     */
    public String getAdUnitId(long slotId, String source, String videoAdType) {
        String unitId = "";
        if (null != adSetting && adSetting.getData() != null && adSetting.getData().getAs() != null) {
            List<Data.As.Sl> sls = adSetting.getData().getAs().getSl();
            if (null != sls) {
                for (int i = 0; i < sls.size(); i++) {
                    Data.As.Sl sl = sls.get(i);
                    if (sl != null && sl.getSid() == slotId) {
                        List<Data.As.Sl.So> soList = sl.getSo();
                        if (soList != null) {
                            for (int j = 0; j < soList.size(); j++) {
                                Data.As.Sl.So so = soList.get(j);
                                // Example: an So with id "gdt" and vat null matches a request for
                                // ("gdt", "rw") but not one for ("gdt", "fs").
                                if (so != null && so.getId().equalsIgnoreCase(source) && (videoAdType.equalsIgnoreCase(so.getVat()) || videoAdType.equalsIgnoreCase("rw") && TextUtils.isEmpty(so.getVat()))) {
                                    unitId = so.getSi();
                                    break;
                                } else if (so != null && so.getId().equals("tts") && source.equals("tt")) {
                                    unitId = so.getSi();
                                    break;
                                }
                            }
                        }
                    }
                }
            }
        }

        // Same reporting as the two-argument overload: an empty or null unit id is logged as
        // CONFIG_ERROR and still returned.
        if (unitId == null || unitId.length() == 0)
            LiquidAdTracker.error(slotId,AdConstant.AdError.CONFIG_ERROR,source+"广告配置代码位为空");
        return unitId;
    }

    /**
     * Starts from the defaults "__sdk__tt" and "__sdk__gdt". These are kept unfiltered when the
     * config has no backup list. A configured list replaces them, and then every entry containing
     * usedSdk as a substring is removed. For example, with [__sdk__tt, __sdk__gdt, __sdk__ks] and
     * "gdt", the result is [__sdk__tt, __sdk__ks]. A new list is built on each call.
     */
    public List<String> getBackupSdkList(String usedSdk) {
        List<String> backupList = new ArrayList<>();
        backupList.add("__sdk__tt");
        backupList.add("__sdk__gdt");
        if (null != adSetting && adSetting.getData() != null && adSetting.getData().getAs() != null) {
            if (adSetting.getData().getAs().getBackupSdks() != null && adSetting.getData().getAs().getBackupSdks().size() > 0) {
                backupList.clear();
                backupList.addAll(adSetting.getData().getAs().getBackupSdks());
                // Walks backwards so that removing index i does not shift the entries still to be
                // visited. A null usedSdk removes nothing.
                for (int i = backupList.size() - 1; i >= 0; i--) {
                    if (usedSdk != null && backupList.get(i).contains(usedSdk))
                        backupList.remove(i);
                }
            }
        }
        Log.d("AdxManager", "使用补余广告列表大小 " + backupList.size());
        return backupList;
    }

    /**
     * Returns null, not an empty list, when the config is missing or its list is empty. Otherwise
     * it returns a new ArrayList holding the configured entries.
     */
    public List<String> getNotSupportSdkList() {
        List<String> result = null;
        if (null != adSetting && adSetting.getData() != null && adSetting.getData().getAs() != null) {
            if (adSetting.getData().getAs().getNotSupportSdk() != null && adSetting.getData().getAs().getNotSupportSdk().size() > 0) {
                result = new ArrayList<>();
                result.addAll(adSetting.getData().getAs().getNotSupportSdk());
            }
        }
        Log.d("AdxManager", "不启动SDK列表大小 " + (result == null ? 0 : result.size()));
        return result;
    }

    /**
     * Returns the getSo list of the first Wf entry whose sid matches, or null when none does.
     */
    public List<Data.As.Wf.So> getWfSoList(long slotId) {
        List<Data.As.Wf.So> result = null;
        if (null != adSetting && adSetting.getData() != null && adSetting.getData().getAs() != null) {
            if (adSetting.getData().getAs().getWf() != null && adSetting.getData().getAs().getWf().size() > 0) {
                for (int i = 0; i < adSetting.getData().getAs().getWf().size(); i++) {
                    if (adSetting.getData().getAs().getWf().get(i).getSid() == slotId) {
                        result = adSetting.getData().getAs().getWf().get(i).getSo();
                        break;
                    }
                }
            }
        }
        return result;
    }

    /**
     * Same lookup as getWfSoList but returns getBso. getAvgCpm and getLowestCpm read only element
     * 0 of this list.
     */
    public List<Data.As.Wf.Bso> getBSoList(long slotId) {
        List<Data.As.Wf.Bso> result = null;
        if (null != adSetting && adSetting.getData() != null && adSetting.getData().getAs() != null) {
            if (adSetting.getData().getAs().getWf() != null && adSetting.getData().getAs().getWf().size() > 0) {
                for (int i = 0; i < adSetting.getData().getAs().getWf().size(); i++) {
                    if (adSetting.getData().getAs().getWf().get(i).getSid() == slotId) {
                        result = adSetting.getData().getAs().getWf().get(i).getBso();
                        break;
                    }
                }
            }
        }
        return result;
    }


    public int getWfSlotType(long slotId) {
        // Returns 0 when no Wf entry matches.
        int slotType = 0;
        if (null != adSetting && adSetting.getData() != null && adSetting.getData().getAs() != null) {
            if (adSetting.getData().getAs().getWf() != null && adSetting.getData().getAs().getWf().size() > 0) {
                for (int i = 0; i < adSetting.getData().getAs().getWf().size(); i++) {
                    if (adSetting.getData().getAs().getWf().get(i).getSid() == slotId) {
                        slotType = adSetting.getData().getAs().getWf().get(i).getSt();
                        break;
                    }
                }
            }
        }
        return slotType;
    }

    public int getWfReqCount(long slotId) {
        // Defaults to 1 request when the slot has no Wf entry. A matching entry's getRc value is
        // returned unchanged.
        int reqCount = 1;
        if (null != adSetting && adSetting.getData() != null && adSetting.getData().getAs() != null) {
            if (adSetting.getData().getAs().getWf() != null && adSetting.getData().getAs().getWf().size() > 0) {
                for (int i = 0; i < adSetting.getData().getAs().getWf().size(); i++) {
                    if (adSetting.getData().getAs().getWf().get(i).getSid() == slotId) {
                        reqCount = adSetting.getData().getAs().getWf().get(i).getRc();
                        break;
                    }
                }
            }
        }
        return reqCount;
    }

    public boolean getWfIsBd(long slotId) {
        // Returns false when no Wf entry matches.
        boolean isBd = false;
        if (null != adSetting && adSetting.getData() != null && adSetting.getData().getAs() != null) {
            if (adSetting.getData().getAs().getWf() != null && adSetting.getData().getAs().getWf().size() > 0) {
                for (int i = 0; i < adSetting.getData().getAs().getWf().size(); i++) {
                    if (adSetting.getData().getAs().getWf().get(i).getSid() == slotId) {
                        isBd = adSetting.getData().getAs().getWf().get(i).isBd();
                        break;
                    }
                }
            }
        }
        return isBd;
    }

    public boolean getWfIsBf(long slotId) {
        // Returns false when no Wf entry matches, following the same first-match rule as
        // getWfIsBd.
        boolean isBf = false;
        if (null != adSetting && adSetting.getData() != null && adSetting.getData().getAs() != null) {
            if (adSetting.getData().getAs().getWf() != null && adSetting.getData().getAs().getWf().size() > 0) {
                for (int i = 0; i < adSetting.getData().getAs().getWf().size(); i++) {
                    if (adSetting.getData().getAs().getWf().get(i).getSid() == slotId) {
                        isBf = adSetting.getData().getAs().getWf().get(i).isBf();
                        break;
                    }
                }
            }
        }
        return isBf;
    }

    public long getBiddingSlotId() {
        // Returns -1 only when As is missing. Otherwise getBsid is returned as stored.
        long slotId = -1;
        if (null != adSetting && adSetting.getData() != null && adSetting.getData().getAs() != null) {
            slotId = adSetting.getData().getAs().getBsid();
        }
        return slotId;
    }

    public int getPreAdIndex(long slotId) {
        // Returns -1 when no Wf entry matches, which is distinct from any stored index of 0 or
        // more.
        int preAdIndex = -1;
        if (null != adSetting && adSetting.getData() != null && adSetting.getData().getAs() != null) {
            if (adSetting.getData().getAs().getWf() != null && adSetting.getData().getAs().getWf().size() > 0) {
                for (int i = 0; i < adSetting.getData().getAs().getWf().size(); i++) {
                    if (adSetting.getData().getAs().getWf().get(i).getSid() == slotId) {
                        preAdIndex = adSetting.getData().getAs().getWf().get(i).getPi();
                        break;
                    }
                }
            }
        }
        return preAdIndex;
    }

    public int getPreAdCount(long slotId) {
        // Returns -1 when no Wf entry matches, as getPreAdIndex does.
        int preAdCount = -1;
        if (null != adSetting && adSetting.getData() != null && adSetting.getData().getAs() != null) {
            if (adSetting.getData().getAs().getWf() != null && adSetting.getData().getAs().getWf().size() > 0) {
                for (int i = 0; i < adSetting.getData().getAs().getWf().size(); i++) {
                    if (adSetting.getData().getAs().getWf().get(i).getSid() == slotId) {
                        preAdCount = adSetting.getData().getAs().getWf().get(i).getPc();
                        break;
                    }
                }
            }
        }
        return preAdCount;
    }

    public List<Long> getSlotIdBuff() {
        List<Long> slotIdBuff = null;
        if (null != adSetting && adSetting.getData() != null && adSetting.getData().getAs() != null) {
            // getSid_buff is returned only when the Wf list is non-empty. Without Wf entries the
            // result is null even if a sid_buff list is present.
            if (adSetting.getData().getAs().getWf() != null && adSetting.getData().getAs().getWf().size() > 0) {
                slotIdBuff = adSetting.getData().getAs().getSid_buff();
            }
        }
        return slotIdBuff;
    }

    public String getGDTMediaId() {
        // This and the three media-id getters below return null when As is missing, and otherwise
        // the stored value.
        String mediaId = null;
        if (null != adSetting && adSetting.getData() != null && adSetting.getData().getAs() != null) {
            mediaId = adSetting.getData().getAs().getGdt_m_id();
        }
        return mediaId;
    }

    public String getTTMediaId() {
        String mediaId = null;
        if (null != adSetting && adSetting.getData() != null && adSetting.getData().getAs() != null) {
            mediaId = adSetting.getData().getAs().getTt_m_id();
        }
        return mediaId;
    }

    public String getYMBMediaId() {
        String mediaId = null;
        if (null != adSetting && adSetting.getData() != null && adSetting.getData().getAs() != null) {
            mediaId = adSetting.getData().getAs().getYmb_m_id();
        }
        return mediaId;
    }

    public String getKSMediaId() {
        String mediaId = null;
        if (null != adSetting && adSetting.getData() != null && adSetting.getData().getAs() != null) {
            mediaId = adSetting.getData().getAs().getKs_m_id();
        }
        return mediaId;
    }

    /**
     * Static and independent of the parsed config: reads the value stored under key through
     * SharedPreferencesHelper. Returns null at once for a null context or an empty key.
     */
    public static String getMediaId(Context context, String key) {
        if (context == null || TextUtils.isEmpty(key))
            return null;
        SharedPreferencesHelper sharedPreferences = SharedPreferencesHelper.getInstance(context);
        return sharedPreferences.getString(key);
    }

    /**
     * Returns getSt from the first So whose id equals source ignoring case. Unlike getAdUnitId,
     * there is no "tts" alias. The result is 0 when nothing matches.
     */
    public int getSlotType(long slotId, String source) {
        int slotType = 0;
        if (null != adSetting && adSetting.getData() != null && adSetting.getData().getAs() != null) {
            List<Data.As.Sl> sls = adSetting.getData().getAs().getSl();
            if (null != sls) {
                for (int i = 0; i < sls.size(); i++) {
                    Data.As.Sl sl = sls.get(i);
                    if (sl != null && sl.getSid() == slotId) {
                        List<Data.As.Sl.So> soList = sl.getSo();
                        if (soList != null) {
                            for (int j = 0; j < soList.size(); j++) {
                                Data.As.Sl.So so = soList.get(j);
                                if (so != null && so.getId().equalsIgnoreCase(source)) {
                                    slotType = so.getSt();
                                    break;
                                }
                            }
                        }
                    }
                }
            }
        }
        return slotType;
    }

    public int getCacheSize(long slotId) {
        // Returns a cache size of 3 when no Wf entry matches.
        int cs = 3;
        if (null != adSetting && adSetting.getData() != null && adSetting.getData().getAs() != null) {
            if (adSetting.getData().getAs().getWf() != null && adSetting.getData().getAs().getWf().size() > 0) {
                for (int i = 0; i < adSetting.getData().getAs().getWf().size(); i++) {
                    if (adSetting.getData().getAs().getWf().get(i).getSid() == slotId) {
                        cs = adSetting.getData().getAs().getWf().get(i).getCs();
                        break;
                    }
                }
            }
        }
        return cs;
    }

    /**
     * 获取cpm平均价格
     */
    public double getAvgCpm(long slotId){
        // Parses getAvg from the first Bso of the matching Wf entry, so "12.5" gives 12.5. A null
        // or empty Bso list, or unparsable text, throws inside the try and is swallowed, leaving
        // 0.
        double avg = 0;
        try {
            if (null != adSetting && adSetting.getData() != null && adSetting.getData().getAs() != null) {
                if (adSetting.getData().getAs().getWf() != null && adSetting.getData().getAs().getWf().size() > 0) {
                    for (int i = 0; i < adSetting.getData().getAs().getWf().size(); i++) {
                        if (adSetting.getData().getAs().getWf().get(i).getSid() == slotId) {
                            avg = Double.parseDouble(adSetting.getData().getAs().getWf().get(i).getBso().get(0).getAvg());
                            break;
                        }
                    }
                }
            }
        }catch (Exception e) {

        }

        return avg;
    }

    /**
     * 获取cpm最低价格
     */
    public int getLowestCpm(long slotId) {
        // Uses Integer.parseInt, so "15" gives 15, while "12.5" throws NumberFormatException. That
        // exception is caught like any other failure, and the method returns 0.
        int lowestMoney = 0;
        try{
            if (null != adSetting && adSetting.getData() != null && adSetting.getData().getAs() != null) {
                if (adSetting.getData().getAs().getWf() != null && adSetting.getData().getAs().getWf().size() > 0) {
                    for (int i = 0; i < adSetting.getData().getAs().getWf().size(); i++) {
                        if (adSetting.getData().getAs().getWf().get(i).getSid() == slotId) {
                            lowestMoney = Integer.parseInt(adSetting.getData().getAs().getWf().get(i).getBso().get(0).getLmp());
                            break;
                        }

                    }
                }
            }
        }catch (Exception e ){

        }
        return lowestMoney;
    }

    public boolean isRetryConfig() {
        // Returns false when As is missing.
        boolean isRetry = false;
        if (null != adSetting && adSetting.getData() != null && adSetting.getData().getAs() != null) {
            isRetry = adSetting.getData().getAs().isIrc();
        }
        return isRetry;
    }

    public int getConfigDelayTime() {
        // Returns 0 when As is missing.
        int cdl = 0;
        if (null != adSetting && adSetting.getData() != null && adSetting.getData().getAs() != null) {
            cdl = adSetting.getData().getAs().getCdl();
        }
        return cdl;
    }

    public RfxEntity getRfxEntity(){
        // getRfx is read from Data, yet As must also be non-null. A config with Rfx but no As
        // returns null.
        RfxEntity rfxEntity = null;
        if (null != adSetting && adSetting.getData() != null && adSetting.getData().getAs() != null) {
            rfxEntity = adSetting.getData().getRfx();
        }
        return rfxEntity;
    }

}
