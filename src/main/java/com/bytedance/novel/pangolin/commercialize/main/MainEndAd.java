package com.bytedance.novel.pangolin.commercialize.main;

import com.bytedance.novel.ad.NovelExcitingAd;
import com.bytedance.novel.data.item.NovelChapterDetailInfo;
import com.bytedance.novel.proguard.EndAd;
import com.bytedance.novel.proguard.RewardVideoAd;

import app.dialog.ReaderClient;

/** The chapter-end reward video entry; a tap plays the video as the top entry (RewardVideoAd) does. */
public final class MainEndAd extends EndAd {
    public MainEndAd(ReaderClient client, NovelChapterDetailInfo chapter, NovelExcitingAd excitingAd, int index) {
        super(client, excitingAd, index, new RewardVideoAd(client, excitingAd, index, 0));
    }
}
