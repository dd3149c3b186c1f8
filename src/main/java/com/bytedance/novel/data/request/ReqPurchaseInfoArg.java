/*
 * Mutable book and chapter id pair sent to RequestPurchaseInfo. RequestPreSinglePayInfo builds it
 * from a chapter's book id and item id, with the item id serving as chapterId.
 */
package com.bytedance.novel.data.request;

import app.dialog.Keep;
import app.dialog.Intrinsics;

@Keep
public final class ReqPurchaseInfoArg {
  private String bookId;
  private String chapterId;

   public final String getBookId() {
      return this.bookId;
   }

   public final void setBookId( String bookId) {
      Intrinsics.checkNotNullParameter(bookId, "<set-?>");
      this.bookId = bookId;
   }

   public final String getChapterId() {
      return this.chapterId;
   }

   public final void setChapterId( String chapterId) {
      Intrinsics.checkNotNullParameter(chapterId, "<set-?>");
      this.chapterId = chapterId;
   }

   /**
    * Both ids must be non-null, here and in the setters.
    */
   public ReqPurchaseInfoArg( String bookId,  String chapterId) {
      Intrinsics.checkNotNullParameter(bookId, "bookId");
      Intrinsics.checkNotNullParameter(chapterId, "chapterId");
      this.bookId = bookId;
      this.chapterId = chapterId;
   }
}
