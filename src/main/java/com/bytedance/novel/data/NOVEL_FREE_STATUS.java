/*
 * Free status codes for a book: free 0, paid 1, limited-time free 2, on sale 3. getValue returns
 * the code.
 */
package com.bytedance.novel.data;

import app.dialog.bzu;

@bzu
public enum NOVEL_FREE_STATUS {
  FREE(0),//免费
  PAY(1),//付费
  LIMIT_FREE(2),//限免
  SALE(3);//售卖

  private final int value;

  NOVEL_FREE_STATUS(int value) {
    this.value = value;
  }

  public final int getValue() {
    return this.value;
  }
}
