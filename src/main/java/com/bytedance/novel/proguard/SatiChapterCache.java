/*
 * Accumulates ads for one chapter, one per ad position: the first ad stored for a position wins.
 * maxIndex starts at 0 and only increases, so setMaxIndex(-1) or a lower value changes nothing.
 */
package com.bytedance.novel.proguard;

import app.dialog.Intrinsics;
import app.dialog.Keep;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

@Keep
public final class SatiChapterCache {
    private final String chapterId;
    private int maxIndex;
    private ArrayList<SatiAd> ads;

    public SatiChapterCache(String chapterId) {
        Intrinsics.checkParameterIsNotNull(chapterId, "chapterId");
        this.chapterId = chapterId;
        this.ads = new ArrayList<>();
    }

    public final int getMaxIndex() {
        return this.maxIndex;
    }

    public final void setMaxIndex(int index) {
        if (this.maxIndex < index) {
            this.maxIndex = index;
        }
    }

    /**
     * Scans a copy of the list and returns the highest adPos, or 0 when the list is empty or every
     * position is at most 0.
     */
    public final int getMaxAdPos() {
        int maxAdPos = 0;
        Iterator iterator = (new ArrayList<>(this.ads)).iterator();
        while (iterator.hasNext()) {
            SatiAd satiAd = (SatiAd) iterator.next();
            if (satiAd.getAdPos() > maxAdPos) {
                maxAdPos = satiAd.getAdPos();
            }
        }
        return maxAdPos;
    }

    /**
     * For example, with ads at positions 2 and 5, adding positions 5 and 7 keeps only 7. A
     * repeated new position within one list is also kept once, because the earlier add is already
     * visible to findAdByPos.
     */
    public final void addAds(List<? extends SatiAd> list) {
        Intrinsics.checkParameterIsNotNull(list, "list");
        Iterator iterator = list.iterator();

        while (iterator.hasNext()) {
            final SatiAd satiAd = (SatiAd) iterator.next();
            if (this.findAdByPos(satiAd.getAdPos()) == null) {
                this.ads.add(satiAd);
            }
        }
    }

    /**
     * Linear search that returns the first match or null.
     */
    public final SatiAd findAdByPos(int adPos) {
        SatiAd result = null;
        Iterator iterator = this.ads.iterator();

        while (iterator.hasNext()) {
            SatiAd next = (SatiAd) iterator.next();
            SatiAd satiAd = next;
            if (satiAd.getAdPos() == adPos) {
                result = next;
                break;
            }
        }

        return result;
    }
}
