/*
 * Singleton that forwards analytics events to the event reporter held by NovelDocker and writes a
 * debug log for each one. The For variants first prefix the event name with the data source type
 * of a NovelClient2 reader, then hand off to sendEvent or sendCodeEvent. sendCodeEvent adds a
 * numeric code to the parameters. The static $default helpers use a bit mask to replace skipped
 * JSON arguments with fresh empty objects.
 */
package com.bytedance.novel.proguard;

import android.text.TextUtils;

import com.bytedance.novel.data.source.DataSource;

import app.dialog.Keep;
import app.dialog.NovelDocker;
import shaded.NullChecks;
import app.dialog.ReaderClient;

import org.json.JSONObject;

@Keep
final public class EventReporter2 {

    final public static EventReporter2 instance = new EventReporter2();

    private EventReporter2(){}

    // Applies the default arguments selected by the bit mask.
    public static void sendEvent$default(EventReporter2 reporter, String event, JSONObject para, JSONObject metric, int mask, Object marker) {
        // Bit 2 replaces para and bit 4 replaces metric. The event is never defaulted, and marker
        // is not read.
        if ((mask & 2) != 0) {
            para = new JSONObject();
        }

        if ((mask & 4) != 0) {
            metric = new JSONObject();
        }

        reporter.sendEvent(event, para, metric);
    }

    public final void sendEvent(String event, JSONObject para, JSONObject metric) {
        NullChecks.checkParameterNotNull(event, "event");
        NullChecks.checkParameterNotNull(para, "para");
        NullChecks.checkParameterNotNull(metric, "metric");
        NovelDocker novelDocker = NovelDocker.getInstance();
        NullChecks.checkExpressionNotNull(novelDocker, "Docker.getInstance()");
        // Only para reaches the reporter. metric appears only in the debug line, which is tagged
        // with the event name prefixed by NovelSdk.
        novelDocker.getEventReporter().reportEventJson(event, para);
        Logger2.instance.debug("NovelSdk." + event, "para = " + para + " metric= " + metric);
    }

    /**
     * Reports and logs the same way as sendEvent, after also requiring ex to be non-null.
     */
    public final void sendEventEx(String event, JSONObject para, JSONObject metric, JSONObject ex) {
        NullChecks.checkParameterNotNull(event, "event");
        NullChecks.checkParameterNotNull(para, "para");
        NullChecks.checkParameterNotNull(metric, "metric");
        NullChecks.checkParameterNotNull(ex, "ex");

        NovelDocker novelDocker = NovelDocker.getInstance();
        NullChecks.checkExpressionNotNull(novelDocker, "Docker.getInstance()");
        novelDocker.getEventReporter().reportEventJson(event, para);
        Logger2.instance.debug("NovelSdk." + event, "para = " + para + " metric= " + metric);
    }

    public final void sendCodeEvent(String tag, int code, JSONObject obj) {
        try {
            NullChecks.checkParameterNotNull(tag, "tag");
            NullChecks.checkParameterNotNull(obj, "obj");
            // put changes obj in place and returns that same object, so the caller's object gains
            // the code key, and any existing code entry is overwritten.
            JSONObject para = obj.put("code", code);
            NullChecks.checkExpressionNotNull(para, "obj.put(\"code\", code)");
            // Code events are sent with an empty metric object.
            sendEvent(tag, para, new JSONObject());
        } catch (Throwable throwable) {
            // Any throwable, including the checked JSONException that put declares, is rethrown
            // unchanged instead of being wrapped.
            throw sneakyThrow(throwable);
        }
    }

    // Applies the default arguments selected by the bit mask.
    public static void sendEventFor$default(EventReporter2 reporter, ReaderClient readerClient, String event, JSONObject para, JSONObject metric, int mask, Object marker) {
        // Here bit 4 replaces para and bit 8 replaces metric, because bits 1 and 2 belong to
        // readerClient and event.
        if ((mask & 4) != 0) {
            para = new JSONObject();
        }

        if ((mask & 8) != 0) {
            metric = new JSONObject();
        }

        reporter.sendEventFor(readerClient, event, para, metric);
    }

    public final void sendEventFor(ReaderClient readerClient, String event, JSONObject para, JSONObject metric) {
        String eventTag = event;
        NullChecks.checkParameterNotNull(event, "event");
        NullChecks.checkParameterNotNull(para, "para");
        NullChecks.checkParameterNotNull(metric, "metric");

        // The prefix applies only to a NovelClient2 whose data source is non-null and whose type
        // is not NOVEL. For example, type "X" with event "open" gives "X_open". A null type gives
        // the prefix "null_".
        if (readerClient instanceof NovelClient2) {
            NovelClient2 client =  ((NovelClient2)readerClient);
            DataSource dataSource = client.getDataSource();
            if (dataSource != null) {
                String type = dataSource.getType();
                // An empty event name is left without a prefix.
                if( !TextUtils.equals(type, "NOVEL")
                        && !TextUtils.isEmpty(event)) {
                    eventTag = type + "_" + event;
                }
            }
        }

        sendEvent(eventTag, para, metric);
    }

    /**
     * Uses the same prefix rule as sendEventFor, applied to the tag before sendCodeEvent adds the
     * code.
     */
    public final void sendCodeEventFor(ReaderClient readerClient, String tag, int code, JSONObject obj) {
        NullChecks.checkParameterNotNull(tag, "tag");
        NullChecks.checkParameterNotNull(obj, "obj");
        String eventTag = tag;

        if (readerClient instanceof NovelClient2) {
            NovelClient2 client =  ((NovelClient2)readerClient);
            DataSource dataSource = client.getDataSource();
            if (dataSource != null) {
                String type = dataSource.getType();
                if( !TextUtils.equals(type, "NOVEL")
                        && !TextUtils.isEmpty(tag)) {
                    eventTag = type + "_" + tag;
                }
            }
        }

        sendCodeEvent(eventTag, code, obj);
    }

    // Rethrows a checked exception without declaring it.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
