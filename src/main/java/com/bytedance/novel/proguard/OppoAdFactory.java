/*
 * Provides a second AdInterceptor that builds the same five kinds of reader ad objects as
 * MainAdFactory from a different set of classes. It returns OppoEndAd, OppoPageAd, RdVideoAd and
 * NtExpressAdView, and it looks up NovelAdManager instead of DefaultAdManager. Each method rejects
 * null arguments through Intrinsics before constructing, and every input is passed through
 * unchanged.
 */
package com.bytedance.novel.proguard;

import com.bytedance.novel.ad.NovelExcitingAd;
import com.bytedance.novel.ad.NovelPageAd;
import com.bytedance.novel.data.item.NovelChapterDetailInfo;
import com.bytedance.novel.pangolin.commercialize.oppo.OppoEndAd;
import com.bytedance.novel.pangolin.commercialize.oppo.page.OppoPageAd;

import app.dialog.Intrinsics;
import app.dialog.Keep;
import app.dialog.ReaderClient;

@Keep
public final class OppoAdFactory extends AdInterceptor {
    @Override
    public AdManager createAdCounter(NovelClient2 client) {
        Intrinsics.checkParameterIsNotNull(client, "client");
        // The manager comes from the client's component lookup by class, here NovelAdManager,
        // rather than being constructed.
        return client.getComponent(NovelAdManager.class);
    }

    @Override
    public EndAd createEndAd(ReaderClient clientWrapper, NovelChapterDetailInfo chapter,
                             NovelExcitingAd excitingAd, int method) {
        Intrinsics.checkParameterIsNotNull(clientWrapper, "clientWrapper");
        Intrinsics.checkParameterIsNotNull(chapter, "chapter");
        Intrinsics.checkParameterIsNotNull(excitingAd, "excitingAd");
        // The end ad requires a non-null exciting ad, as checked above.
        return new OppoEndAd(clientWrapper, chapter, excitingAd, method);
    }

    @Override
    public AdLine createMidAd(ReaderClient client, NovelPageAd pageAd,
                              NovelExcitingAd excitingAd, NovelChapterDetailInfo chapterDetailInfo, int index) {
        Intrinsics.checkParameterIsNotNull(client, "client");
        Intrinsics.checkParameterIsNotNull(pageAd, "pageAd");
        Intrinsics.checkParameterIsNotNull(chapterDetailInfo, "chapterDetailInfo");
        // excitingAd is not checked for the page ad, so it may reach OppoPageAd as null.
        return new OppoPageAd(client, pageAd, excitingAd, chapterDetailInfo,
                index);
    }

    @Override
    public BaseEncourageLine createInspireAd(ReaderClient client, NovelExcitingAd excitingAd,
                                             int method, int type) {
        Intrinsics.checkParameterIsNotNull(client, "client");
        Intrinsics.checkParameterIsNotNull(excitingAd, "excitingAd");
        // method and type are forwarded as given; only client and excitingAd are checked.
        return new RdVideoAd(client, excitingAd, method, type);
    }

    @Override
    public BaseAdEndLine createEndLine(ReaderClient clientWrapper, int index) {
        Intrinsics.checkParameterIsNotNull(clientWrapper, "clientWrapper");
        // index is passed straight through to the end-line view.
        return new NtExpressAdView(clientWrapper, index);
    }
}
