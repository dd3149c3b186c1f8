/*
 * Builds the concrete ad objects the reader asks for: a page ad between content, an end-of-chapter
 * ad, a reward-video line, an end line, and the ad manager. Each method rejects null arguments
 * through Intrinsics and then passes every input unchanged to the new object. The manager is
 * looked up on the client by class instead of being built here.
 */
package com.bytedance.novel.proguard;

import com.bytedance.novel.ad.NovelExcitingAd;
import com.bytedance.novel.ad.NovelPageAd;
import com.bytedance.novel.data.item.NovelChapterDetailInfo;
import com.bytedance.novel.pangolin.commercialize.main.MainEndAd;
import com.bytedance.novel.pangolin.commercialize.main.page.MainPageAd;

import app.dialog.Intrinsics;
import app.dialog.Keep;
import app.dialog.ReaderClient;

@Keep
public final class MainAdFactory extends AdInterceptor {
    @Override
    public AdLine createMidAd(ReaderClient client, NovelPageAd pageAd, NovelExcitingAd excitingAd, NovelChapterDetailInfo chapterDetailInfo, int index) {
        Intrinsics.checkParameterIsNotNull(client, "client");
        Intrinsics.checkParameterIsNotNull(pageAd, "pageAd");
        Intrinsics.checkParameterIsNotNull(chapterDetailInfo, "chapterDetailInfo");
        // excitingAd is not checked, so a null exciting ad reaches MainPageAd as null.
        return new MainPageAd(client, pageAd, excitingAd, chapterDetailInfo, index);
    }

    @Override
    public EndAd createEndAd(ReaderClient client, NovelChapterDetailInfo chapter, NovelExcitingAd excitingAd, int method) {
        Intrinsics.checkParameterIsNotNull(client, "clientWrapper");
        Intrinsics.checkParameterIsNotNull(chapter, "chapter");
        // Unlike the mid ad, the end ad requires a non-null exciting ad.
        Intrinsics.checkParameterIsNotNull(excitingAd, "excitingAd");
        return new MainEndAd(client, chapter, excitingAd, method);
    }

    @Override
    public BaseEncourageLine createInspireAd(ReaderClient client, NovelExcitingAd excitingAd, int method, int type) {
        Intrinsics.checkParameterIsNotNull(client, "client");
        Intrinsics.checkParameterIsNotNull(excitingAd, "excitingAd");
        return new RewardVideoAd(client, excitingAd, method, type);
    }

    @Override
    public AdManager createAdCounter(NovelClient2 client) {
        Intrinsics.checkParameterIsNotNull(client, "client");
        // The manager is fetched from the client's component lookup as DefaultAdManager rather
        // than constructed.
        return client.getComponent(DefaultAdManager.class);
    }

    @Override
    public BaseAdEndLine createEndLine(ReaderClient clientWrapper, int index) {
        Intrinsics.checkParameterIsNotNull(clientWrapper, "clientWrapper");
        return new ExpressAdView(clientWrapper, index);
    }
}
