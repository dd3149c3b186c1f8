package com.bytedance.novel.pangolin.commercialize.oppo;

import com.bytedance.novel.ad.NovelExcitingAd;
import com.bytedance.novel.data.item.NovelChapterDetailInfo;
import com.bytedance.novel.proguard.EndAd;
import com.bytedance.novel.proguard.RdVideoAd;

import app.dialog.ReaderClient;

/** The chapter-end reward video entry; a tap plays the video as the top entry (RdVideoAd) does. */
public final class OppoEndAd extends EndAd {
    public OppoEndAd(ReaderClient client, NovelChapterDetailInfo chapter, NovelExcitingAd excitingAd, int index) {
        super(client, excitingAd, index, new RdVideoAd(client, excitingAd, index, 0));
    }
}
