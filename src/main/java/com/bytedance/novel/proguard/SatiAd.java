/*
 * Immutable ad entry for one chapter, holding the chapter id, the adm payload and an ad position.
 * SatiChapterCache treats adPos as the key and keeps only the first entry per position; toString
 * leaves adm out.
 */
package com.bytedance.novel.proguard;

import app.dialog.Intrinsics;
import app.dialog.Keep;

@Keep
public class SatiAd {
    private final String chapter;
    private final String adm;
    private final int adPos;

    public SatiAd(String chapter, String adm, int adPos) {
        Intrinsics.checkParameterIsNotNull(chapter, "chapter");
        Intrinsics.checkParameterIsNotNull(adm, "adm");
        this.chapter = chapter;
        this.adm = adm;
        this.adPos = adPos;
    }

    public final String getChapter() {
        return this.chapter;
    }

    public final String getAdm() {
        return this.adm;
    }

    public final int getAdPos() {
        return this.adPos;
    }

    @Override
    public String toString() {
        return "SatiAd(chapter='" + this.chapter + "', adPos=" + this.adPos + ')';
    }
}
