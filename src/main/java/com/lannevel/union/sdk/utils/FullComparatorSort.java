package com.lannevel.union.sdk.utils;

import com.lannevel.union.sdk.UnionFullScreenVideoAd;

import java.util.Comparator;

/**
 * Descending by CPM, so 9.0 sorts before 3.5. A null CPM or one that fails to parse treats the
 * pair as equal.
 */
public class FullComparatorSort implements Comparator<UnionFullScreenVideoAd> {

    @Override
    public int compare(UnionFullScreenVideoAd left, UnionFullScreenVideoAd right) {
        try {
            double leftCpm = Double.parseDouble(left.getCpm());
            double rightCpm = Double.parseDouble(right.getCpm());
            return leftCpm > rightCpm ? -1 : (leftCpm < rightCpm ? 1 : 0);
        } catch (Exception ignore) {
        }
        return 0;
    }


}
