/*
 * Sends tracking events to an SLS log store. The constructor builds a LOGClient, and onEvent turns
 * each event into one log record made from the global parameters, the caller's parameters and
 * device and time fields. The record is posted asynchronously when the network is available. When
 * the network is down, or the post fails, the serialized log group is written to the SLS local
 * database through saveToDb instead. Constructing with a null context leaves the client null, so
 * every later onEvent call does nothing.
 */
package com.lannevel.adx.sdk.tracker;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.aliyun.sls.android.sdk.ClientConfiguration;
import com.aliyun.sls.android.sdk.LOGClient;
import com.aliyun.sls.android.sdk.LogEntity;
import com.aliyun.sls.android.sdk.LogException;
import com.aliyun.sls.android.sdk.SLSDatabaseManager;
import com.aliyun.sls.android.sdk.SLSLog;
import com.aliyun.sls.android.sdk.core.auth.PlainTextAKSKCredentialProvider;
import com.aliyun.sls.android.sdk.core.callback.CompletedCallback;
import com.aliyun.sls.android.sdk.model.LogGroup;
import com.aliyun.sls.android.sdk.request.PostCachedLogRequest;
import com.aliyun.sls.android.sdk.result.PostCachedLogResult;
import com.lannevel.adx.sdk.AdTool;
import com.lannevel.adx.sdk.ReportEngine;
import com.lannevel.adx.sdk.tracker.report.core.AdBoxTracker;
import com.lannevel.adx.sdk.tracker.report.util.DateUtil;
import com.lannevel.adx.sdk.tracker.report.util.DeviceUtil;
import com.lannevel.adx.sdk.utils.CommonHttpUtil;
import com.lannevel.adx.sdk.utils.NetUtils;

import java.util.Date;
import java.util.Map;

public class CoreReportEngine implements ReportEngine {

    private static final String TAG= CoreReportEngine.class.getSimpleName();
    private LOGClient logClient;
    private boolean debug;
    private String channel;
    /**
     * debug and channel are assigned only after the client is built, so a null context leaves them
     * at false and null.
     */
    public CoreReportEngine(Context context ,boolean debug,String channel){
        if(context==null){
            Log.i(TAG,"CoreReportEngine init failed, context is null");

            return;
        }
        initAliyunSLS(context);
        Log.i(TAG,"CoreReportEngine init successfully");
        this.debug=debug;
        this.channel=channel;
    }
    /**
     * 初始化阿里云sls
     */
    private void initAliyunSLS(Context context) {

        String AK = "YOUR_ACCESS_KEY_ID";
        String SK = "YOUR_ACCESS_KEY_SECRET";

        // plain text credential
        PlainTextAKSKCredentialProvider provider = new PlainTextAKSKCredentialProvider(AK, SK);
        ClientConfiguration conf = new ClientConfiguration();
        // Timeouts are in milliseconds, so 15 * 1000 gives 15000 ms, which is 15 seconds.
        conf.setConnectionTimeout(15 * 1000); // 连接超时15秒
        conf.setSocketTimeout(15 * 1000); // socket超时15秒
        conf.setMaxConcurrentRequest(5); // 最大并发请求数5个
        conf.setMaxErrorRetry(2); // 失败后最大重试次数2次
        conf.setCachable(true);
        conf.setConnectType(ClientConfiguration.NetworkPolicy.WWAN_OR_WIFI);
        SLSLog.enableLog(); // log打印在控制台
        logClient = new LOGClient(context, "cn-beijing.log.aliyuncs.com", provider, conf);
        Log.i(TAG,"init aliyun SLS successfully");
    }


    /**
     * 上传事件到Aliyun Report
     * @param eventName 事件名称
     * @param params 事件详情标签
     */
    @Override
    public void onEvent(String eventName, Map<String,String> params) {
        // This guard covers both a failed construction (null client) and a null or empty event
        // name; in either case the event is dropped silently.
        if (null != logClient && !TextUtils.isEmpty(eventName)) {
            try {
                // An app launch event also triggers the base report, using the app-wide context
                // held by AdTool rather than the constructor's context.
                if(CoreDataConstants.EventName.APP_LAUNCH.equals(eventName)){
                    LiquidReportEngine.logBaseSLS(AdTool.getAdTool().getContext(),debug,channel);
                }
                LogGroup loggroup = new LogGroup("core data", "");
                com.aliyun.sls.android.sdk.model.Log record = new com.aliyun.sls.android.sdk.model.Log();
                record.PutContent("event_name", eventName);
                for (Map.Entry<String, String> entry : AdBoxTracker.mGlobalParams.entrySet()) {
                    // Concatenating with "" turns a null map value into the text "null" instead of
                    // throwing.
                    record.PutContent(entry.getKey(), "" + entry.getValue());
                }
                if(params!=null) {
                    // Caller parameters are put after the global parameters and converted to
                    // strings the same way.
                    for (Map.Entry<String, String> entry : params.entrySet()) {
                        record.PutContent(entry.getKey(), "" + entry.getValue());
                    }
                }
                // The event id, package name and system time are put last, so every record carries
                // them.
                record.PutContent("event_id", DeviceUtil.getUUID());
                record.PutContent("package_name", AdTool.getAdTool().getContext().getPackageName());
                record.PutContent("system_time", "" + DateUtil.getCurrentTime());
                loggroup.PutLog(record);
                // When offline, no post is attempted: the group is stored and the method returns
                // before any callback is registered.
                if (!NetUtils.isNetworkAvailable( AdTool.getAdTool().getContext())){
                    saveToDb(loggroup);
                    return;
                }
                PostCachedLogRequest request = new PostCachedLogRequest("hx-adsdk", "coredata_an", loggroup.LogGroupToJsonString());
                // 异步发送请求，失败时存入数据库
                logClient.asyncPostCachedLog(request, new CompletedCallback<PostCachedLogRequest, PostCachedLogResult>() {
                    @Override
                    public void onSuccess(PostCachedLogRequest request, PostCachedLogResult result) {
                        CommonHttpUtil.i(TAG," aliyun SLS success "+request.mJsonString);
                    }
                    @Override
                    public void onFailure(PostCachedLogRequest request, LogException exception) {
                        Log.i(TAG," aliyun SLS failed "+exception.getErrorMessage());
                        // The anonymous callback captures loggroup, so a failed post stores
                        // exactly the group that was sent.
                        saveToDb(loggroup);
                    }
                });
            } catch (Exception e) {
                // Exceptions are only printed, so an event that throws here is neither posted nor
                // stored.
                e.printStackTrace();
            }
        }

    }


    /**
     * The stored entity uses the same endpoint, project, store and JSON as the post request. Its
     * timestamp is the current time in milliseconds since the epoch.
     */
    private void saveToDb(LogGroup loggroup){
        LogEntity entity=new LogEntity();
        entity.setEndPoint("cn-beijing.log.aliyuncs.com");
        entity.setProject("hx-adsdk");
        entity.setStore("coredata_an");
        entity.setJsonString(loggroup.LogGroupToJsonString());
        entity.setTimestamp(new Date().getTime());
        SLSDatabaseManager.getInstance().insertRecordIntoDB(entity);
        Log.i(TAG," saveToDb "+entity.getId());
    }
}
