/*
 * Models the server's response envelope. Gson maps the JSON keys data, code, log_id and message
 * onto the fields, and the typed payload is read back through getData; ResultWrapperCallBack
 * checks code before it uses data.
 */
package com.bytedance.novel.data.net;

import com.google.gson.annotations.SerializedName;

import app.dialog.Keep;
import app.dialog.DefaultConstructorMarker;
import app.dialog.Intrinsics;

@Keep
public final class ResultWrapper<T> {
  @SerializedName("data")
   private T data;
  @SerializedName("code")
  private String code;
  @SerializedName("log_id")
  private String logId;

  private boolean succeed;
  @SerializedName("message")
  private String message;
  

  public final T getData() {
    return this.data;
  }

  public final void setData(T data) {
    this.data = data;
  }

  public final String getCode() {
    return this.code;
  }

  /**
   * Setters for code and logId reject null, as the full constructor does; data and message accept
   * null.
   */
  public final void setCode( String code) {
    Intrinsics.checkNotNullParameter(code, "<set-?>");
    this.code = code;
  }

  public final String getLogId() {
    return this.logId;
  }

  public final void setLogId( String logId) {
    Intrinsics.checkNotNullParameter(logId, "<set-?>");
    this.logId = logId;
  }

  public final boolean getSucceed() {
    return this.succeed;
  }

  public final void setSucceed(boolean succeed) {
    this.succeed = succeed;
  }

  /**
   * Full constructor; the mask constructor below forwards here after it has put the defaults in
   * place.
   */
  public ResultWrapper(T data,   String code,   String logId, boolean succeed,   String message) {
    Intrinsics.checkNotNullParameter(code, "code");
    Intrinsics.checkNotNullParameter(logId, "logId");
    this.data = data;
    this.code = code;
    this.logId = logId;
    this.succeed = succeed;
    this.message = message;
  }

  // Each set bit in mask selects the default value for the matching argument.
  public ResultWrapper(
      Object data,
      String code, String logId, boolean succeed, String message, int
      mask, DefaultConstructorMarker marker) {
    this((T) ((mask & 1) != 0 ? null : data),
        (mask & 2) != 0 ? "" : code,
        (mask & 4) != 0 ? "" : logId,
        (mask & 8) != 0 ? true : succeed,
        (mask & 16) != 0 ? "" : message);
  }

  public final String getMessage() {
    return this.message;
  }

  public final void setMessage(String message) {
    this.message = message;
  }



  /**
   * Mask 31 sets all five bits, so the null and false passed here are replaced: data null, code
   * "", logId "", succeed true and message "".
   */
  public ResultWrapper() {
    this((Object)null, (String)null, (String)null, false, (String)null, 31, (DefaultConstructorMarker)null);
  }
}
