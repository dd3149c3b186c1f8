/*
 * Marks a one-time task's step as done by posting step_value 1 to the same endpoint
 * ReportProgressTask uses. It then requires the reply to hold exactly one reward step. That step
 * posts ReportStepDoneSuccess, and a nonzero err_no posts ReportStepDoneFailure. An empty reply,
 * missing data or steps, a step count other than one, or an exception posts the -100 failure. It
 * reads reward_steps directly instead of going through buildProgress, so data need not carry
 * step_value.
 */
package app.dialog;

import com.bytedance.ug.product.luckycat.impl.config.LuckyCatToBConfigManager;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

@Keep
final class ReportStepDoneTask implements Runnable {
    final String taskKey;
    final OneTimeTaskStatusCallback callback;

    @Override
    public final void run() {
        try {
            String body;
            String url = LuckyCatToBConfigManager.getInstance().
                    addCommonParams("https://i.snssdk.com/luckycat/open/v1/custom/report_progress", true);
            Intrinsics.checkExpressionValueIsNotNull(url, "LuckyCatToBConfigManager\u2026rams(TASK_DONE_URL, true)");
            JSONObject params = new JSONObject();
            params.put("task_key", taskKey);
            // A one-time task always reports a single unit of progress.
            params.put("step_value", 1);
            // Blocking POST; a null or empty result ends in the illegal-response post below.
            String result = LuckyCatToBConfigManager.getInstance().executePost(20480, url, params);
            if (result != null) {
                if (result.length() > 0) {
                    body = result;
                } else {
                    body = null;
                }
                if (body != null) {
                    JSONObject reply = new JSONObject(result);
                    // A missing err_no reads as 0 and counts as success.
                    if (reply.optInt("err_no") == 0) {
                        JSONObject data = reply.optJSONObject("data");
                        if (data != null) {
                            JSONArray stepArray = data.optJSONArray("reward_steps");
                            if (stepArray != null) {
                                // a one-time task has exactly one step
                                if (!(stepArray.length() == 1)) {
                                    stepArray = null;
                                }
                                if (stepArray != null) {
                                    // parseSteps adds one step per array element, so this list has
                                    // the single step checked above.
                                    List<RewardStep> steps = TaskProgress.accessParseSteps(TaskProgress.instance, stepArray);
                                    RewardStep rewardStep = (RewardStep) CollectionUtils.singleOrNull(steps);
                                    if (rewardStep != null) {
                                        TaskProgress.getMainHandler(TaskProgress.instance).post(new ReportStepDoneSuccess(rewardStep, this));
                                        return;
                                    }
                                }
                            }
                        }
                        // Reached with err_no 0 when data, reward_steps, the one-step rule or the
                        // single-step lookup fails.
                        postResponseIllegal();
                        return;
                    }
                    // Nonzero err_no: the server's own code and tips are passed on.
                    TaskProgress.getMainHandler(TaskProgress.instance).post(new ReportStepDoneFailure(reply, this));
                    return;
                }
            }
            // no or empty response
            postResponseIllegal();
        } catch (Exception exception) {
            // Covers a non-JSON body and JSON errors from step parsing.
            postResponseIllegal();
        } catch (Throwable throwable) {
            // Errors escape unwrapped to the executor thread, and the callback is not told.
            throw rethrow(throwable);
        }
    }

    ReportStepDoneTask(String taskKey, OneTimeTaskStatusCallback callback) {
        this.taskKey = taskKey;
        this.callback = callback;
    }

    /** Tells the callback, on the main thread, that the reply was missing or illegal. */
    private void postResponseIllegal() {
        TaskProgress.getMainHandler(TaskProgress.instance).post(new Runnable() {
            @Override
            public final void run() {
                OneTimeTaskStatusCallback callback = ReportStepDoneTask.this.callback;
                if (callback != null) {
                    // Same -100 code and message as the other tasks' local failures.
                    callback.onFail(-100, "response illegal");
                }
            }
        });
    }

    // Rethrows a checked exception without declaring it.
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
