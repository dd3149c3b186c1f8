package app.dialog;

import com.bytedance.ug.product.luckycat.impl.config.LuckyCatToBConfigManager;

import org.json.JSONObject;

/**
 * One-time status query on the progress endpoint. Only the lowest step's status reaches the
 * callback, through QueryStatusSuccess.
 */
@Keep
final class QueryStatusTask implements Runnable {
    final String taskKey;
    final OneTimeTaskStatusCallback callback;

    @Override
    public final void run() {
        try {
            String str;
            String url = LuckyCatToBConfigManager.getInstance().addCommonParams("https://i.snssdk.com/luckycat/open/v1/custom/query_progress", true);
            Intrinsics.checkExpressionValueIsNotNull(url, "LuckyCatToBConfigManager\u2026ams(TASK_QUERY_URL, true)");
            JSONObject jSONObject = new JSONObject();
            jSONObject.put("task_key", taskKey);
            String executePost = LuckyCatToBConfigManager.getInstance().executePost(20480, url, jSONObject);
            // A null or empty body falls through to the "response illegal" failure further down.
            if (executePost != null) {
                if (((CharSequence) executePost).length() > 0) {
                    str = executePost;
                } else {
                    str = null;
                }
                if (str != null) {
                    // A body that is not JSON throws here and is reported through the catch below.
                    JSONObject jSONObject2 = new JSONObject(executePost);
                    if (jSONObject2.optInt("err_no") == 0) {
                        JSONObject optJSONObject = jSONObject2.optJSONObject("data");
                        if (optJSONObject != null) {
                            TaskProgressInfo access$buildProgress = TaskProgress.accessBuildProgress(TaskProgress.instance, optJSONObject);
                            // Null means data lacked "step_value" or a non-empty "reward_steps".
                            if (access$buildProgress != null) {
                                TaskProgress.getMainHandler(TaskProgress.instance).post(new QueryStatusSuccess(access$buildProgress, this));
                            } else {
                                TaskProgress.getMainHandler(TaskProgress.instance).post(new Runnable() {
                                    @Override
                                    public final void run() {
                                        QueryStatusTask.this.callback.onFail(-100, "response illegal");
                                    }
                                });
                            }
                        } else {
                            TaskProgress.getMainHandler(TaskProgress.instance).post(new Runnable() {
                                @Override
                                public final void run() {
                                    QueryStatusTask.this.callback.onFail(-100, "response illegal");
                                }
                            });
                        }
                    } else {
                        TaskProgress.getMainHandler(TaskProgress.instance).post(new QueryStatusFailure(jSONObject2, this));
                    }
                    return;
                }
            }
            // no or empty response
            TaskProgress.getMainHandler(TaskProgress.instance).post(new Runnable() {
                @Override
                public final void run() {
                    QueryStatusTask.this.callback.onFail(-100, "response illegal");
                }
            });
        } catch (Exception exception) {
            TaskProgress.getMainHandler(TaskProgress.instance).post(new Runnable() {
                @Override
                public final void run() {
                    QueryStatusTask.this.callback.onFail(-100, "response illegal");
                }
            });
        } catch (Throwable throwable) {
            // Errors escape unwrapped to the executor thread, and the callback is not told.
            throw rethrow(throwable);
        }
    }

    QueryStatusTask(String str, OneTimeTaskStatusCallback oneTimeTaskStatusCallback) {
        this.taskKey = str;
        this.callback = oneTimeTaskStatusCallback;
    }

    // Rethrows a checked exception without declaring it.
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
