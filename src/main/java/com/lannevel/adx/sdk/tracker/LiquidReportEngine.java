package com.lannevel.adx.sdk.tracker;

import android.content.Context;

import com.aliyun.sls.android.sdk.ClientConfiguration;
import com.aliyun.sls.android.sdk.LOGClient;
import com.aliyun.sls.android.sdk.LogException;
import com.aliyun.sls.android.sdk.core.auth.PlainTextAKSKCredentialProvider;
import com.aliyun.sls.android.sdk.core.callback.CompletedCallback;
import com.aliyun.sls.android.sdk.model.Log;
import com.aliyun.sls.android.sdk.model.LogGroup;
import com.aliyun.sls.android.sdk.request.PostCachedLogRequest;
import com.aliyun.sls.android.sdk.result.PostCachedLogResult;
import com.lannevel.adx.sdk.tracker.report.util.DateUtil;
import com.lannevel.adx.sdk.utils.CommonHttpUtil;

/**
 * The app's base record (package, channel, debug mode) in the ad SDK's log store, sent at launch.
 */
public class LiquidReportEngine {

    public static void logBaseSLS(Context context, boolean debug, String channel) {
        Log log = new Log();
        log.PutContent("event_name", "base");
        log.PutContent("package_name", context.getPackageName());
        log.PutContent("channel", String.valueOf(channel));
        log.PutContent("debug", String.valueOf(debug));
        log.PutContent("system_time", DateUtil.getCurrentTime());
        LogGroup group = new LogGroup("base data", "");
        group.PutLog(log);
        new LOGClient(context, "cn-beijing.log.aliyuncs.com", new PlainTextAKSKCredentialProvider("", ""), new ClientConfiguration())
                .asyncPostCachedLog(new PostCachedLogRequest("hx-adsdk", "coredata_an", group.LogGroupToJsonString()),
                        new CompletedCallback<PostCachedLogRequest, PostCachedLogResult>() {
                            @Override
                            public void onSuccess(PostCachedLogRequest request, PostCachedLogResult result) {
                                CommonHttpUtil.i("LiquidReportEngine", "base log sent");
                            }

                            @Override
                            public void onFailure(PostCachedLogRequest request, LogException exception) {
                                CommonHttpUtil.i("LiquidReportEngine", "base log failed " + exception.getErrorMessage());
                            }
                        });
    }
}
