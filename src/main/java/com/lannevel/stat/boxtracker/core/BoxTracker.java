/*
 * Static entry point for event tracking, covering custom events and page resume and pause. Each
 * call goes straight to EventReporter once init has set the initialized flag, and is otherwise
 * buffered in one of three maps keyed by time, sequence and name. init wires up lifecycle hooks,
 * static info collection, reporting and the event cache, then sets the flag and drains the buffers
 * in a fixed order: events, then resumes, then pauses. Buffer access and the reporting methods all
 * synchronize on the class lock.
 */
package com.lannevel.stat.boxtracker.core;

import android.content.Context;
import android.util.Log;

import com.lannevel.stat.boxtracker.constants.StaticsConfig;

import app.dialog.BoxTrackerCallback;
import app.dialog.EventCache;
import app.dialog.EventReporter;
import app.dialog.LifecycleInitializer;
import app.dialog.ReportIdUtils;
import app.dialog.SdkInitializer;

import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Api入口
 **/
public final class BoxTracker {

    /**
     * Public and mutable. The default here is the interval policy, but the interval timer is
     * started only by setUploadPolicy, not by this initializer.
     */
    public static UploadPolicy uploadPolicy = UploadPolicy.UPLOAD_POLICY_INTERVAL;

    /**
     * Generated once when the class loads and never reassigned here, so every event in the process
     * shares it.
     */
    private static String sessionId = ReportIdUtils.generateId();

    /**
     * Nothing in this class changes it; it is only read through getBatchSize.
     */
    private static int batchSize = 50;

    private static Map<String, String> commonParams;

    /**
     * Pre-init buffers, created on the first buffered call and set back to null once drained.
     * HashMap keeps no order, so buffered items are replayed in arbitrary order, not by the
     * timestamp in their key.
     */
    private static HashMap<String, Map<String, String>> pendingEvents;
    private static HashMap<String, Map<String, String>> pendingPageResumes;
    private static HashMap<String, Map<String, String>> pendingPagePauses;
    /**
     * Appended to every buffer key so two calls in the same millisecond get distinct keys and
     * neither overwrites the other. One counter serves all three buffers.
     */
    private static long pendingSeq;
    public static String packageName = "unknown";

    /**
     * Set to true only in init, under the class lock. The reporting methods read it to choose
     * between direct reporting and buffering.
     */
    public static AtomicBoolean initialized = new AtomicBoolean(false);

    /**
     * @return sessionId
     */
    public static String getSessionId() {
        return sessionId;
    }

    /**
     * 获取公共参数
     *
     * @return commonParams
     */
    public static Map<String, String> getCommonParams() {
        // Null until setCommonParams is called. Otherwise this returns the very map the caller
        // passed in, since setCommonParams stores the reference.
        return commonParams;
    }

    /**
     * 初始化接口
     *
     * @param context       上下文
     * @param callBack      回调
     * @param enableLogPrint 日志打印是否开启
     */
    public static void init(final Context context, BoxTrackerCallback callBack, boolean enableLogPrint) {
        //1.选取报名
        packageName = context.getPackageName();
        //2.注册页面类型
        LifecycleInitializer.register(context);
        //3. 获取静态信息
        SdkInitializer.getInstance().init(context);
        //4. 数据上报回调初始化
        EventReporter.getInstance().init(context, callBack);
        //5. 上报静态信息
        EventReporter.getInstance().reportStaticInfo();
        //6. 事件管理类初始化
        EventCache.init(context);

        // Set after all the setup calls, so DEBUG-gated logging during those calls still uses the
        // previous value, true by default.
        StaticsConfig.DEBUG = enableLogPrint;
        // Because the flag changes under the class lock, it cannot flip midway through a
        // synchronized reporting or dispatchOrCache call. Each item is therefore either reported
        // directly or buffered, never both.
        synchronized (BoxTracker.class) {
            initialized.set(true);
        }
        // Sends whatever was buffered before init, without waiting for the next call.
        dispatchOrCache("", "", null);
    }

    /**
     * 上传策略枚举
     */
    public enum UploadPolicy {
        // 推送策略（一条上报一次）
        UPLOAD_POLICY_REALTIME,
        // 推送策略（仅wifi上传）
        UPLOAD_POLICY_WIFI_ONLY,
        // 推送策略(批次上传)
        UPLOAD_POLICY_BATCH,
        // 推送策略（默认时间间隔策略）
        UPLOAD_POLICY_INTERVAL,
        // 推送策略（开发者）
        UPLOAD_POLICY_DEVELOPMENT,
        // 延时上报事件（在初始化执行之后统一上报）
        UPLOAD_POLICY_WHILE_INITIALIZE,
    }

    /**
     * 获取批次策略上传大小
     *
     * @return 返回批次策略上传大小
     */
    public static int getBatchSize() {
        return batchSize;
    }

    /**
     * 设置上传策略 UploadPolicy 类型
     *
     * @param policy 上传类型
     */
    public static void setUploadPolicy(UploadPolicy policy) {
        // A null policy is rejected before the field changes, so the previous policy stays in
        // effect.
        if (policy == null) throw new NullPointerException("policy cann't be null");

        uploadPolicy = policy;
        // Only the interval policy triggers an action; the other policies just update the field.
        if (uploadPolicy == UploadPolicy.UPLOAD_POLICY_INTERVAL) {
            // 当使用 UPLOAD_POLICY_INTERVAL 策略时采用定时上传策略
            EventReporter.getInstance().startIntervalUpload();
        }
    }

    /**
     * 页面 pause 上报
     */
    public static synchronized void onPagePause(Map map) {
        // Before init, nothing is reported here and the call below only buffers the map. After
        // init, the call below reports nothing for this page and just drains any leftover buffers.
        if (initialized.get()) {
            EventReporter.getInstance().onPagePause(map);
        }
        // An empty name is passed because buffered pauses are replayed without using the key's
        // name part.
        dispatchOrCache("pagePause", "", map);
    }

    /**
     * 页面 resume 上报
     */
    public static synchronized void onPageResume(String resId, Map map) {
        if (initialized.get()) {
            EventReporter.getInstance().onPageResume(resId, map);
        }
        // resId travels as the buffered key's name part and is recovered on replay by splitting on
        // the first "@".
        dispatchOrCache("pageResume", resId, map);
    }

    /**
     * 事件直接上报
     */
    public static void flush() {
        // Unlike the reporting methods, this is not gated on the initialized flag, so it reaches
        // EventReporter even before init.
        EventReporter.getInstance().flush();
    }

    /**
     * 事件上报
     *
     * @param eventName 自定义 eventName
     * @param map       map
     */
    public static synchronized void onEvent(String eventName, Map<String, String> map) {
        if (initialized.get()) {
            EventReporter.getInstance().onEvent(eventName, map);
        }
        dispatchOrCache("onEvent", eventName, map);
    }

    /**
     * 设置静态公共参数
     *
     * @param map map
     */
    public static void setCommonParams(Map<String, String> map) {
        // Stores the caller's reference, not a copy, so later changes to that map show through
        // getCommonParams.
        commonParams = map;
    }

    /**
     * 设置事件白名单
     *
     * @param list 事件列表
     */
    public static void setEventFilter(List<String> list) {
        EventCache.setEventFilter(list);
    }

    /**
     * 数据缓存集体处理（这里是解决异步初始化，用户设置事件比 sdk初始化要快，只能暂时缓存起来）
     *
     * @param tag        事件类型
     * @param eventName  eventName
     * @param parameters map
     */
    private static synchronized void dispatchOrCache(String tag, String eventName, Map<String, String> parameters) {
        try {
            if (!initialized.get()) {
                // A null parameter map is logged as "null" and buffered like any other.
                Log.d("checkBoxTrackerIsInit", "isInit = " + false + "   tag=" + tag + "  ::eventKey =" + eventName + "  :::parameters:::" + parameters);
                // Any other tag, such as the empty one init passes, buffers nothing.
                if ("onEvent".equals(tag)) {
                    if (pendingEvents == null) {
                        pendingEvents = new HashMap<>();
                    }
                    // The key is "millis_seq@name", for example "1000_0@click". The name is recovered
                    // later by splitting on the first "@".
                    String key = System.currentTimeMillis() + "_" + (pendingSeq++) + "@" + eventName;
                    pendingEvents.put(key, parameters);
                } else if ("pageResume".equals(tag)) {
                    if (pendingPageResumes == null) {
                        pendingPageResumes = new HashMap<>();
                    }
                    String key = System.currentTimeMillis() + "_" + (pendingSeq++) + "@" + eventName;
                    pendingPageResumes.put(key, parameters);
                } else if ("pagePause".equals(tag)) {
                    if (pendingPagePauses == null) {
                        pendingPagePauses = new HashMap<>();
                    }
                    String key = System.currentTimeMillis() + "_" + (pendingSeq++) + "@" + eventName;
                    pendingPagePauses.put(key, parameters);
                }
            } else {
                // Drained only when non-empty. Afterwards the buffer is dropped, and since nothing
                // here resets the flag to false, no new buffer is created.
                if (pendingEvents != null && pendingEvents.size() > 0) {

                    // Removing through the iterator avoids ConcurrentModificationException while
                    // walking the map.
                    for (Iterator<Map.Entry<String, Map<String, String>>> it = pendingEvents.entrySet().iterator(); it.hasNext(); ) {
                        Map.Entry<String, Map<String, String>> entry = it.next();
                        String key = entry.getKey();
                        String[] array = key.split("@", 2);
                        // Splitting at the first "@" keeps the whole name, and the limit keeps an
                        // empty name as a second element, so "1000_0@".split("@", 2) yields two.
                        if (array.length > 1) {
                            EventReporter.getInstance().onEvent(array[1], entry.getValue());
                            it.remove();
                            if (StaticsConfig.DEBUG)
                                Log.d("checkBoxTrackerIsInit", "tag = onEvent   ::eventKey = " + array[1] + "  :::parameters:::" + entry.getValue() + "  key=" + key);
                        }
                    }
                    // Discards any entries the loop skipped, those whose key had no "@", without
                    // reporting them. The key format above always includes one.
                    pendingEvents.clear();
                    pendingEvents = null;
                }
                if (pendingPageResumes != null && pendingPageResumes.size() > 0) {
                    for (Iterator<Map.Entry<String, Map<String, String>>> it = pendingPageResumes.entrySet().iterator(); it.hasNext(); ) {
                        Map.Entry<String, Map<String, String>> entry = it.next();
                        String key = entry.getKey();
                        String[] array = key.split("@", 2);
                        if (array.length > 1) {
                            EventReporter.getInstance().onPageResume(array[1], entry.getValue());
                            it.remove();
                            if (StaticsConfig.DEBUG)
                                Log.d("checkBoxTrackerIsInit", "tag = pageResume   ::eventKey = " + array[1] + "  :::parameters:::" + entry.getValue() + "  key=" + key);
                        }
                    }
                    pendingPageResumes.clear();
                    pendingPageResumes = null;
                }
                if (pendingPagePauses != null && pendingPagePauses.size() > 0) {
                    for (Iterator<Map.Entry<String, Map<String, String>>> it = pendingPagePauses.entrySet().iterator(); it.hasNext(); ) {
                        Map.Entry<String, Map<String, String>> entry = it.next();
                        String key = entry.getKey();
                        // Pauses ignore the key's name part; only the stored map is reported.
                        EventReporter.getInstance().onPagePause(entry.getValue());
                        it.remove();
                        if (StaticsConfig.DEBUG)
                            Log.d("checkBoxTrackerIsInit", "tag = pagePause   ::eventKey = " + key + "  :::parameters:::" + entry.getValue() + "  key=" + key);
                    }
                    pendingPagePauses.clear();
                    pendingPagePauses = null;
                }

            }
        } catch (Exception e) {
            // Any exception stops the rest of the drain. Entries already removed stay removed, and
            // those not yet reached stay buffered for the next call.
            Log.e("checkBoxTrackerIsInit", "dispatchOrCache failed, tag=" + tag, e);
        }
    }

}
