package com.lannevel.union.sdk.utils;

import android.util.Log;

import com.lannevel.adx.sdk.AdTool;
import com.lannevel.adx.sdk.tracker.report.util.BLogger;
import com.lannevel.union.sdk.UnionAdSlot;
import com.lannevel.union.sdk.UnionRewardVideoAd;

import app.dialog.AdBuffCache;
import app.dialog.AdBuffRecycler;

import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * Checks the per-slot ad caches in AdBuffCache. Most checks also prune them: invalid entries go to
 * AdBuffRecycler.recycleAd and are removed from the list, so calling a check changes the shared
 * cache.
 */
public class AdBuffUtils {

    //开屏-判断缓存中是否已经存在对应广告位的缓存广告
    public static boolean hasSplashBuff(UnionAdSlot adSlot) {
        // Returns true when at least one cached entry is valid. The whole list is always scanned,
        // so every invalid entry is recycled even after a valid one has been found.
        boolean hasBuff = false;
        // An absent key, a null list or an empty list all return false. An empty list is left
        // under its key.
        if (AdBuffCache.splashBuffs.size() > 0 && AdBuffCache.splashBuffs.containsKey(adSlot.getSlotId()) && AdBuffCache.splashBuffs.get(adSlot.getSlotId()) != null && AdBuffCache.splashBuffs.get(adSlot.getSlotId()).size() > 0) {
            for (int i = 0; i < AdBuffCache.splashBuffs.get(adSlot.getSlotId()).size(); i++) {
                if (!AdBuffCache.splashBuffs.get(adSlot.getSlotId()).get(i).isValid()){
                    //如果不可用直接清除该缓存对象
                    AdBuffRecycler.recycleAd(AdBuffCache.splashBuffs.get(adSlot.getSlotId()).get(i));
                    AdBuffCache.splashBuffs.get(adSlot.getSlotId()).remove(i);
                    // Stepping back after remove keeps the index on the entry that shifted into
                    // this place. For [bad, bad, ok], both bad entries are removed and ok is then
                    // found at index 0. Without the step back the second bad entry would be
                    // skipped.
                    i--;
                }else{
                    hasBuff = true;
                }
            }
        }
        return hasBuff;
    }

    //插屏-判断缓存中是否已经存在对应广告位的缓存广告
    public static boolean hasInteractionAdBuff(UnionAdSlot adSlot) {
        boolean hasBuff = false;
        if (AdBuffCache.interactionBuffs.size() > 0 && AdBuffCache.interactionBuffs.containsKey(adSlot.getSlotId()) && AdBuffCache.interactionBuffs.get(adSlot.getSlotId()) != null && AdBuffCache.interactionBuffs.get(adSlot.getSlotId()).size() > 0) {
            for (int i = 0; i < AdBuffCache.interactionBuffs.get(adSlot.getSlotId()).size(); i++) {
                if (!AdBuffCache.interactionBuffs.get(adSlot.getSlotId()).get(i).isValid()) {
                    //如果不可用直接清除该缓存对象
                    AdBuffRecycler.recycleAd(AdBuffCache.interactionBuffs.get(adSlot.getSlotId()).get(i));
                    AdBuffCache.interactionBuffs.get(adSlot.getSlotId()).remove(i);
                    i--;
                } else {
                    hasBuff = true;
                }
            }
        }
        return hasBuff;
    }

    //draw信息流-判断缓存中是否已经存在对应广告位的缓存广告
    public static boolean hasDrawAdBuff(UnionAdSlot adSlot) {
        boolean hasBuff = false;
        if (AdBuffCache.drawBuffs.size() > 0 && AdBuffCache.drawBuffs.containsKey(adSlot.getSlotId()) && AdBuffCache.drawBuffs.get(adSlot.getSlotId()) != null && AdBuffCache.drawBuffs.get(adSlot.getSlotId()).size() > 0) {
            for (int i = 0; i < AdBuffCache.drawBuffs.get(adSlot.getSlotId()).size(); i++) {
                if (!AdBuffCache.drawBuffs.get(adSlot.getSlotId()).get(i).isValid()) {
                    //如果不可用直接清除该缓存对象
                    AdBuffRecycler.recycleAd(AdBuffCache.drawBuffs.get(adSlot.getSlotId()).get(i));
                    AdBuffCache.drawBuffs.get(adSlot.getSlotId()).remove(i);
                    i--;
                } else {
                    hasBuff = true;
                }
            }
        }
        return hasBuff;
    }

    //激励视频-判断缓存中是否已经存在对应广告位的缓存广告
    public static boolean hasRewardBuff(UnionAdSlot adSlot) {
        boolean hasBuff = false;
        if (AdBuffCache.rewardBuffs.size() > 0 && AdBuffCache.rewardBuffs.containsKey(adSlot.getSlotId()) && AdBuffCache.rewardBuffs.get(adSlot.getSlotId()) != null && AdBuffCache.rewardBuffs.get(adSlot.getSlotId()).size() > 0) {
            for (int i = 0; i < AdBuffCache.rewardBuffs.get(adSlot.getSlotId()).size(); i++) {
                if (!AdBuffCache.rewardBuffs.get(adSlot.getSlotId()).get(i).isValid()) {
                    //如果不可用直接清除该缓存对象
                    AdBuffRecycler.recycleAd(AdBuffCache.rewardBuffs.get(adSlot.getSlotId()).get(i));
                    AdBuffCache.rewardBuffs.get(adSlot.getSlotId()).remove(i);
                    i--;
                } else {
                    hasBuff = true;
                }
            }
        }
        return hasBuff;
    }

    //横幅-判断缓存中是否已经存在对应广告位的缓存广告
    public static boolean hasBannerBuff(UnionAdSlot adSlot) {
        boolean hasBuff = false;
        // Banner entries are only counted, never validated or recycled, so a stale ad still
        // returns true.
        if (AdBuffCache.bannerBuffs.size() > 0 && AdBuffCache.bannerBuffs.containsKey(adSlot.getSlotId()) && AdBuffCache.bannerBuffs.get(adSlot.getSlotId()) != null && AdBuffCache.bannerBuffs.get(adSlot.getSlotId()).size() > 0) {
            hasBuff = true;
        }
        return hasBuff;
    }

    //全屏-判断缓存中是否已经存在对应广告位的缓存广告
    public static boolean hasFullBuff(UnionAdSlot adSlot) {
        boolean hasBuff = false;
        // Only the first entry is validated. If it is invalid, that entry is recycled and the
        // whole slot key is removed, including any later entries, which are not passed to the
        // recycler.
        if (AdBuffCache.fullBuffs.size() > 0 && AdBuffCache.fullBuffs.containsKey(adSlot.getSlotId()) && AdBuffCache.fullBuffs.get(adSlot.getSlotId()) != null && AdBuffCache.fullBuffs.get(adSlot.getSlotId()).size() > 0) {
            if (AdBuffCache.fullBuffs.get(adSlot.getSlotId()).get(0).isValid()) {
                hasBuff = true;
            } else {
                //如果不可用直接清除该缓存对象
                AdBuffRecycler.recycleAd(AdBuffCache.fullBuffs.get(adSlot.getSlotId()).get(0));
                AdBuffCache.fullBuffs.remove(adSlot.getSlotId());
            }
        }
        return hasBuff;
    }

    //信息流-判断缓存中是否已经存在对应广告位的缓存广告
    public static boolean hasFeedBuff(UnionAdSlot adSlot) {
        boolean hasBuff = false;
        if (AdBuffCache.feedBuffs.size() > 0 && AdBuffCache.feedBuffs.containsKey(adSlot.getSlotId()) && AdBuffCache.feedBuffs.get(adSlot.getSlotId()) != null && AdBuffCache.feedBuffs.get(adSlot.getSlotId()).size() > 0) {
            // Like banners, feed entries are only counted, not validated.
            hasBuff = true;
        }
        return hasBuff;
    }

    //第三方插屏竞价-判断缓存中是否已经存在对应广告的缓存广告
    public static boolean hasThridBiddingInteractionAdBuff(long slotId) {
        boolean hasBuff = false;
        // Keyed by a raw slot id rather than an ad slot. The pruning rule matches the slot-based
        // checks.
        if (AdBuffCache.thirdBiddingInteractionBuffs.size() > 0 && AdBuffCache.thirdBiddingInteractionBuffs.containsKey(slotId) && AdBuffCache.thirdBiddingInteractionBuffs.get(slotId) != null && AdBuffCache.thirdBiddingInteractionBuffs.get(slotId).size() > 0) {
            for (int i = 0; i < AdBuffCache.thirdBiddingInteractionBuffs.get(slotId).size(); i++) {
                if (!AdBuffCache.thirdBiddingInteractionBuffs.get(slotId).get(i).isValid()) {
                    //如果不可用直接清除该缓存对象
                    AdBuffRecycler.recycleAd(AdBuffCache.thirdBiddingInteractionBuffs.get(slotId).get(i));
                    AdBuffCache.thirdBiddingInteractionBuffs.get(slotId).remove(i);
                    i--;
                } else {
                    hasBuff = true;
                }
            }
        }
        return hasBuff;
    }

    //第三方激励视频竞价-判断缓存中是否已经存在对应广告的缓存广告
    public static boolean hasThridBiddingRewardBuff(long slotId) {
        boolean hasBuff = false;
        if (AdBuffCache.thirdBiddingRewardBuffs.size() > 0 && AdBuffCache.thirdBiddingRewardBuffs.containsKey(slotId) && AdBuffCache.thirdBiddingRewardBuffs.get(slotId) != null && AdBuffCache.thirdBiddingRewardBuffs.get(slotId).size() > 0) {
            for (int i = 0; i < AdBuffCache.thirdBiddingRewardBuffs.get(slotId).size(); i++) {
                if (!AdBuffCache.thirdBiddingRewardBuffs.get(slotId).get(i).isValid()) {
                    //如果不可用直接清除该缓存对象
                    AdBuffRecycler.recycleAd(AdBuffCache.thirdBiddingRewardBuffs.get(slotId).get(i));
                    AdBuffCache.thirdBiddingRewardBuffs.get(slotId).remove(i);
                    i--;
                } else {
                    hasBuff = true;
                }
            }
        }
        return hasBuff;
    }

    //竞价瀑布流-判断缓存中是否已经存在对应广告位的缓存全屏视频
    public static boolean hasBiddingFullBuff() {
        //竞价流广告位
        long slotId = AdTool.getAdTool().getAdxManager().getBiddingSlotId();
        // A negative bidding slot id returns false without touching the cache.
        if (slotId<0) {
            return false;
        }
        boolean hasBuff = false;
        // Same first-entry rule as hasFullBuff: an invalid head removes the whole slot.
        if (AdBuffCache.fullBuffs.size() > 0 && AdBuffCache.fullBuffs.containsKey(slotId) && AdBuffCache.fullBuffs.get(slotId) != null && AdBuffCache.fullBuffs.get(slotId).size() > 0) {
            if (AdBuffCache.fullBuffs.get(slotId).get(0).isValid()) {
                BLogger.d("UAD_LOG","竞价瀑布流存在缓存全屏视频");
                hasBuff = true;
            } else {
                //如果不可用直接清除该缓存对象
                AdBuffRecycler.recycleAd(AdBuffCache.fullBuffs.get(slotId).get(0));
                AdBuffCache.fullBuffs.remove(slotId);
            }
        }
        return hasBuff;
    }

    //竞价瀑布流-判断缓存中是否已经存在对应广告位的缓存激励视频
    public static boolean hasBiddingRewardBuff() {
        //竞价流广告位
        long slotId = AdTool.getAdTool().getAdxManager().getBiddingSlotId();
        if (slotId<0) {
            return false;
        }
        boolean hasBuff = false;
        if (AdBuffCache.rewardBuffs.size() > 0 && AdBuffCache.rewardBuffs.containsKey(slotId) && AdBuffCache.rewardBuffs.get(slotId) != null && AdBuffCache.rewardBuffs.get(slotId).size() > 0) {
            for (int i = 0; i < AdBuffCache.rewardBuffs.get(slotId).size(); i++) {
                if (!AdBuffCache.rewardBuffs.get(slotId).get(i).isValid()) {
                    //如果不可用直接清除该缓存对象
                    AdBuffRecycler.recycleAd(AdBuffCache.rewardBuffs.get(slotId).get(i));
                    AdBuffCache.rewardBuffs.get(slotId).remove(i);
                    i--;
                } else {
                    hasBuff = true;
                }
            }
        }
        if (hasBuff){
            BLogger.d("UAD_LOG","竞价瀑布流存在缓存激励视频");
        }
        return hasBuff;
    }

    //激励视频-判断缓存中是否已经存在对应广告位的缓存广告,通过adPosId
    public static boolean hasRewardBuff(String adPosId) {
        // Scans every slot's reward list for an ad whose adPosId matches and whose waterfall id
        // passes wfIsBf. Entries are not validated or pruned here. Any exception, such as a null
        // adPosId, is logged and the result found so far is returned; with a null adPosId that is
        // false.
        boolean hasBuff = false;
        try {
            if (AdBuffCache.rewardBuffs.size() > 0) {
                Iterator<Map.Entry<Long, List<UnionRewardVideoAd>>> iterator = AdBuffCache.rewardBuffs.entrySet().iterator();
                while (iterator.hasNext()) {
                    Map.Entry<Long, List<UnionRewardVideoAd>> entry = iterator.next();
                    if (entry.getValue() != null && entry.getValue().size() > 0) {
                        for (int j = 0; j < entry.getValue().size(); j++) {
                            if (adPosId.equals(entry.getValue().get(j).getAdInfo().getAdPosId()) && AdTool.getAdTool().getAdxManager().wfIsBf(entry.getValue().get(j).getAdInfo().getWfId())) {
                                hasBuff = true;
                            }
                        }
                    }
                }
            }
        } catch (Exception e) {
            Log.e("UAD", "hasBuff error:" + e.getMessage());
        }
        if (hasBuff) {
            BLogger.d("UAD_LOG",adPosId + "广告位已经存在缓存");
        }
        return hasBuff;
    }

}
