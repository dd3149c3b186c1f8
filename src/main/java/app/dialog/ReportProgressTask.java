/*
 * Reports an amount of progress on a multi-step task from a background thread. It posts to the
 * report endpoint and then posts the result to the main thread. The reply's data is rebuilt into a
 * TaskProgressInfo for ReportProgressSuccess, and a nonzero err_no goes to ReportProgressFailure.
 * An empty reply, missing or unbuildable data, or an exception gives the -100 "response illegal"
 * failure.
 */
package app.dialog;

import com.bytedance.ug.product.luckycat.impl.config.LuckyCatToBConfigManager;

import org.json.JSONObject;

@Keep
final class ReportProgressTask implements Runnable {
    final String taskKey;
    /**
     * Sent as step_value exactly as given; no range check is made here.
     */
    final int stepValue;
    /**
     * May be null, since reportProgress passes it unchecked; each runnable checks before calling.
     */
    final MultiTimeTaskProgressCallback callback;

    @Override
    public final void run() {
        try {
            String body;
            String url = LuckyCatToBConfigManager.getInstance().addCommonParams("https://i.snssdk.com/luckycat/open/v1/custom/report_progress", true);
            Intrinsics.checkExpressionValueIsNotNull(url, "LuckyCatToBConfigManager\u2026rams(TASK_DONE_URL, true)");
            JSONObject params = new JSONObject();
            params.put("task_key", taskKey);
            params.put("step_value", stepValue);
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
                    // A missing err_no reads as 0, so such a reply is treated as accepted.
                    if (reply.optInt("err_no") == 0) {
                        JSONObject data = reply.optJSONObject("data");
                        if (data != null) {
                            // Null when the reply's data lacks step_value or reward steps.
                            TaskProgressInfo progress = TaskProgress.accessBuildProgress(TaskProgress.instance, data);
                            if (progress != null) {
                                TaskProgress.getMainHandler(TaskProgress.instance).post(new ReportProgressSuccess(progress, this));
                            } else {
                                postResponseIllegal();
                            }
                        } else {
                            postResponseIllegal();
                        }
                    } else {
                        TaskProgress.getMainHandler(TaskProgress.instance).post(new ReportProgressFailure(reply, this));
                    }
                    // Prevents the trailing illegal-response post after a result was already
                    // posted.
                    return;
                }
            }
            // no or empty response
            postResponseIllegal();
        } catch (Exception exception) {
            // Includes JSON errors from a non-JSON body and from step parsing.
            postResponseIllegal();
        } catch (Throwable throwable) {
            // Errors escape unwrapped to the executor thread, and the callback is not told.
            throw rethrow(throwable);
        }
    }

    ReportProgressTask(String taskKey, int stepValue, MultiTimeTaskProgressCallback callback) {
        this.taskKey = taskKey;
        this.stepValue = stepValue;
        this.callback = callback;
    }

    /** Tells the callback, on the main thread, that the reply was missing or illegal. */
    private void postResponseIllegal() {
        TaskProgress.getMainHandler(TaskProgress.instance).post(new Runnable() {
            @Override
            public final void run() {
                MultiTimeTaskProgressCallback callback = ReportProgressTask.this.callback;
                if (callback != null) {
                    // Fixed code and message for every locally detected failure in this task.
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
