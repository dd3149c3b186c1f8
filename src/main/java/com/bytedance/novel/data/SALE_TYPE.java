/*
 * Sale mode codes returned by getValue: 0 sells by chapter, 1 sells the whole book.
 */
package com.bytedance.novel.data;

import app.dialog.bzu;

@bzu
public enum SALE_TYPE {
  CHAPTER(0),//按章售卖
  BOOK(1);

  private final int value;

  SALE_TYPE(final int value) {
    this.value = value;
  }

  public final int getValue() {
    return this.value;
  }
}
