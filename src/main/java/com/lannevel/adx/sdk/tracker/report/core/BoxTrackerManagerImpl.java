/*
 * Does the recording and uploading behind BoxTrackerSdk. Each record call first runs the batch
 * counter, then hands the event, page or app action to DataConstruct. An upload reads a DataBlock
 * through StaticsAgent on BoxThread, passes it as a JSON string to the host Callback, then deletes
 * the sent rows by event id. onSend starts uploads, and onScheduleTimeOut and the batch counter
 * both go through it.
 */
package com.lannevel.adx.sdk.tracker.report.core;

import android.content.Context;

import com.alibaba.fastjson.JSONObject;
import com.lannevel.adx.sdk.tracker.report.constants.StaticsConfig;
import com.lannevel.adx.sdk.tracker.report.db.database.DataAccess;
import com.lannevel.adx.sdk.tracker.report.db.helper.DataConstruct;
import com.lannevel.adx.sdk.tracker.report.db.helper.StaticsAgent;
import com.lannevel.adx.sdk.tracker.report.model.DataBlock;
import com.lannevel.adx.sdk.tracker.report.service.BoxThread;
import com.lannevel.adx.sdk.tracker.report.util.BLogger;
import com.lannevel.adx.sdk.tracker.report.util.JsonUtil;

import java.util.Map;

class BoxTrackerManagerImpl implements BoxTrackerManager {

    private long batchCount;
    private Context mContext;
    private BoxTrackerPollManager mPollMgr;
    private static final String TAG = BoxTrackerManagerImpl.class.getSimpleName();
    private Callback mCallback;

    private volatile boolean isUploading = false;

    public BoxTrackerManagerImpl(Context context, Callback callback) {
        this.mContext = context;
        this.mCallback = callback;
        // Fills JsonUtil.EVENT_PARAMS with the altering-parameter keys; if the reflection fails,
        // this is null.
        JsonUtil.EVENT_PARAMS = StaticsConfig.getEventsArray();
    }

    @Override
    public boolean onInit() {
        StaticsAgent.init();
        mPollMgr = new BoxTrackerPollManager(this);
        // Returns false in every case; BoxTrackerSdk.init ignores the value.
        return false;
    }

    private void dataCounter() {
        if (AdBoxTracker.uploadPolicy == AdBoxTracker.UploadPolicy.UPLOAD_POLICY_BATCH) {
            batchCount = StaticsAgent.getDataCount();
            BLogger.d("batchCount = " + batchCount);
            // Rows are counted before the current call stores its own; with a threshold of 50 and
            // 50 counted rows, this call sends. isUploading stops repeat sends while an earlier
            // submission has not yet read its block.
            if (batchCount >= AdBoxTracker.getBatchNum() && !isUploading ) {
                onSend();
            }
        }
    }

    @Override
    public void startSchedule() {
        // Polling every 5000 ms needs both the poll manager's DEBUG flag and the development
        // policy. Any other non-batch policy polls every 30000 ms, and batch relies on the counter
        // instead.
        if (BoxTrackerPollManager.DEBUG && AdBoxTracker.uploadPolicy == AdBoxTracker.UploadPolicy.UPLOAD_POLICY_DEVELOPMENT) {
            mPollMgr.start(5000L);
            BLogger.d("Schedule is start");
        } else if (AdBoxTracker.uploadPolicy != AdBoxTracker.UploadPolicy.UPLOAD_POLICY_BATCH) {
            // 批量策略不启动轮询
            mPollMgr.start(30000L);
        }
    }

    public void stopSchedule() {
        BLogger.d(TAG, "stopSchedule()");
        mPollMgr.stop();
    }

    @Override
    public void onSend() {
       // The upload runs on BoxThread, while isUploading is set to true on the calling thread
       // before submitting.
       isUploading = true;
       BoxThread.get().execute(new Runnable() {
           @Override
           public void run() {
               //拼接数据
               DataBlock dataBlock = StaticsAgent.getDataBlock();
               // The flag clears as soon as the worker has read its DataBlock, not after the
               // callback, so a new send may start while the previous payload is still being
               // delivered.
               isUploading = false;
               // An empty block ends the task without calling the callback or deleting anything.
               if (dataBlock == null || dataBlock.getEvent() == null || dataBlock.getEvent().isEmpty()) {
                   return;
               }

               JSONObject jo = JsonUtil.getJsonObject(dataBlock);
               BLogger.d("BoxTracker >> report is Start");
               if (mCallback != null) {
                   mCallback.request(jo.toJSONString());
               }

               // 删除数据库数据
               AdBoxTracker.clearData(dataBlock.getEventIds());
           }
       });
    }

    @Override
    public void onStore() {
        dataCounter();
        DataConstruct.storeEvents();
        DataConstruct.storePage();
    }


    @Override
    public void onRelease() {
        stopSchedule();
        DataAccess.getInstance().closeDataBase();
    }

    /**
     * APP启动
     */
    @Override
    public void onRecordAppStart() {
        dataCounter();
        BLogger.d(TAG, "onRecordAppStart ");
        DataConstruct.storeAppAction("1");
    }

    /**
     * 页面离开
     */
    @Override
    public void onRecordPagePause(Map parameters) {
        dataCounter();
        BLogger.d(TAG, "onRecordPagePause");
        DataConstruct.initEvent("b_leave_page", parameters);
    }

    /**
     * 页面进入
     */
    @Override
    public void onRecordPageResume(String pageId, Map parameters) {
        dataCounter();
        // onInitPage reads keys[0] as the page id and keys[1] as the event name, so both must be
        // passed.
        onInitPage(parameters, pageId, "b_entry_page");
    }

    @Override
    public void onRecordAppEnd() {
        dataCounter();
        BLogger.d(TAG, "onRecordAppEnd");
        DataConstruct.storeAppAction("2");
        DataConstruct.clearReferPageId(mContext); // 清除 refer 页面 pageid
    }

    @Override
    public void onInitPage(Map<String, String> parameters, String... keys) {
        dataCounter();
        DataConstruct.initPage(mContext,keys[0],keys[1], parameters);
    }

    /**
     * 初始化事件
     */
    @Override
    public void onInitEvent(String eventId) {
        dataCounter();
        DataConstruct.initEvent(eventId);
    }


    /**
     * 设置事件参数
     */
    @Override
    public void onEventParameter(String... parameters) {
        dataCounter();
        // Expects a key then a value; fewer than two arguments throw
        // ArrayIndexOutOfBoundsException, and extra ones are ignored.
        DataConstruct.onEvent(parameters[0], parameters[1]);
    }

    /**
     * 事件保存
     */
    @Override
    public void onEvent(String eventId, Map<String, String> parameters) {
        dataCounter();
        DataConstruct.initEvent(eventId, parameters);
    }

    public void onScheduleTimeOut() {
        onSend();
    }
}
