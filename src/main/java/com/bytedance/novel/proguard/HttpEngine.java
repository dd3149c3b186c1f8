/*
 * Abstract network engine: a subclass names itself, creates a service factory for a string key,
 * runs a request to get its raw response, and takes a context through onAttach.
 */
package com.bytedance.novel.proguard;

import android.content.Context;

import app.dialog.bzu;
import app.dialog.cdp;

@bzu
public abstract class HttpEngine {
    public abstract String getEngineName();

    public abstract ServiceCreator getServiceFactory(String str);

    @bzu
    public static final class Companion {
        private Companion() {
        }
    }

    public abstract RawResponse execute(NetRequest request);

    public void onAttach(Context ctx) {
        cdp.c(ctx, "ctx");
    }

    public static final Companion companion = new Companion();
}
