/*
 * Fetches A/B info for the stored filter keys. onNext converts its value to int and calls fetch.
 * fetch builds the API service from the base request's Retrofit and enqueues the call with an
 * AbTestCallback, which passes the result to the observer.
 */
package com.bytedance.novel.proguard;

import com.bytedance.novel.data.request.RequestBase;

import kotlin.jvm.internal.DefaultConstructorMarker;
import app.dialog.Keep;
import shaded.NullChecks;

@Keep
public final class AbTestInfoRequest extends RequestBase<Object, AbTestResponse> {
    public static final Companion companion = new Companion((DefaultConstructorMarker)null);
    private final String filterKeys;

    @Override
    public String getKey() {
        return "NovelSdk.ad.ABTestInfoRequest";
    }

    @Override
    public void onNext(Object value, Observer3 observer) {
        // The value must be a Number, or the cast throws ClassCastException.
        this.fetch(((Number)value).intValue(), observer);
    }

    public void fetch(int value, Observer3<? super AbTestResponse> observer) {
        NullChecks.checkParameterNotNull(observer, "observer");
        // Mask 2 makes the helper send novel as true, overriding the false written here. The keys
        // pass through unchanged.
        AbTestApi.Defaults.requestAbInfo(this.getRetrofit().createService(AbTestApi.class), this.filterKeys, false, 2, null).enqueue(new AbTestCallback(observer));
    }

    public AbTestInfoRequest(String filterKeys) {
        super();
        NullChecks.checkParameterNotNull(filterKeys, "filterKeys");
        this.filterKeys = filterKeys;
    }

    public AbTestInfoRequest(String filterKeys, int mask, DefaultConstructorMarker marker) {
        // Bit 1 of mask swaps in an empty key string, so the no-argument constructor ends up with
        // filterKeys equal to "".
        this((mask & 1) != 0 ? "" : filterKeys);
    }

    public AbTestInfoRequest() {
        this((String)null, 1, (DefaultConstructorMarker)null);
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
