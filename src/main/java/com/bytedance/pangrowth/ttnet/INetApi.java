/*
 * Declares one POST call in which an annotation binds every argument: the retry count, the target
 * URL, a query-parameter map marked encoded, a request body, a list of parts and an extra-info
 * object. The call yields a NetCall typed to String.
 */
package com.bytedance.pangrowth.ttnet;

import app.dialog.NetCall;
import app.dialog.RequestPart;
import app.dialog.RequestBodyParam;
import app.dialog.ExtraInfoParam;
import app.dialog.PartList;
import app.dialog.RetryCountParam;
import app.dialog.PostMethod;
import app.dialog.QueryMapParam;
import app.dialog.UrlParam;
import app.dialog.RequestPayload;

import java.util.List;
import java.util.Map;

public interface INetApi {
    @PostMethod
    public NetCall<String> postBody(@RetryCountParam int retryCount,
                                @UrlParam String url,
                                @QueryMapParam(encoded = true) Map<String, String> commonParams,
                                @RequestBodyParam RequestPayload body,
                                @PartList List<RequestPart> parts,
                                @ExtraInfoParam Object extraInfo);
}
