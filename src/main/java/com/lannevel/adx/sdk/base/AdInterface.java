/*
 * Retrofit GET calls that fetch ad configuration with query parameters supplied by the caller. One
 * uses an absolute URL and the other a path relative to the base URL.
 */
package com.lannevel.adx.sdk.base;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.QueryMap;

import java.util.Map;

import okhttp3.ResponseBody;

public interface AdInterface {

    String name = "adConfig";

    @GET(AdConstant.URL_LIQUID_AD_CONFIG)
    Call<ResponseBody> getLiquidAdConfig(@QueryMap Map<String, String> param);

    @GET(AdConstant.URL_HXJS_AD_CONFIG)
    Call<ResponseBody> getHxjsAdConfig(@QueryMap Map<String, String> param);

}
