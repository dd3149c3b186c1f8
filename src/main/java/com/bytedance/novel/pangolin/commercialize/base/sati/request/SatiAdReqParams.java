/*
 * Mutable holder for the parameters of an ad request, set through the constructor or the setters
 * and turned into a Gson JsonObject by coverToJson. The output puts the token under ad_request
 * with request_type 4, and all other values under context.xs_req_info. The object keeps the
 * caller's list itself rather than a copy. Changes made to that list before coverToJson therefore
 * appear in the output.
 */
package com.bytedance.novel.pangolin.commercialize.base.sati.request;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import app.dialog.bzu;
import app.dialog.cdp;

import java.util.List;

@bzu
public final class SatiAdReqParams {
    private String token;
    private int xs_page_pos;
    private int xs_ad_pos;
    private int duration_since_last_ad_show;
    /**
     * Serialized as the recent_daily_reading_time array in the list's own order.
     */
    private List<Integer> recent_daily_reading_time_list;
    private int xs_page_count;
    private int last_show_front_ad_chapter_index;
    private int xs_chapter_count;
    private String xs_book_id;
    private String xs_chapter_id;
    private int chapter_char_count;
    private int xs_chapter_pos;

    /**
     * Stores each argument as given; the int values have no range checks, so negative numbers pass
     * through to the JSON unchanged.
     */
    public SatiAdReqParams(String token, int xs_page_pos, int xs_ad_pos, int duration_since_last_ad_show,
                           List<Integer> recent_daily_reading_time_list, int xs_page_count,
                           int last_show_front_ad_chapter_index, int xs_chapter_count, String xs_book_id, String xs_chapter_id,
                           int chapter_char_count, int xs_chapter_pos) {

        cdp.c(token,"token");
        cdp.c(recent_daily_reading_time_list,"recent_daily_reading_time_list");
        cdp.c(xs_book_id,"xs_book_id");
        cdp.c(xs_chapter_id,"xs_chapter_id");

        this.token = token;
        this.xs_page_pos = xs_page_pos;
        this.xs_ad_pos = xs_ad_pos;
        this.duration_since_last_ad_show = duration_since_last_ad_show;
        this.recent_daily_reading_time_list = recent_daily_reading_time_list;
        this.xs_page_count = xs_page_count;
        this.last_show_front_ad_chapter_index = last_show_front_ad_chapter_index;
        this.xs_chapter_count = xs_chapter_count;
        this.xs_book_id = xs_book_id;
        this.xs_chapter_id = xs_chapter_id;
        this.chapter_char_count = chapter_char_count;
        this.xs_chapter_pos = xs_chapter_pos;
    }

    public final String getToken() {
        return this.token;
    }

    public final void setToken(String token) {
        cdp.c(token,"<set-?>");
        this.token = token;
    }

    public final int getXs_page_pos() {
        return this.xs_page_pos;
    }

    public final void setXs_page_pos(int xs_page_pos) {
        this.xs_page_pos = xs_page_pos;
    }

    public final int getXs_ad_pos() {
        return this.xs_ad_pos;
    }

    public final void setXs_ad_pos(int xs_ad_pos) {
        this.xs_ad_pos = xs_ad_pos;
    }

    public final int getDuration_since_last_ad_show() {
        return this.duration_since_last_ad_show;
    }

    public final void setDuration_since_last_ad_show(int duration_since_last_ad_show) {
        this.duration_since_last_ad_show = duration_since_last_ad_show;
    }

    public final List<Integer> getRecent_daily_reading_time_list() {
        return this.recent_daily_reading_time_list;
    }

    public final void setRecent_daily_reading_time_list(List<Integer> recent_daily_reading_time_list) {
        cdp.c(recent_daily_reading_time_list,"<set-?>");
        this.recent_daily_reading_time_list = recent_daily_reading_time_list;
    }

    public final int getXs_page_count() {
        return this.xs_page_count;
    }

    public final void setXs_page_count(int xs_page_count) {
        this.xs_page_count = xs_page_count;
    }

    public final int getLast_show_front_ad_chapter_index() {
        return this.last_show_front_ad_chapter_index;
    }

    public final void setLast_show_front_ad_chapter_index(int last_show_front_ad_chapter_index) {
        this.last_show_front_ad_chapter_index = last_show_front_ad_chapter_index;
    }

    public final int getXs_chapter_count() {
        return this.xs_chapter_count;
    }

    public final void setXs_chapter_count(int xs_chapter_count) {
        this.xs_chapter_count = xs_chapter_count;
    }

    public final String getXs_book_id() {
        return this.xs_book_id;
    }

    public final void setXs_book_id(String xs_book_id) {
        cdp.c(xs_book_id,"<set-?>");
        this.xs_book_id = xs_book_id;
    }

    public final String getXs_chapter_id() {
        return this.xs_chapter_id;
    }

    public final void setXs_chapter_id(String xs_chapter_id) {
        cdp.c(xs_chapter_id,"<set-?>");
        this.xs_chapter_id = xs_chapter_id;
    }

    public final int getChapter_char_count() {
        return this.chapter_char_count;
    }

    public final void setChapter_char_count(int chapter_char_count) {
        this.chapter_char_count = chapter_char_count;
    }

    public final int getXs_chapter_pos() {
        return this.xs_chapter_pos;
    }

    public final void setXs_chapter_pos(int xs_chapter_pos) {
        this.xs_chapter_pos = xs_chapter_pos;
    }

    /**
     * Builds a new tree on every call and caches nothing, so calling it again after a setter
     * reflects the new values.
     */
    public final JsonObject coverToJson() {

        JsonObject root = new JsonObject();

        root.addProperty("ad_request", this.token);
        root.addProperty("request_type", 4);

        JsonObject context = new JsonObject();

        JsonObject xs_req_info = new JsonObject();

        xs_req_info.addProperty("xs_page_pos",xs_page_pos);
        xs_req_info.addProperty("duration_since_last_ad_show",duration_since_last_ad_show);

        // xs_front_items is written only for a positive xs_ad_pos; 0 or a negative value leaves
        // the key out entirely.
        if(xs_ad_pos > 0){
            JsonArray xs_front_items = new JsonArray();

            JsonObject item = new JsonObject();
            JsonObject extra = new JsonObject();
            extra.addProperty("xs_ad_pos",xs_ad_pos);

            // The extra goes in as a JSON string, not a nested object: xs_ad_pos 3 gives an item
            // whose extra value is the text {"xs_ad_pos":3}.
            item.addProperty("extra",extra.toString());
            xs_front_items.add(item);

            xs_req_info.add("xs_front_items",xs_front_items);
        }

        JsonArray recent_daily_reading_time = new JsonArray();
        // Each Integer is unboxed, so a null element throws NullPointerException; an empty list
        // still writes an empty array under the key.
        for (int i : recent_daily_reading_time_list) {
            recent_daily_reading_time.add(i);
        }
        xs_req_info.add("recent_daily_reading_time",recent_daily_reading_time);

        xs_req_info.addProperty("xs_page_count",xs_page_count);
        xs_req_info.addProperty("last_show_front_ad_chapter_index",last_show_front_ad_chapter_index);
        xs_req_info.addProperty("xs_chapter_count",xs_chapter_count);
        xs_req_info.addProperty("xs_book_id",this.xs_book_id);
        xs_req_info.addProperty("xs_chapter_id",this.xs_chapter_id);
        xs_req_info.addProperty("chapter_char_count",this.chapter_char_count);
        xs_req_info.addProperty("xs_chapter_pos",this.xs_chapter_pos);


        // context holds only xs_req_info, so the root ends up with ad_request, request_type and
        // context.
        context.add("xs_req_info",xs_req_info);

        root.add("context",context);

        return root;

    }

}
