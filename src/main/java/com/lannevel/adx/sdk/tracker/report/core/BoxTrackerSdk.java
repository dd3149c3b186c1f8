/*
 * Singleton facade that holds one BoxTrackerManager and forwards each call to it. The manager
 * exists only after initCoreSdk, and every forwarding method except init checks for it, so calls
 * made earlier are dropped without error.
 */
package com.lannevel.adx.sdk.tracker.report.core;

import android.content.Context;

import java.util.Map;

/**
 * Description: Tracker 统计SDK对外接口实现类
 */


class BoxTrackerSdk {

    private static final String TAG = "BoxTrackerSdk";
    private BoxTrackerManager mBoxManager;

    /**
     * The holder class is loaded on the first getInstance call, which creates the single instance
     * lazily under the JVM's class-initialization guarantees.
     */
    public static BoxTrackerSdk getInstance() {
        return BoxInstanceHolder.INSTANCE;
    }

    static final class BoxInstanceHolder {
        private static final BoxTrackerSdk INSTANCE = new BoxTrackerSdk();
        private BoxInstanceHolder() {
        }
    }

    protected void initCoreSdk(Context context, Callback callback) {
        // Each call builds a new manager and replaces any earlier one.
        mBoxManager = new BoxTrackerManagerImpl(context, callback);

    }


    // 初始化
    protected void init() {
        // There is no null check here, so initCoreSdk must run first, as AdBoxTracker.initialize
        // does.
        mBoxManager.onInit();
    }

    //发起上传事件
    protected void send() {
        if (mBoxManager != null) {
            mBoxManager.onSend();
        }
    }

    // 事件、页面存储
    protected void store() {
        if (mBoxManager != null) {
            mBoxManager.onStore();
        }
    }

    // sdk释放
    protected void release() {
        if (mBoxManager != null) {
            mBoxManager.onRelease();
        }
    }

    protected void recordAppStart() {
        if (mBoxManager != null) {
            mBoxManager.onRecordAppStart();
        }
    }

    protected void startSchedule() {
        if (mBoxManager != null) {
            mBoxManager.startSchedule();
        }
    }

    protected void recordPagePause(Map parameters) {
        if (mBoxManager != null) {
            mBoxManager.onRecordPagePause(parameters);
        }
    }

    protected void recordPageResume(String pageId, Map parameters) {
        if (mBoxManager != null) {
            mBoxManager.onRecordPageResume(pageId, parameters);
        }
    }

    protected void recordAppEnd() {
        if (mBoxManager != null) {
            mBoxManager.onRecordAppEnd();
        }
    }

    protected void initEvent(String eventId) {
        if (mBoxManager != null) {
            mBoxManager.onInitEvent(eventId);
        }
    }

    protected void setEventParameter(String... parameters) {
        if (mBoxManager != null) {
            mBoxManager.onEventParameter(parameters);
        }
    }

    protected void onEvent(String eventId, Map<String, String> parameters) {
        if (mBoxManager != null) {
            mBoxManager.onEvent(eventId, parameters);
        }
    }

}
