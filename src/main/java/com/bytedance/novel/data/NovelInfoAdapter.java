/*
 * Deserializes a NovelInfo from a JSON object holding book_info and item_list. book_info is parsed
 * into a NovelInfo, and item_list is parsed with the shared GsonHolder Gson as a ChapterIdListType
 * list and stored as that NovelInfo's chapter list. A null element returns null.
 */
package com.bytedance.novel.data;

import com.bytedance.novel.data.item.NovelInfo;
import com.bytedance.novel.proguard.GsonHolder;
import com.google.gson.Gson;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import app.dialog.bzu;
import app.dialog.cdp;

import java.lang.reflect.Type;
import java.util.ArrayList;

/**
 * 解析novel info
 *
 */
@bzu
public final class NovelInfoAdapter implements JsonDeserializer<NovelInfo> {
    @Override
    public NovelInfo deserialize(JsonElement jsonElement, Type type,
                                 JsonDeserializationContext jsonDeserializationContext) {
        JsonObject jsonObject = (jsonElement != null) ? jsonElement.getAsJsonObject() : null;
        if (jsonObject == null) {
            return null;
        }
        // book_info is turned back into text and parsed with a plain new Gson(), so adapters
        // registered on the shared GsonHolder instance do not apply to it.
        String json = jsonObject.get("book_info").toString();
        cdp.a(json, "jsonObject.get(\"book_info\").toString()");
        NovelInfo novelInfo = (NovelInfo) new Gson().fromJson(json, NovelInfo.class);
        String itemListJson = jsonObject.get("item_list").toString();
        cdp.a(itemListJson, "jsonObject.get(\"item_list\").toString()");
        Object fromJson = GsonHolder.INSTANCE.getGson().fromJson(itemListJson, new ChapterIdListType().getType());
        cdp.a(fromJson, "GSON.gson.fromJson(listStr, listType)");
        // The cast throws ClassCastException if the parsed list is not an ArrayList.
        novelInfo.setChapterList((ArrayList) fromJson);
        return novelInfo;
    }
}
