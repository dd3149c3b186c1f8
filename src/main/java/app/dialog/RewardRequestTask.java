/*
 * Performs the reward POST and turns the reply into a callback posted to the main thread:
 * onSuccess through RewardResultPoster, or onFail. Each outcome is also reported to RedMonitor
 * when the post is made, so the report need not follow the callback.
 */
package app.dialog;

import android.os.Handler;

import com.bytedance.ug.product.luckycat.impl.config.LuckyCatToBConfigManager;

import org.json.JSONException;
import org.json.JSONObject;

@Keep
final class RewardRequestTask implements Runnable {

    /**
     * Read by RewardResultPoster and the fail runnables; it is invoked only from runnables posted
     * to the main handler.
     */
    final RedDoneCallback callback;

    @Override
    public final void run() {
        LuckyCatToBConfigManager configManager = LuckyCatToBConfigManager.getInstance();
        // Common request parameters are added to the endpoint before an empty JSON body is posted.
        String url = configManager.addCommonParams(
            "https://i.snssdk.com/luckycat/open/v1/task/done/redpack_popup", true);
        Intrinsics.checkNotNullExpressionValue(url, "LuckyCatToBConfigManager…ddCommonParams(URL, true)");
        JSONObject json = new JSONObject();
        String resultStr = LuckyCatToBConfigManager.getInstance().executePost(20480, url, json);
        if (resultStr != null) {
            boolean notEmpty = false;
            // An empty string is treated like null and ends in the failure tail.
            if (resultStr.length() > 0) {
                notEmpty = true;
            }

            String body = notEmpty ? resultStr : null;
            if (body != null) {
                JSONObject resultObj;
                try {
                    resultObj = new JSONObject(body);
                } catch (JSONException e) {
                    // Malformed JSON reads as a reply without data, which fails below.
                    resultObj = new JSONObject();
                }
                // optInt returns 0 when err_no is missing, so a reply without it counts as success
                // if data is present.
                int errNo = resultObj.optInt("err_no");
                String errTips = resultObj.optString("err_tips");
                if (errNo == 0) {
                    JSONObject dataObj = resultObj.optJSONObject("data");
                    // An err_no of 0 without a data object falls through to the failure below.
                    if (dataObj != null) {
                        // Missing data fields read as 0, "" or false, so the non-null string
                        // checks in RedDoneModel hold.
                        int rewardNo = dataObj.optInt("reward_no");
                        String rewardTips = dataObj.optString("reward_tips");
                        String rewardType = dataObj.optString("reward_type");
                        int rewardAmount = dataObj.optInt("reward_amount");
                        boolean showAd = dataObj.optBoolean("is_ad");
                        JSONObject adObj = dataObj.optJSONObject("ad");
                        // Without an ad object the amount is 100 and rit and task key stay null,
                        // later replaced by 0 and "".
                        int adAmount = adObj != null ? adObj.optInt("amount") : 100;
                        JSONObject ritObj = dataObj.optJSONObject("ad");
                        Integer adRit = ritObj != null ? ritObj.optInt("rit") : null;
                        JSONObject taskKeyObj = dataObj.optJSONObject("ad");
                        String adTaskKey = taskKeyObj != null ? taskKeyObj.optString("ad_task_key") : null;
                        RewardDispatcher.getHandler(RewardDispatcher.INSTANCE)
                            .post(new RewardResultPoster(rewardNo, rewardTips, rewardType, rewardAmount, showAd,
                                adAmount, adRit, adTaskKey, this));
                        // Success is reported as code 0 with an empty message.
                        RedMonitor.INSTANCE.reportRewardResult(0, "");
                        return;
                    }
                } else {
                    Handler handler = RewardDispatcher.getHandler(RewardDispatcher.INSTANCE);
                    Runnable failTask = new Runnable() {
                        public final void run() {
                            callback.onFail();
                        }
                    };
                    // Server errors are reported with the server's err_no and err_tips unchanged.
                    handler.post(failTask);
                    RedMonitor.INSTANCE
                        .reportRewardResult(errNo, errTips);
                    return;
                }
            }
        }

        // Reached for a null, empty or dataless body, which is reported as code -1.
        Handler handler = RewardDispatcher.getHandler(RewardDispatcher.INSTANCE);
        Runnable failTask = new Runnable() {
            public final void run() {
                callback.onFail();
            }
        };
        handler.post(failTask);
        RedMonitor.INSTANCE.reportRewardResult(-1, "unknown");
    }

    RewardRequestTask(RedDoneCallback callback) {
        this.callback = callback;
    }
}
