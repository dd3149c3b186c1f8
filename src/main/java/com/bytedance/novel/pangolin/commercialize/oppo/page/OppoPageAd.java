package com.bytedance.novel.pangolin.commercialize.oppo.page;

import com.bytedance.novel.ad.NovelExcitingAd;
import com.bytedance.novel.ad.NovelPageAd;
import com.bytedance.novel.data.item.NovelChapterDetailInfo;
import com.bytedance.novel.pangolin.commercialize.main.page.MainPageAd;

import app.dialog.ReaderClient;

/**
 * The ad page's line when the openvk ad SDK serves the ads: the same line as MainPageAd, its ad
 * coming from that SDK.
 */
public class OppoPageAd extends MainPageAd {
    public OppoPageAd(ReaderClient client, NovelPageAd pageAd, NovelExcitingAd excitingAd,
                      NovelChapterDetailInfo chapterDetailInfo, int index) {
        super(client, pageAd, excitingAd, chapterDetailInfo, index);
    }
}
