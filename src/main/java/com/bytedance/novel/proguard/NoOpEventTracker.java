/*
 * Monitor listener that only checks its arguments for null and records nothing. Both init and
 * every monitor event are accepted and then dropped.
 */
package com.bytedance.novel.proguard;

import android.content.Context;

import app.dialog.Intrinsics;
import app.dialog.Keep;

import org.json.JSONObject;

@Keep
public final class NoOpEventTracker implements MonitorListener {

    @Override
    public void init(Context app) {
        Intrinsics.checkParameterIsNotNull(app, "app");
    }

    @Override
    public void monitor(String event, JSONObject para, JSONObject metric) {
        Intrinsics.checkParameterIsNotNull(event, "event");
        Intrinsics.checkParameterIsNotNull(para, "para");
        Intrinsics.checkParameterIsNotNull(metric, "metric");
    }
}
