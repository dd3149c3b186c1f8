package com.bytedance.novel.pangolin.commercialize.main.page;

import com.bytedance.novel.ad.NovelExcitingAd;
import com.bytedance.novel.ad.NovelPageAd;
import com.bytedance.novel.data.item.NovelChapterDetailInfo;
import com.bytedance.novel.proguard.AdLine;

import app.dialog.ReaderClient;

/**
 * The ad line of a pre or middle ad page (AdInterceptor), for
 * DefaultAdManager's (Pangle) ads: it shows the ad its AdPage attaches once the ad has rendered.
 */
public final class MainPageAd extends AdLine {
    public MainPageAd(ReaderClient client, NovelPageAd pageAd, NovelExcitingAd excitingAd,
                      NovelChapterDetailInfo chapterDetailInfo, int index) {
    }

    @Override
    public void onAdRendered() {
        showAd();
    }
}
