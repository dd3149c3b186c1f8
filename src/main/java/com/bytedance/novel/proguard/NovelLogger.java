/*
 * Singleton facade that forwards logs to Logger2 and, for coded errors, also reports an event
 * through EventReporter2.
 */
package com.bytedance.novel.proguard;

import app.dialog.bzu;
import app.dialog.cdp;

import org.json.JSONException;
import org.json.JSONObject;

@bzu
public final class NovelLogger {
    public static final NovelLogger INSTANCE = new NovelLogger();


    private NovelLogger() {
    }

    public static String createTag(String name) {
        return Logger2.INSTANCE.buildTag(name);
    }

    public final void logError(String msg) {
        cdp.c(msg, "msg");
        // Every logError message uses the fixed tag NovelSdk.AssertUtils.
        log("NovelSdk.AssertUtils",msg);
    }
    public static void log(String tag, String msg) {
        cdp.c(tag, "tag");
        cdp.c(msg, "msg");
        Logger2.INSTANCE.log(tag,msg);
    }

    public static void logWithCode(String tag, int errorCode, String msg){
        try {
            cdp.c(tag, "tag");
            cdp.c(msg, "msg");
            // Only the log tag gets the NovelSdk. prefix; for example, tag "Reader" with code 3
            // logs under NovelSdk.Reader and sends event Reader with {"msg2":msg,"code":3} and an
            // empty third object.
            Logger2.INSTANCE.log("NovelSdk."+tag,msg);
            JSONObject para = new JSONObject().put("msg2",msg).put("code",errorCode);
            cdp.a((Object)para, "JSONObject().put(\"msg2\",msg).put(\"code\",errorCode)");
            EventReporter2.instance.sendEvent(tag, para, new JSONObject());
        } catch (JSONException e) {
            throw sneakyThrow(e);
        }
    }

    // Rethrows a checked exception without wrapping or declaring it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
