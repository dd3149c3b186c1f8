package com.melneza.retrofithttp.callback;

import com.melneza.retrofithttp.exception.ApiException;

/**
 * Gets a request's answer on the main thread: the body as a String, or the error.
 */
public abstract class SimpleCallBack {

    public abstract void onSuccess(Object response);

    public abstract void onError(ApiException e);
}
