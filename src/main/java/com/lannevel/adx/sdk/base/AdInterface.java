package com.lannevel.adx.sdk.base;

import app.dialog.Call;
import httpapi.Endpoint;
import httpapi.QueryMap;

import java.util.Map;

import okhttp3.ResponseBody;

public interface AdInterface {

    String name = "adConfig";

    @Endpoint(AdConstant.URL_LIQUID_AD_CONFIG)
    Call<ResponseBody> getLiquidAdConfig(@QueryMap Map<String, String> param);

    @Endpoint(AdConstant.URL_HXJS_AD_CONFIG)
    Call<ResponseBody> getHxjsAdConfig(@QueryMap Map<String, String> param);

}
