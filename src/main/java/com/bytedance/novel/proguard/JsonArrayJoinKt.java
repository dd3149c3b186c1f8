/*
 * Joins a JSONArray's elements into one string with a separator. An empty array and a one-element
 * array are handled without a StringBuilder, and a JSONException from reading an element surfaces
 * unchecked.
 */
package com.bytedance.novel.proguard;

import app.dialog.bzu;
import app.dialog.cdp;
import kotlin.text.StringsKt;

import org.json.JSONArray;
import org.json.JSONException;

@bzu
public final class JsonArrayJoinKt {
    public static final String join(JSONArray receiver, String separator) {
        try {
            cdp.c(receiver, "$this$contact");
            cdp.c(separator, "split");
            // For example, [] gives "" and [7] gives "7", with no separator added in either case.
            switch (receiver.length()){
                case 0:{
                    return "";
                }
                case 1:{
                    return receiver.get(0).toString();
                }
                default:{
                    StringBuilder stringBuilder = new StringBuilder();
                    // Each element's string form is appended and then followed by the separator,
                    // so [1,2] with "," builds "1,2," before removeSuffix.
                    for(int i = 0;i<receiver.length();i++){
                        stringBuilder.append(receiver.get(i)).append(separator);
                    }
                    // The loop leaves a trailing separator; removeSuffix receives the builder and that
                    // separator.
                    StringsKt.removeSuffix(stringBuilder, separator);
                    String result = stringBuilder.toString();
                    cdp.a((Object)result, "stringBuilder.toString()");
                    return result;
                }
            }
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
