package com.lannevel.adx.sdk.tracker.report.db.helper;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.lannevel.adx.sdk.tracker.report.db.database.DataAccess;
import com.lannevel.adx.sdk.tracker.report.util.SharedPreferencesHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Builds the tracker's events: custom events and page entries/leaves are kept until
 * storeEvents/storePage write them to the database; app start and end are written at once. A
 * page event names the page before it as its refer.
 */
public class DataConstruct {

    private static final String REFER_PAGE = "refer_page_id";
    private static final List<Object[]> events = new ArrayList<>();
    private static final List<Object[]> pages = new ArrayList<>();
    private static String referPageId = "";

    public static void initEvent(String eventId) {
        initEvent(eventId, new HashMap<>());
    }

    public static void initEvent(String eventId, Map parameters) {
        synchronized (events) {
            events.add(new Object[]{eventId, new HashMap<Object, Object>(parameters == null ? new HashMap<>() : parameters), System.currentTimeMillis()});
        }
    }

    public static void onEvent(String key, String value) {
        Map<String, String> parameters = new HashMap<>();
        parameters.put(key, value);
        initEvent(key, parameters);
    }

    public static void initPage(Context context, String pageId, String eventName, Map parameters) {
        Map<Object, Object> page = new HashMap<Object, Object>(parameters == null ? new HashMap<>() : parameters);
        page.put("act_page", pageId);
        page.put("refer", referPageId);
        referPageId = pageId;
        SharedPreferencesHelper.getInstance(context).putString(REFER_PAGE, pageId);
        synchronized (pages) {
            pages.add(new Object[]{eventName, page, System.currentTimeMillis()});
        }
    }

    public static void storeAppAction(String action) {
        Map<String, String> parameters = new HashMap<>();
        parameters.put("action", action);
        DataAccess.getInstance().insert("b_app_action", JSON.toJSONString(parameters), System.currentTimeMillis());
    }

    public static void storeEvents() {
        store(events);
    }

    public static void storePage() {
        store(pages);
    }

    public static void clearReferPageId(Context context) {
        referPageId = "";
        SharedPreferencesHelper.getInstance(context).putString(REFER_PAGE, "");
    }

    public static void deleteData(List<String> ids) {
        DataAccess.getInstance().delete(ids);
    }

    private static void store(List<Object[]> pending) {
        List<Object[]> copy;
        synchronized (pending) {
            copy = new ArrayList<>(pending);
            pending.clear();
        }
        for (Object[] event : copy) {
            DataAccess.getInstance().insert((String) event[0], JSON.toJSONString(event[1]), (Long) event[2]);
        }
    }
}
