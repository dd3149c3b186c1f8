/*
 * Pay requirement codes returned by getValue. The values skip 3 and PAY is 4, so they are not
 * ordinal positions.
 */
package com.bytedance.novel.data;

import app.dialog.bzu;

@bzu
public enum NeedPlay {
  FREE(0),//免费
  UNDEFINE(1),//未定义
  LIMIT_FREE(2),//限免
  PAY(4);//付费

  private final int value;

  NeedPlay(int value) {
    this.value = value;
  }

  public final int getValue() {
    return this.value;
  }
}
