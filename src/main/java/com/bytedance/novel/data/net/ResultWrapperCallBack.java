/*
 * Turns a network callback into one of two outcomes for subclasses: onSuccess with the payload, or
 * onError with a Throwable. onResponse requires an HTTP success with a body, then a success code,
 * then a non-null data field. A transport failure reaches onError through onFailure. isSuccess,
 * onRawResponse and isSuccessButResponseDataIsNull are hooks a subclass may override.
 */
package com.bytedance.novel.data.net;

import android.text.TextUtils;

import com.bytedance.novel.proguard.Call;
import com.bytedance.novel.proguard.ResponseCallback;
import com.bytedance.novel.proguard.RawResponse;
import com.bytedance.novel.proguard.ApiResponse;

import app.dialog.Keep;
import app.dialog.Intrinsics;

import org.json.JSONException;

@Keep
public abstract class ResultWrapperCallBack<T> implements ResponseCallback<ResultWrapper<T>> {
   public void onFailure( Call<ResultWrapper<T>> call,  Throwable t) {
      Intrinsics.checkNotNullParameter(call, "call");
      Intrinsics.checkNotNullParameter(t, "t");
      this.onError(t);
   }

   private final String tag = "NovelSdk.req.result";

   public abstract void onError(Throwable t);

   public abstract void onSuccess(T data, RawResponse rawResponse) throws JSONException;

   /**
    * By default only the code string "0" counts as success; TextUtils.equals compares by content.
    */
   public boolean isSuccess( String code) {
      Intrinsics.checkNotNullParameter(code, "code");
      return TextUtils.equals("0", code);
   }

   /**
    * By default an empty payload with a success code is treated as an error; override this to
    * accept it.
    */
   public void isSuccessButResponseDataIsNull( ApiResponse<ResultWrapper<T>> response) {
      Intrinsics.checkNotNullParameter(response, "response");
      this.onError(new Throwable("response data is null"));
   }

   /**
    * Called with the body once the code passes, before the payload is checked for null.
    */
   public void onRawResponse( ResultWrapper<T> rsp) {
      Intrinsics.checkNotNullParameter(rsp, "rsp");
   }

   public void onResponse( Call<ResultWrapper<T>> call,  ApiResponse<ResultWrapper<T>> response) throws JSONException{
      Intrinsics.checkNotNullParameter(call, "call");
      Intrinsics.checkNotNullParameter(response, "response");
      if (response.isSuccessful() && response.body() != null) {
         if (!this.isSuccess(response.body().getCode())) {
            // Example: code "1001" with message "x" gives the error text "sever error : 1001
            // msg=x".
            this.onError(new Throwable("sever error : " + response.body().getCode() + " msg="+response.body().getMessage()));
         } else {
            this.onRawResponse(response.body());
            T data = response.body().getData();
            if (data != null) {
               onSuccess( data, response.raw());
            } else if (this.isSuccess(response.body().getCode())) {
               this.isSuccessButResponseDataIsNull(response);
            } else {
               this.onError(new Throwable("response data is null"));
            }
         }
      } else {
         this.onError(new Throwable("https error: " + response.errorMessage()));
      }

   }
}
