/*
 * Mutable argument holder for an auto-pay request, carrying a book id, an item id and a buy item
 * id. The constructor and every setter reject null, so once the object is built each getter
 * returns a non-null string.
 */
package com.bytedance.novel.data.request;

import app.dialog.Keep;
import app.dialog.Intrinsics;

@Keep
public final class ReqAutoPayArgs {
  private String bookId;
  private String itemId;
  private String buyItemId;

   public final String getBookId() {
      return this.bookId;
   }

   public final void setBookId( String bookId) {
      Intrinsics.checkNotNullParameter(bookId, "<set-?>");
      this.bookId = bookId;
   }
 
   public final String getItemId() {
      return this.itemId;
   }

   public final void setItemId( String itemId) {
      Intrinsics.checkNotNullParameter(itemId, "<set-?>");
      this.itemId = itemId;
   }

  
   public final String getBuyItemId() {
      return this.buyItemId;
   }

   public final void setBuyItemId( String buyItemId) {
      Intrinsics.checkNotNullParameter(buyItemId, "<set-?>");
      this.buyItemId = buyItemId;
   }

   /**
    * All three ids are required at construction; no field has a default.
    */
   public ReqAutoPayArgs( String bookId,  String itemId,  String buyItemId) {
      Intrinsics.checkNotNullParameter(bookId, "bookId");
      Intrinsics.checkNotNullParameter(itemId, "itemId");
      Intrinsics.checkNotNullParameter(buyItemId, "buyItemId");
      this.bookId = bookId;
      this.itemId = itemId;
      this.buyItemId = buyItemId;
   }
}
