/*
 * Retrofit POST calls that send a request body plus query parameters and return the raw response.
 * The ctest and ad promotion calls each have variants bound to different endpoints, and the caller
 * picks the environment by the method it invokes.
 */
package com.lannevel.adx.sdk.base;

import retrofit2.http.Body;
import retrofit2.Call;
import retrofit2.http.POST;
import retrofit2.http.QueryMap;

import java.util.Map;

import okhttp3.RequestBody;
import okhttp3.ResponseBody;

public interface CtestInterface {
    String name = "adCtest";

    /**
     * Relative path, resolved against the Retrofit client's base URL, unlike the absolute test
     * URL.
     */
    @POST(AdConstant.URL_CTEST_PROD)
    Call<ResponseBody> getCtestPromotion(@Body RequestBody body, @QueryMap Map<String, String> param);


    @POST(AdConstant.URL_ADX_TEST)
    Call<ResponseBody> getAdPromotionTest(@Body RequestBody body, @QueryMap Map<String, String> param);

    @POST(AdConstant.URL_ADX_PROD)
    Call<ResponseBody> getAdPromotion(@Body RequestBody body, @QueryMap Map<String, String> param);


    @POST(AdConstant.URL_ADX_DEV)
    Call<ResponseBody> getAdPromotionDev(@Body RequestBody body, @QueryMap Map<String, String> param);

    @POST(AdConstant.URL_CTEST_TEST)
    Call<ResponseBody> getCtestPromotionDev(@Body RequestBody body, @QueryMap Map<String, String> param);
}
