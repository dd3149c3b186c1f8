/*
 * Gathers what a single-chapter payment needs. For one chapter it fetches the account info and the
 * chapter's purchase info, and waits for both. It then emits them, with the book and chapter ids,
 * as one SinglePayArg.
 */
package com.bytedance.novel.data.request;

import com.bytedance.novel.data.ChapterPurchaseInfo;
import com.bytedance.novel.data.NovelAccountInfo;
import com.bytedance.novel.data.item.NovelChapterInfo;
import com.bytedance.novel.proguard.Logger2;
import com.bytedance.novel.proguard.Observer3;
import com.bytedance.novel.proguard.ResultJob;

import app.dialog.Keep;
import app.dialog.Intrinsics;

@Keep
public final class RequestPreSinglePayInfo extends RequestBase<NovelChapterInfo, SinglePayArg> {
  
  private final String TAG = "NovelSdk.RequestPreSinglePayInfo";

   public final String getTAG() {
      return this.TAG;
   }

   public void onNext( NovelChapterInfo chapterInfo, Observer3<? super SinglePayArg> observer) {
      Intrinsics.checkNotNullParameter(chapterInfo, "chapterInfo");
      Intrinsics.checkNotNullParameter(observer, "observer");

      try {
        // Both jobs start before either is awaited, so the two requests can run at the same time;
        // the account request takes 0 as its input.
        ResultJob<NovelAccountInfo> accountInfoJob = (new RequestNovelAccountInfo()).asyncGetJob(0);
        ResultJob purchaseInfoJob = (new RequestPurchaseInfo(false)).asyncGetJob(new ReqPurchaseInfoArg(chapterInfo.getBookId(), chapterInfo.getItemId()));
        Logger2.INSTANCE.info(this.TAG, "auto pay by click check box ready");
        NovelAccountInfo accountInfo = (NovelAccountInfo) accountInfoJob.blockingGet();
        ChapterPurchaseInfo purchaseInfo = (ChapterPurchaseInfo) purchaseInfoJob.blockingGet();
        SinglePayArg payArg = new SinglePayArg(chapterInfo.getBookId(), chapterInfo.getItemId(),
                purchaseInfo, accountInfo);
        observer.onNext(payArg);
        Logger2.INSTANCE.info(this.TAG, "auto pay by click check box done");
      } catch (RuntimeException e) {
        observer.onError((Throwable)e);
      }

   }

  @Override
  public String getKey() {
    return "RequestPreSinglePayInfo";
  }
}
