/*
 * Tests whether the smaller of two Gson objects is contained, entry by entry, in the larger one;
 * an empty object on either side counts as contained.
 */
package com.bytedance.novel.proguard;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import app.dialog.bzu;
import app.dialog.cdp;

import java.util.Map;
import java.util.Set;

@bzu
public final class JsonSubsetKt {
    public static final boolean isSubset(JsonObject receiver, JsonObject other) {
        cdp.c(receiver, "$this$subWith");
        cdp.c(other, "other");
        int size1 = other.entrySet().size();
        int size2 = receiver.entrySet().size();
        if(size1 == 0 || size2 == 0){
            return true;
        }else {
            JsonObject bigSet;
            JsonObject smallSet;
            // With equal sizes the receiver becomes the big set, and entries are compared by both
            // key and value, so {a:1} against {a:2} returns false.
            if (size1 > size2) {
                bigSet = other;
                smallSet = receiver;
            } else {
                bigSet = receiver;
                smallSet = other;
            }
            Set<Map.Entry<String, JsonElement>> bigSetEntry = bigSet.entrySet();
            Set<Map.Entry<String, JsonElement>> smallSetEntry = smallSet.entrySet();
            cdp.a((Object) smallSetEntry, "smallSet.entrySet()");
            return bigSetEntry.containsAll(smallSetEntry);
        }
    }
}
