/*
 * Joins a String array with a separator, returning "" for an empty array and the sole element
 * unchanged for a one-element array.
 */
package com.bytedance.novel.proguard;

import app.dialog.bzu;
import app.dialog.cdp;
import kotlin.text.StringsKt;

@bzu
public final class StringJoinKt {
    public static final String join(String[] receiver, String separator) {
        cdp.c(receiver, "$this$contact");
        cdp.c(separator, "spliterator");
        switch (receiver.length){
            case 0:{
                return "";
            }
            case 1:{
                // A single null element is returned as null, not as "null".
                return receiver[0];
            }
            default:{
                StringBuilder stringBuilder = new StringBuilder();
                // Each element, null included, is appended followed by the separator, so {"a","b"}
                // with "-" builds "a-b-" before removeSuffix.
                for(String str: receiver){
                    stringBuilder.append(str).append(separator);
                }
                // The loop leaves a separator after the last element as well; removeSuffix then gets the
                // builder and that separator.
                StringsKt.removeSuffix(stringBuilder, separator);
                String result = stringBuilder.toString();
                cdp.a((Object)result, "stringBuilder.toString()");
                return result;
            }
        }
    }
}
