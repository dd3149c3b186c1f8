/*
 * Declares the request templates a Retrofit-style client builds calls from. Each method's
 * parameter annotations say where each argument goes: full target URL, query map, form fields,
 * multipart parts, raw body, header list, priority, secure flag or tag. Text responses come back
 * as a Call of String, and the two downloadFile overloads return a streamed ResponseBody.
 */
package com.bytedance.ttnet;

import http.Body;
import http.Call;
import http.FieldMap;
import http.FormUrlEncoded;
import http.GET;
import http.Flag;
import http.Header;
import http.HeaderList;
import http.Multipart;
import http.POST;
import http.PartMap;
import http.Priority;
import http.QueryMap;
import http.RequestBody;
import http.ResponseBody;
import http.Streaming;
import http.Tag;
import http.Url;

import java.util.List;
import java.util.Map;

/**
 * Network Api. Just like RetrofitApi.
 */

public interface INetworkApi {
    /**
     * Form-encoded POST. Field values are marked encoded = true, but the query map here carries no
     * encoded flag, unlike the query maps of the other methods.
     */
    @POST
    @FormUrlEncoded
    Call<String> doPost(@Priority int priority,
                        @Url String url,
                        @QueryMap Map<String, String> query,
                        @FieldMap(encoded = true) Map<String, String> field,
                        @HeaderList List<Header> list,
                        @Tag Object moreParams);

    @GET
    Call<String> doGet(@Flag boolean hasSecure,
                       @Priority int priority,
                       @Url String url,
                       @QueryMap(encoded = true) Map<String, String> query,
                       @HeaderList List<Header> list,
                       @Tag Object moreParams);

    @GET
    @Streaming
    Call<ResponseBody> downloadFile(@Flag boolean hasSecure,
                                    @Priority int priority,
                                    @Url String url,
                                    @QueryMap(encoded = true) Map<String, String> query,
                                    @HeaderList List<Header> header,
                                    @Tag Object moreParams);

    @POST
    @Multipart
    Call<String> postMultiPart(@Priority int priority,
                               @Url String url,
                               @QueryMap(encoded = true) Map<String, String> query,
                               @PartMap Map<String, RequestBody> files,
                               @HeaderList List<Header> header);

    /**
     * Posted as-is; the payload is one RequestBody rather than a field map.
     */
    @POST
    Call<String> postBody(@Priority int priority,
                          @Url String url,
                          @QueryMap(encoded = true) Map<String, String> query,
                          @Body RequestBody body,
                          @HeaderList List<Header> header);

    /**
     * Overload of downloadFile without a header list or tag, for callers that need neither.
     */
    @GET
    @Streaming
    Call<ResponseBody> downloadFile(@Flag boolean hasSecure,
                                    @Priority int priority,
                                    @Url String url,
                                    @QueryMap(encoded = true) Map<String, String> query);
}
