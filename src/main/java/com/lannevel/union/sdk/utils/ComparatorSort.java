package com.lannevel.union.sdk.utils;

import com.lannevel.union.sdk.UnionBannerAd;
import com.lannevel.union.sdk.UnionDrawVideoAd;
import com.lannevel.union.sdk.UnionFeedAd;
import com.lannevel.union.sdk.UnionInteractionAd;
import com.lannevel.union.sdk.UnionRewardVideoAd;

import java.util.Comparator;

/**
 * Orders two ads of the same type by descending CPM, highest first. Mixed types compare as equal
 * (0); unparsable CPM strings and NaN count as the lowest CPM and sort last.
 */
public class ComparatorSort implements Comparator<Object> {

    @Override
    public int compare(Object o0, Object o1) {
        try {
            if (o0 instanceof UnionRewardVideoAd && (o1 instanceof UnionRewardVideoAd)) {
                // An unparsable or NaN getCpm() counts as the lowest CPM, so that ad sorts last.
                double aCPM = parseCpm(((UnionRewardVideoAd) o0).getCpm(), Double.NEGATIVE_INFINITY);
                double bCPM = parseCpm(((UnionRewardVideoAd) o1).getCpm(), Double.NEGATIVE_INFINITY);
                //ADX流获取CPM
                try {
                    // For the adx and ctest sources, the ad info CPM replaces getCpm(). If that
                    // parse fails, the values already parsed are kept.
                    if ("adx".equals(((UnionRewardVideoAd) o0).source()) || "ctest".equals(((UnionRewardVideoAd) o0).source())) {
                        aCPM = parseCpm(((UnionRewardVideoAd) o0).getAdInfo().getCpm(), aCPM);
                    }
                } catch (Exception ignored) {
                }
                try {
                    if ("adx".equals(((UnionRewardVideoAd) o1).source()) || "ctest".equals(((UnionRewardVideoAd) o1).source())) {
                        bCPM = parseCpm(((UnionRewardVideoAd) o1).getAdInfo().getCpm(), bCPM);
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
                double aCPM = parseCpm(((UnionBannerAd) o0).getCpm(), Double.NEGATIVE_INFINITY);
                double bCPM = parseCpm(((UnionBannerAd) o1).getCpm(), Double.NEGATIVE_INFINITY);
                return aCPM > bCPM ? -1 : (aCPM < bCPM ? 1 : 0);
            }
        } catch (Exception ignored) {
        }
        try {
            if (o0 instanceof UnionDrawVideoAd && o1 instanceof UnionDrawVideoAd) {
                double aCPM = parseCpm(((UnionDrawVideoAd) o0).getCpm(), Double.NEGATIVE_INFINITY);
                double bCPM = parseCpm(((UnionDrawVideoAd) o1).getCpm(), Double.NEGATIVE_INFINITY);
                return aCPM > bCPM ? -1 : (aCPM < bCPM ? 1 : 0);
            }
        } catch (Exception ignored) {
        }
        try {
            if (o0 instanceof UnionInteractionAd && o1 instanceof UnionInteractionAd) {
                double aCPM = parseCpm(((UnionInteractionAd) o0).getCpm(), Double.NEGATIVE_INFINITY);
                double bCPM = parseCpm(((UnionInteractionAd) o1).getCpm(), Double.NEGATIVE_INFINITY);
                return aCPM > bCPM ? -1 : (aCPM < bCPM ? 1 : 0);
            }
        } catch (Exception ignored) {
        }
        try {
            if (o0 instanceof UnionFeedAd && o1 instanceof UnionFeedAd) {
                double aCPM = parseCpm(((UnionFeedAd) o0).getCpm(), Double.NEGATIVE_INFINITY);
                double bCPM = parseCpm(((UnionFeedAd) o1).getCpm(), Double.NEGATIVE_INFINITY);
                return aCPM > bCPM ? -1 : (aCPM < bCPM ? 1 : 0);
            }
        } catch (Exception ignored) {
        }
        return 0;
    }

    static double parseCpm(String cpm, double fallback) {
        try {
            double value = Double.parseDouble(cpm);
            return Double.isNaN(value) ? fallback : value;
        } catch (Exception e) {
            return fallback;
        }
    }


}
