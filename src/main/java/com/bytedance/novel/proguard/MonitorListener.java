/*
 * Listener contract for monitoring: an init that takes a Context and a monitor call that carries a
 * tag with parameter and metric JSON. A static helper fills in skipped JSON arguments.
 */
package com.bytedance.novel.proguard;

import android.content.Context;

import app.dialog.Keep;

import org.json.JSONObject;

@Keep
public interface MonitorListener {

    void init(Context context);

    void monitor(String tag, JSONObject para, JSONObject metric);

    @Keep
    final class Defaults {

        /**
         * Bit 2 replaces para and bit 4 replaces metric with empty objects. A non-null marker
         * throws.
         */
        public static void monitor(MonitorListener listener, String tag, JSONObject para, JSONObject metric, int mask, Object marker) {
            if(marker != null) {
                throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: monitor");
            } else {
                if((mask & 2) != 0) {
                    para = new JSONObject();
                }

                if((mask & 4) != 0) {
                    metric = new JSONObject();
                }

                listener.monitor(tag, para, metric);
            }
        }
    }
}
