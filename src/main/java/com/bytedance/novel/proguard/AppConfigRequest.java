/*
 * Requests the app configuration for one site id. The request framework calls onNext with a
 * numeric argument. loadAppConfig builds an AppConfigApi service from the inherited service
 * creator and enqueues the fetch. AppConfigCallback then hands the reply or the failure to the
 * observer as an AppConfigResponse.
 */
package com.bytedance.novel.proguard;

import app.dialog.DefaultConstructorMarker;
import app.dialog.Intrinsics;
import app.dialog.Keep;

import com.bytedance.novel.data.request.RequestBase;

@Keep
public final class AppConfigRequest extends RequestBase<Object, AppConfigResponse> {

    public static final Companion companion = new Companion(null);

    public AppConfigRequest() {
        this(null, 1, null);
    }

    public AppConfigRequest(String siteId) {
        Intrinsics.checkParameterIsNotNull(siteId, "siteId");
        this.siteId = siteId;
    }

    /**
     * Bit 1 of mask means no siteId was given, so the empty string is used; the no-argument
     * constructor passes mask 1.
     */
    public AppConfigRequest(String siteId, int mask, DefaultConstructorMarker marker) {
        this((mask & 1) != 0 ? "" : siteId);
    }

    private final String siteId;

    @Override
    public void onNext(Object arg, Observer3 observer) {
        // arg must be a Number, otherwise the cast throws ClassCastException.
        loadAppConfig(((Number) arg).intValue(), observer);
    }

    public void loadAppConfig(int offset, Observer3<? super AppConfigResponse> observer) {
        Intrinsics.checkParameterIsNotNull(observer, "observer");
        AppConfigApi appConfigApi = getRetrofit().createService(AppConfigApi.class);
        AppConfigApi.AppConfigApiDefaults.fetchAppConfigWithDefaults(appConfigApi, this.siteId, false, 2, null)
                .enqueue(new AppConfigCallback(observer));
    }

    @Override
    public String getKey() {
        // Constant key for this request class, distinct from the search request's key.
        return "NovelSdk.ad.GetAppConfigRequest";
    }

    @Keep
    public static final class Companion {

        private Companion() {
        }

        public Companion(DefaultConstructorMarker defaultConstructorMarker) {
            this();
        }
    }
}
