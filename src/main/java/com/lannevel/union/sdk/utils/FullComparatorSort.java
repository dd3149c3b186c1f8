package com.lannevel.union.sdk.utils;

import com.lannevel.union.sdk.UnionFullScreenVideoAd;

import java.util.Comparator;

/**
 * Descending by CPM, so 9.0 sorts before 3.5. A null CPM or one that fails to parse counts as the
 * lowest and sorts last.
 */
public class FullComparatorSort implements Comparator<UnionFullScreenVideoAd> {

    @Override
    public int compare(UnionFullScreenVideoAd left, UnionFullScreenVideoAd right) {
        double leftCpm = ComparatorSort.parseCpm(left.getCpm(), Double.NEGATIVE_INFINITY);
        double rightCpm = ComparatorSort.parseCpm(right.getCpm(), Double.NEGATIVE_INFINITY);
        return leftCpm > rightCpm ? -1 : (leftCpm < rightCpm ? 1 : 0);
    }


}
