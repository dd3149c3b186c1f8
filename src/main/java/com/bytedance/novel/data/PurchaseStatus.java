/*
 * Purchase state codes returned by getValue: 0 free, 1 not bought, 2 bought.
 */
package com.bytedance.novel.data;

import app.dialog.bzu;

@bzu
public enum PurchaseStatus {
  FREE(0),//免费
  NOT_PAID(1),//未购买
  PAID(2);//已经购买

  private final int value;

  PurchaseStatus(int value) {
    this.value = value;
  }

  public final int getValue() {
    return this.value;
  }
}
