package app.dialog;

import com.bytedance.ug.product.luckycat.impl.config.LuckyCatToBConfigManager;

import org.json.JSONObject;

/**
 * Reports a caller-given progress value and returns the refreshed progress. The callback may be
 * null.
 */
@Keep
final class ReportProgressTask implements Runnable {
    final String taskKey;
    final int stepValue;
    final MultiTimeTaskProgressCallback callback;

    @Override
    public final void run() {
        try {
            String str;
            String url = LuckyCatToBConfigManager.getInstance().addCommonParams("https://i.snssdk.com/luckycat/open/v1/custom/report_progress", true);
            Intrinsics.checkExpressionValueIsNotNull(url, "LuckyCatToBConfigManager\u2026rams(TASK_DONE_URL, true)");
            JSONObject jSONObject = new JSONObject();
            jSONObject.put("task_key", taskKey);
            // The server receives the raw stepValue, and the reply is rebuilt through
            // buildProgress.
            jSONObject.put("step_value", stepValue);
            String executePost = LuckyCatToBConfigManager.getInstance().executePost(20480, url, jSONObject);
            // A null or empty body falls through to the "response illegal" failure further down.
            if (executePost != null) {
                if (((CharSequence) executePost).length() > 0) {
                    str = executePost;
                } else {
                    str = null;
                }
                if (str != null) {
                    JSONObject jSONObject2 = new JSONObject(executePost);
                    if (jSONObject2.optInt("err_no") == 0) {
                        JSONObject optJSONObject = jSONObject2.optJSONObject("data");
                        if (optJSONObject != null) {
                            TaskProgressInfo access$buildProgress = TaskProgress.accessBuildProgress(TaskProgress.instance, optJSONObject);
                            // Null means data lacked "step_value" or a non-empty "reward_steps".
                            if (access$buildProgress != null) {
                                TaskProgress.getMainHandler(TaskProgress.instance).post(new ReportProgressSuccess(access$buildProgress, this));
                            } else {
                                TaskProgress.getMainHandler(TaskProgress.instance).post(new Runnable() {
                                    @Override
                                    public final void run() {
                                        MultiTimeTaskProgressCallback callback = ReportProgressTask.this.callback;
                                        if (callback != null) {
                                            callback.onFail(-100, "response illegal");
                                        }
                                    }
                                });
                            }
                        } else {
                            TaskProgress.getMainHandler(TaskProgress.instance).post(new Runnable() {
                                @Override
                                public final void run() {
                                    MultiTimeTaskProgressCallback callback = ReportProgressTask.this.callback;
                                    if (callback != null) {
                                        callback.onFail(-100, "response illegal");
                                    }
                                }
                            });
                        }
                    } else {
                        TaskProgress.getMainHandler(TaskProgress.instance).post(new ReportProgressFailure(jSONObject2, this));
                    }
                    return;
                }
            }
            // no or empty response
            TaskProgress.getMainHandler(TaskProgress.instance).post(new Runnable() {
                @Override
                public final void run() {
                    MultiTimeTaskProgressCallback callback = ReportProgressTask.this.callback;
                    if (callback != null) {
                        callback.onFail(-100, "response illegal");
                    }
                }
            });
        } catch (Exception exception) {
            TaskProgress.getMainHandler(TaskProgress.instance).post(new Runnable() {
                @Override
                public final void run() {
                    MultiTimeTaskProgressCallback callback = ReportProgressTask.this.callback;
                    if (callback != null) {
                        callback.onFail(-100, "response illegal");
                    }
                }
            });
        } catch (Throwable throwable) {
            // Errors escape unwrapped to the executor thread, and the callback is not told.
            throw rethrow(throwable);
        }
    }

    ReportProgressTask(String str, int i, MultiTimeTaskProgressCallback multiTimeTaskProgressCallback) {
        this.taskKey = str;
        this.stepValue = i;
        this.callback = multiTimeTaskProgressCallback;
    }

    // Rethrows a checked exception without declaring it.
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
