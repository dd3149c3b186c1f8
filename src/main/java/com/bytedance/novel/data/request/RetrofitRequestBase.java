/*
 * Connects RequestBase to a callback-style HTTP call. onNext checks the input, builds the call
 * with realRequestApi and enqueues it, and an inner ResultWrapperCallBack forwards the outcome to
 * the observer. Subclasses supply realRequestApi and getKey, and may override the success rule,
 * the input check and the result transform.
 */
package com.bytedance.novel.data.request;

import android.text.TextUtils;

import com.bytedance.novel.data.net.ResultWrapper;
import com.bytedance.novel.data.net.ResultWrapperCallBack;
import com.bytedance.novel.proguard.Call;
import com.bytedance.novel.proguard.RawResponse;
import com.bytedance.novel.proguard.Logger2;
import com.bytedance.novel.proguard.Observer3;

import app.dialog.Keep;
import app.dialog.DefaultConstructorMarker;
import app.dialog.Intrinsics;

@Keep
public abstract class RetrofitRequestBase<I, O> extends RequestBase<I, O> {
  public static final String TAG = "NovelSdk.RetrofitRequestBase";
  public static final Companion Companion = new Companion(null);

  public abstract Call<ResultWrapper<O>> realRequestApi(I input);

  public boolean isSuccessCode(String code) {
    Intrinsics.checkNotNullParameter(code, "code");
    return TextUtils.equals("0", code);
  }

  /**
   * Returning true lets the request go ahead. The default returns true for every input; false
   * makes onNext fail with "<key> illegal error" without building a call.
   */
  public boolean checkParamsIllegal(I input) {
    return true;
  }

  /**
   * Hook applied to the payload before it reaches the observer; by default it returns the payload
   * unchanged.
   */
  public O handleResponse(O o, RawResponse rawResponse) {
    Intrinsics.checkNotNullParameter(rawResponse, "raw");
    return o;
  }

  public void onNext(final I input, Observer3<? super O> observer) {
    Intrinsics.checkNotNullParameter(observer, "observer");
    if (!checkParamsIllegal(input)) {
      observer.onError(new RuntimeException(getKey() + " illegal error"));
      return;
    }
    realRequestApi(input).enqueue(new ResultWrapperCallBack<O>() {

      @Override
      public void onError(Throwable t) {
        Intrinsics.checkNotNullParameter(t, "t");
        Logger2.INSTANCE.error(RetrofitRequestBase.TAG, RetrofitRequestBase.this.getKey() + " error:" + t);
        observer.onError(t);
      }

      @Override
      public void onSuccess(O o, RawResponse rawResponse) {
        Intrinsics.checkNotNullParameter(rawResponse, "raw");
        Logger2.INSTANCE.info(RetrofitRequestBase.TAG, RetrofitRequestBase.this.getKey() + " success");
        observer.onNext(RetrofitRequestBase.this.handleResponse(o, rawResponse));
      }

      // Routes the callback's success test through isSuccessCode, so a subclass that overrides
      // isSuccessCode changes which codes reach onSuccess.
      @Override
      public boolean isSuccess(String code) {
        Intrinsics.checkNotNullParameter(code, "code");
        return RetrofitRequestBase.this.isSuccessCode(code);
      }

      @Override
      public void onRawResponse(ResultWrapper<O> resultWrapper) {
        // Logs the code and log id of each response whose code passed the success check, before
        // the payload is checked for null.
        Intrinsics.checkNotNullParameter(resultWrapper, "rsp");
        super.onRawResponse(resultWrapper);
        Logger2.INSTANCE.debug(RetrofitRequestBase.TAG, RetrofitRequestBase.this.getKey() + " code=" + resultWrapper.getCode() + ",id=" + resultWrapper.getLogId());
      }
    });
  }

  @Keep
  public static final class Companion {
    private Companion() {
    }

    public Companion(DefaultConstructorMarker marker) {
      this();
    }
  }
}
