package com.lannevel.union.sdk.utils;

import com.lannevel.union.sdk.UnionBannerAd;
import com.lannevel.union.sdk.UnionDrawVideoAd;
import com.lannevel.union.sdk.UnionFeedAd;
import com.lannevel.union.sdk.UnionInteractionAd;
import com.lannevel.union.sdk.UnionRewardVideoAd;

import java.util.Comparator;

/**
 * Orders two ads of the same type by descending CPM, highest first. Mixed types, unparsable CPM
 * strings and NaN all compare as equal (0).
 */
public class ComparatorSort implements Comparator<Object> {

    @Override
    public int compare(Object o0, Object o1) {
        try {
            if (o0 instanceof UnionRewardVideoAd && (o1 instanceof UnionRewardVideoAd)) {
                // If either getCpm() fails to parse, the reward block is abandoned and the
                // comparison falls through to the other type checks, finally returning 0.
                double aCPM = Double.parseDouble(((UnionRewardVideoAd) o0).getCpm());
                double bCPM = Double.parseDouble(((UnionRewardVideoAd) o1).getCpm());
                //ADX流获取CPM
                try {
                    // For the adx and ctest sources, the ad info CPM replaces getCpm(). If that
                    // parse fails, the values already parsed are kept.
                    if ("adx".equals(((UnionRewardVideoAd) o0).source()) || "ctest".equals(((UnionRewardVideoAd) o0).source())) {
                        aCPM = Double.parseDouble(((UnionRewardVideoAd) o0).getAdInfo().getCpm());
                    }
                    if ("adx".equals(((UnionRewardVideoAd) o1).source()) || "ctest".equals(((UnionRewardVideoAd) o1).source())) {
                        bCPM = Double.parseDouble(((UnionRewardVideoAd) o1).getAdInfo().getCpm());
                    }
                } catch (Exception ignored) {
                }
                // Example: 12.5 against 8 returns -1, so the 12.5 ad sorts first.
                return aCPM > bCPM ? -1 : (aCPM < bCPM ? 1 : 0);
            }
        } catch (Exception ignored) {
        }
        try {
            if (o0 instanceof UnionBannerAd && o1 instanceof UnionBannerAd) {
                double aCPM = Double.parseDouble(((UnionBannerAd) o0).getCpm());
                double bCPM = Double.parseDouble(((UnionBannerAd) o1).getCpm());
                return aCPM > bCPM ? -1 : (aCPM < bCPM ? 1 : 0);
            }
        } catch (Exception ignored) {
        }
        try {
            if (o0 instanceof UnionDrawVideoAd && o1 instanceof UnionDrawVideoAd) {
                double aCPM = Double.parseDouble(((UnionDrawVideoAd) o0).getCpm());
                double bCPM = Double.parseDouble(((UnionDrawVideoAd) o1).getCpm());
                return aCPM > bCPM ? -1 : (aCPM < bCPM ? 1 : 0);
            }
        } catch (Exception ignored) {
        }
        try {
            if (o0 instanceof UnionInteractionAd && o1 instanceof UnionInteractionAd) {
                double aCPM = Double.parseDouble(((UnionInteractionAd) o0).getCpm());
                double bCPM = Double.parseDouble(((UnionInteractionAd) o1).getCpm());
                return aCPM > bCPM ? -1 : (aCPM < bCPM ? 1 : 0);
            }
        } catch (Exception ignored) {
        }
        try {
            if (o0 instanceof UnionFeedAd && o1 instanceof UnionFeedAd) {
                double aCPM = Double.parseDouble(((UnionFeedAd) o0).getCpm());
                double bCPM = Double.parseDouble(((UnionFeedAd) o1).getCpm());
                return aCPM > bCPM ? -1 : (aCPM < bCPM ? 1 : 0);
            }
        } catch (Exception ignored) {
        }
        return 0;
    }


}
