/*
 * Default NovelDocker, which NovelDocker holds as its instance until install replaces it. Debug,
 * info and warn logs go to android.util.Log, and network calls go through one NovelNetworkConfig.
 * Monitoring, event reporting and value fetching are no-ops, and the host config has only empty or
 * fixed fields. NovelDocker.attachContext calls each create method once, then attaches the context
 * to the HTTP engine, monitor and event reporter built here.
 */
package app.dialog;

import android.content.Context;
import android.util.Log;
import kotlin.Unit;

import com.bytedance.novel.proguard.EventReporter;
import com.bytedance.novel.proguard.HttpEngine;
import com.bytedance.novel.proguard.LogSink;
import com.bytedance.novel.proguard.MonitorListener;
import com.bytedance.novel.proguard.NetRequest;
import com.bytedance.novel.proguard.NovelConfig;
import com.bytedance.novel.proguard.NovelNetworkConfig;
import com.bytedance.novel.proguard.RawResponse;
import com.bytedance.novel.proguard.ServiceCreator;
import com.bytedance.novel.proguard.ValueProvider;

import org.json.JSONException;
import org.json.JSONObject;

import kotlin.jvm.functions.Function1;

public class DefaultDocker extends NovelDocker {
    @Override
    protected MonitorListener createMonitorListener() {
        // Both the init and monitor calls are ignored, so monitor data is dropped.
        return new MonitorListener() {
            @Override
            public void init(Context context) {
            }

            @Override
            public void monitor(String name, JSONObject data, JSONObject extra) {
            }
        };
    }

    @Override
    protected LogSink createLogSink() {
        return new LogSink() {
            @Override
            public void logDebug(String tag, String message) {
                Log.d(tag, message);
            }

            @Override
            public void logInfo(String tag, String message) {
                Log.e(tag, message);
            }

            @Override
            public void logWarn(String tag, String message) {
                Log.w(tag, message);
            }
        };
    }

    @Override
    protected NovelConfig createHostConfig() {
        // Every field is empty or a fixed literal, and getInfo adds nothing to the parent's
        // result.
        return new NovelConfig("", "", "", 1, "", "", false, false, "", "", "", "", "", "", "", "3.0.0", "", "", -1) {
            @Override
            public JSONObject getInfo() throws JSONException {
                return super.getInfo();
            }
        };
    }

    @Override
    protected HttpEngine createHttpEngine() {
        return new HttpEngine() {
            // One network config per engine instance; both the service factory and execute go
            // through it.
            private final NovelNetworkConfig network = new NovelNetworkConfig();

            @Override
            public ServiceCreator getServiceFactory(String baseUrl) {
                return network.getServiceFactory(baseUrl);
            }

            @Override
            public RawResponse execute(NetRequest netRequest) {
                return network.execute(netRequest);
            }

            @Override
            public String getEngineName() {
                return "";
            }
        };
    }

    @Override
    protected EventReporter createEventReporter() {
        // Both the string and JSON forms of an event are discarded.
        return new EventReporter() {
            @Override
            public void reportEvent(String event, String params) {
            }

            @Override
            public void reportEventJson(String event, JSONObject params) {
            }
        };
    }

    @Override
    protected ValueProvider createValueProvider() {
        // fetchValue returns without ever calling the callback, so code waiting on it gets no
        // value.
        return new ValueProvider() {
            @Override
            public void fetchValue(Function1<? super String, Unit> callback) {
            }
        };
    }
}
