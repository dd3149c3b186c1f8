/*
 * Network engine for the SDK. getServiceFactory returns a DemoRetrofitBridge that prefixes paths
 * with the given host. execute first passes each request through RequestFilter's bookshelf-add
 * interception and then runs it with ParamEncoder.
 */
package com.bytedance.novel.proguard;

import app.dialog.Intrinsics;
import app.dialog.Keep;

@Keep
public final class NovelNetworkConfig extends HttpEngine {

    @Override
    public ServiceCreator getServiceFactory(String host) {
        Intrinsics.checkParameterIsNotNull(host, "host");
        return new DemoRetrofitBridge(host);
    }

    @Override
    public RawResponse execute(NetRequest request) {
        Intrinsics.checkParameterIsNotNull(request, "request");
        return ParamEncoder.INSTANCE.execute(RequestFilter.INSTANCE.interceptBookshelfAdd(request));
    }

    @Override
    public String getEngineName() {
        return "books.example";
    }
}
