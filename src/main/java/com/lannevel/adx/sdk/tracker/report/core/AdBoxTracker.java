/*
 * Static entry point of the tracker, which forwards page, event, app-lifecycle and upload calls to
 * the BoxTrackerSdk singleton. Page and event calls made before initialize has finished are
 * buffered. initialize builds the database layers and the manager, sets isInit, then replays the
 * buffer through dispatchOrCache. The buffered recording methods, dispatchOrCache and the isInit
 * write all hold the AdBoxTracker class lock, so such a call either sees the SDK uninitialized and
 * is buffered, or sees it ready and is recorded directly. Other calls go straight to
 * BoxTrackerSdk, which drops them while no manager exists.
 */
package com.lannevel.adx.sdk.tracker.report.core;

import android.content.Context;
import android.util.Log;

import com.lannevel.adx.sdk.tracker.report.constants.StaticsConfig;
import com.lannevel.adx.sdk.tracker.report.db.database.DataAccess;
import com.lannevel.adx.sdk.tracker.report.db.database.DataBaseHandler;
import com.lannevel.adx.sdk.tracker.report.db.helper.DataConstruct;
import com.lannevel.adx.sdk.tracker.report.util.DeviceUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicBoolean;

public final class AdBoxTracker {
    public static String APP_ID = "unknown";
    /**
     * A new UUID is taken once, when the class is initialized, and stays the session id;
     * initialize does not renew it.
     */
    private static String mSessionId = DeviceUtil.getUUID();

    public static String getSessionId() {
        return mSessionId;
    }

    private AdBoxTracker() {
    }

    public enum UploadPolicy {
        UPLOAD_POLICY_REALTIME,
        UPLOAD_POLICY_WIFI_ONLY,
        UPLOAD_POLICY_BATCH,
        UPLOAD_POLICY_INTERVAL,
        UPLOAD_POLICY_DEVELOPMENT, //开发调试
        UPLOAD_POLICY_WHILE_INITIALIZE
    }

    /**
     * 实时策略
     */
    public static final int UPLOAD_INTERVAL_REALTIME = 0;
    // 上传策略
    protected static UploadPolicy uploadPolicy = UploadPolicy.UPLOAD_POLICY_INTERVAL;

    /**
     * Threshold compared by BoxTrackerManagerImpl's counter under UPLOAD_POLICY_BATCH; only the
     * two-argument setUploadPolicy changes it.
     */
    private static int mBatchNum = 50; //批量发送策略中批量条数

    public static final HashMap<String, String> mGlobalParams = new HashMap<String, String>();
    /**
     * Written only by initialize, under the class lock; dispatchOrCache reads it to choose between
     * buffering and replay.
     */
    public static AtomicBoolean isInit = new AtomicBoolean(false);  //SDK 是否初始化标志

    /**
     * The database layers are set up before the manager is built, and init creates the poll
     * manager. isInit is set last, so buffered calls are not replayed into a half-built SDK; they
     * are replayed right after.
     */
    public static void initialize(Context context, Callback callback, boolean enableLogPrint) {
        APP_ID = context.getPackageName();
        DataBaseHandler.init(context);
        DataAccess.getInstance().init(context);
        // initCoreSdk must run before init: init calls onInit on the manager that initCoreSdk
        // creates, and onInit builds the poll manager that startSchedule needs.
        BoxTrackerSdk.getInstance().initCoreSdk(context, callback);
        BoxTrackerSdk.getInstance().init();
        DataConstruct.clearReferPageId(context); // 清除 refer 页面 pageid
        StaticsConfig.DEBUG = enableLogPrint;
        synchronized (AdBoxTracker.class) {
            isInit.set(true);
        }
        // The empty tag matches no branch, and isInit is now true, so this call only replays and
        // clears whatever was buffered.
        dispatchOrCache("", "", null);
    }

    public static int getBatchNum() {
        return mBatchNum;
    }

    /**
     * @param policy 上传策略
     * @param num    批量策略时的批量条数
     */
    public static void setUploadPolicy(AdBoxTracker.UploadPolicy policy, int num) {
        mBatchNum = num;
        if (policy == null) {
            throw new NullPointerException("policy cann't be null");
        }

        uploadPolicy = policy;
        // Only UPLOAD_POLICY_INTERVAL starts the timer here; before initialize, BoxTrackerSdk has
        // no manager and the call does nothing.
        if (uploadPolicy == UploadPolicy.UPLOAD_POLICY_INTERVAL) {
            BoxTrackerSdk.getInstance().startSchedule();
        }
    }


    /**
     * 设置上传策略
     *
     * @param policy 上传策略
     */
    public static void setUploadPolicy(AdBoxTracker.UploadPolicy policy) {
        if (policy == null) {
            throw new NullPointerException("policy cann't be null");
        }

        uploadPolicy = policy;
        if (uploadPolicy == UploadPolicy.UPLOAD_POLICY_INTERVAL) {
            BoxTrackerSdk.getInstance().startSchedule();
        }
    }

    //=========公共页面=============


    /**
     * 记录页面离开
     */
    public static synchronized void recordPagePause(Map parameters) {
        // When initialized, the call is recorded directly; the following dispatchOrCache then
        // either buffers this call (not initialized) or replays any older buffered calls
        // (initialized).
        if(isInit.get()) {
            BoxTrackerSdk.getInstance().recordPagePause(parameters);
        }
        dispatchOrCache("pagePause", "", parameters);
    }

    /**
     * 记录页面进入
     */
    public static synchronized void recordPageResume(String pageId, Map parameters) {
        if(isInit.get()) {
            BoxTrackerSdk.getInstance().recordPageResume(pageId, parameters);
        }
        dispatchOrCache("pageResume", pageId, parameters);
    }

    /**
     * 记录应用启动
     */
    public static void recordAppStart() {
        // Not buffered: before initialize, BoxTrackerSdk has no manager and this call is dropped.
        BoxTrackerSdk.getInstance().recordAppStart();
    }

    /**
     * 记录应用停止
     */
    public static void recordAppEnd() {
        BoxTrackerSdk.getInstance().recordAppEnd();
        // release stops the poll timer and closes the database, so it has to come after
        // recordAppEnd has stored the end action.
        BoxTrackerSdk.getInstance().release();
    }

    /**
     * 事件上传
     */
    public static void report() {
        BoxTrackerSdk.getInstance().send();
    }

    /**
     * 上传发送(开发模式)
     */
    public static void reportData() {
        // On-demand upload is allowed only under the development policy; any other policy throws.
        if (uploadPolicy == UploadPolicy.UPLOAD_POLICY_DEVELOPMENT) {
            report();
        } else {
            throw new RuntimeException("call reportData(), you must will UploadPolicy set : UPLOAD_POLICY_DEVELOPMENT!");
        }
    }


    /**
     * 初始化事件
     */
    public static void initEvent(String eventId) {
        BoxTrackerSdk.getInstance().initEvent(eventId);
    }

    /**
     * 加载事件参数
     *
     * @param key   参数名称
     * @param value 参数值
     */
    public static void onEventParameter(String key, String value) {
        BoxTrackerSdk.getInstance().setEventParameter(key, value);
    }
    

    /**
     * 事件记录（只有一个参数）
     *
     * @param eventId 事件唯一标识码
     * @param key     参数名称
     * @param value   参数值
     */
    public static void onEvent(String eventId, String key, String value) {
        // Not buffered, unlike the map overload: it goes through initEvent and setEventParameter,
        // which the SDK drops while uninitialized.
        initEvent(eventId);
        onEventParameter(key,value);
    }


    /**
     * 事件记录（多个参数）
     *
     * @param eventId    事件唯一标识码
     */
    public static synchronized void onEvent(String eventId, Map<String, String> parameters) {
        if(isInit.get()) {
            BoxTrackerSdk.getInstance().onEvent(eventId, parameters);
        }
        dispatchOrCache("onEvent", eventId, parameters);
    }

    /**
     * 删除已上传的数据
     */
    public static void clearData(List<String> list) {
        DataConstruct.deleteData(list);
    }



    /**
     * 存储事件
     */
    public static void storeEvents() {
        BoxTrackerSdk.getInstance().store();
    }

    /**
     * Each map is created on the first buffered call of its kind and set back to null after
     * replay. A map is only read for keys listed in bufferOrder, so a null map is never read.
     */
    private static HashMap<String, Map<String, String>> onEventMaps;
    private static HashMap<String, Map<String, String>> pageResumeMaps;
    private static HashMap<String, Map<String, String>> pagePauseMaps;
    // Buffered calls as {tag, key}, in the order they were made.
    private static final ArrayList<String[]> bufferOrder = new ArrayList<String[]>();
    /**
     * Keeps growing across buffering rounds and is never reset, so keys stay distinct even for
     * repeated ids; two onEvent calls for "login" give "0@login" and "1@login".
     */
    private static long bufferSeq = 0;

    /**
     * Synchronized so that buffering and replay do not interleave.
     */
    private static synchronized void dispatchOrCache(String tag, String eventKey, Map<String, String> parameters) {
        // Example: two onEvent calls for "login" and a pageResume for "home" before init give
        // bufferOrder [onEvent, 0@login], [onEvent, 1@login], [pageResume, 2@home]; after init
        // they replay in that order. Unknown tags are ignored while uninitialized.
        if (!isInit.get()) {
            Log.d("checkBoxTrackerIsInit", "isInit = false   tag=" + tag + "  ::eventKey =" + eventKey + "  :::parameters:::" + parameters);
            if ("onEvent".equals(tag)) {
                if (null == onEventMaps) {
                    onEventMaps = new HashMap<String, Map<String, String>>();
                }
                // Key is a sequence number plus "@" plus the id, for example
                // "12@login". Each buffered call gets its own key.
                String key = (bufferSeq++) + "@" + eventKey;
                onEventMaps.put(key, parameters);
                bufferOrder.add(new String[]{tag, key});
            } else if ("pageResume".equals(tag)) {
                if (null == pageResumeMaps) {
                    pageResumeMaps = new HashMap<String, Map<String, String>>();
                }
                String key = (bufferSeq++) + "@" + eventKey;
                pageResumeMaps.put(key, parameters);
                bufferOrder.add(new String[]{tag, key});
            } else if ("pagePause".equals(tag)) {
                if (null == pagePauseMaps) {
                    pagePauseMaps = new HashMap<String, Map<String, String>>();
                }
                String key = (bufferSeq++) + "@" + eventKey;
                pagePauseMaps.put(key, parameters);
                bufferOrder.add(new String[]{tag, key});
            }
        } else {
            // Buffered calls replay in the order they were made, across all tags.
            for (String[] item : bufferOrder) {
                String key = item[1];
                if ("onEvent".equals(item[0])) {
                    Map<String, String> value = onEventMaps.get(key);
                    // Split at the first '@' only, so an empty id or one containing '@' stays whole.
                    String[] parts = key.split("@", 2);
                    if (parts.length > 1) {
                        BoxTrackerSdk.getInstance().onEvent(parts[1], value);
                        if (StaticsConfig.DEBUG)
                            Log.d("checkBoxTrackerIsInit", "tag = onEvent   ::eventKey = " + parts[1] +"  :::parameters:::" + value + "  key=" + key);
                    }
                } else if ("pageResume".equals(item[0])) {
                    Map<String, String> value = pageResumeMaps.get(key);
                    String[] parts = key.split("@", 2);
                    if (parts.length > 1) {
                        BoxTrackerSdk.getInstance().recordPageResume(parts[1], value);
                        if (StaticsConfig.DEBUG)
                            Log.d("checkBoxTrackerIsInit", "tag = pageResume   ::eventKey = " + parts[1] +"  :::parameters:::" + value + "  key=" + key);
                    }
                } else if ("pagePause".equals(item[0])) {
                    Map<String, String> value = pagePauseMaps.get(key);
                    // pagePause calls carry no id, so the key is used only to look up the
                    // parameters and is not split.
                    BoxTrackerSdk.getInstance().recordPagePause(value);
                    if (StaticsConfig.DEBUG)
                        Log.d("checkBoxTrackerIsInit", "tag = pagePause   ::eventKey = " + key +"  :::parameters:::" + value + "  key=" + key);
                }
            }
            // Clearing after the loop, under the same lock, leaves nothing for a later initialized
            // call to replay, so each buffered call is dispatched once.
            bufferOrder.clear();
            onEventMaps = null;
            pageResumeMaps = null;
            pagePauseMaps = null;
        }
    }
}
