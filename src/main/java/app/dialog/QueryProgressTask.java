/*
 * Queries a multi-step task's progress on a background thread and posts the outcome to the main
 * thread. A built TaskProgressInfo posts QueryProgressSuccess, and a nonzero err_no posts
 * QueryProgressFailure. An empty reply, missing data, data TaskProgress cannot build, or any
 * exception posts a -100 "response illegal" failure. One of these is posted per run unless a
 * non-Exception throwable escapes.
 */
package app.dialog;

import com.bytedance.ug.product.luckycat.impl.config.LuckyCatToBConfigManager;

import org.json.JSONObject;

@Keep
final class QueryProgressTask implements Runnable {
    /**
     * Sent as task_key in the JSON body of the POST.
     */
    final String taskKey;
    /**
     * May be null, because queryProgress passes it through unchecked; every posted runnable checks
     * it before calling.
     */
    final MultiTimeTaskProgressCallback callback;

    @Override
    public final void run() {
        try {
            String body;
            String url = LuckyCatToBConfigManager.getInstance().
                    addCommonParams("https://i.snssdk.com/luckycat/open/v1/custom/query_progress", true);
            Intrinsics.checkExpressionValueIsNotNull(url, "LuckyCatToBConfigManager\u2026ams(TASK_QUERY_URL, true)");
            JSONObject params = new JSONObject();
            params.put("task_key", taskKey);
            // Blocking POST on the executor thread; a null or empty result falls through to the
            // illegal-response post below.
            String result = LuckyCatToBConfigManager.getInstance().executePost(20480, url, params);
            if (result != null) {
                if (result.length() > 0) {
                    body = result;
                } else {
                    body = null;
                }
                if (body != null) {
                    // A body that is not JSON throws here and is reported to the callback as a failure.
                    JSONObject reply = new JSONObject(result);
                    // A missing err_no reads as 0, so a reply without it is treated as success.
                    if (reply.optInt("err_no") == 0) {
                        JSONObject data = reply.optJSONObject("data");
                        if (data != null) {
                            // Null when data lacks step_value or has no reward steps, which is
                            // then reported as illegal.
                            TaskProgressInfo progress = TaskProgress.accessBuildProgress(TaskProgress.instance,
                                    data);
                            if (progress != null) {
                                TaskProgress.getMainHandler(TaskProgress.instance).post(new QueryProgressSuccess(progress, this));
                            } else {
                                postResponseIllegal();
                            }
                        } else {
                            postResponseIllegal();
                        }
                    } else {
                        TaskProgress.getMainHandler(TaskProgress.instance).post(new QueryProgressFailure(reply, this));
                    }
                    // Returning here keeps the trailing illegal-response post from firing as well.
                    return;
                }
            }
            // no or empty response
            postResponseIllegal();
        } catch (Exception exception) {
            // Also covers JSON errors thrown while TaskProgress parses the steps.
            postResponseIllegal();
        } catch (Throwable throwable) {
            // Errors escape unwrapped to the executor thread, and the callback is not told.
            throw rethrow(throwable);
        }
    }

    QueryProgressTask(String taskKey, MultiTimeTaskProgressCallback callback) {
        this.taskKey = taskKey;
        this.callback = callback;
    }

    /** Tells the callback, on the main thread, that the reply was missing or illegal. */
    private void postResponseIllegal() {
        TaskProgress.getMainHandler(TaskProgress.instance).post(new Runnable() {
            @Override
            public final void run() {
                MultiTimeTaskProgressCallback callback = QueryProgressTask.this.callback;
                if (callback != null) {
                    // Fixed code and message used for every locally detected failure in this task.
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
