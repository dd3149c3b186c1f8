/*
 * Immutable bundle of what a single-chapter payment step needs: book id, chapter id, purchase info
 * and account info. RequestPreSinglePayInfo fills it from a chapter's book and item ids, plus the
 * results of its two concurrent requests.
 */
package com.bytedance.novel.data.request;

import com.bytedance.novel.data.ChapterPurchaseInfo;
import com.bytedance.novel.data.NovelAccountInfo;

import app.dialog.Keep;
import app.dialog.Intrinsics;

@Keep
public class SinglePayArg {
   private final String bookId;
   private final String chapterId;
  private final ChapterPurchaseInfo purchaseInfo;
  private final NovelAccountInfo accountInfo;;

   public final String getBookId() {
      return this.bookId;
   }

   public final String getChapterId() {
      return this.chapterId;
   }

   public final ChapterPurchaseInfo getPurchaseInfo() {
      return this.purchaseInfo;
   }

   public final NovelAccountInfo getAccountInfo() {
      return this.accountInfo;
   }

   /**
    * Every argument is checked for null, so a request that yields no purchase or account info
    * fails here instead of producing a partial argument.
    */
   public SinglePayArg( String bookId,  String chapterId,
                        ChapterPurchaseInfo purchaseInfo,  NovelAccountInfo accountInfo) {
      Intrinsics.checkNotNullParameter(bookId, "bookId");
      Intrinsics.checkNotNullParameter(chapterId, "chapterId");
      Intrinsics.checkNotNullParameter(purchaseInfo, "purchaseInfo");
      Intrinsics.checkNotNullParameter(accountInfo, "accountInfo");
      this.bookId = bookId;
      this.chapterId = chapterId;
      this.purchaseInfo = purchaseInfo;
      this.accountInfo = accountInfo;
   }
}
