/*
 * Runs on the main thread to pass the server's error number and tips from a rejected progress
 * query to the task's callback, and does nothing when no callback was given. Missing fields arrive
 * as 0 and an empty string through optInt and optString.
 */
package app.dialog;

import org.json.JSONObject;

@Keep
final class QueryProgressFailure implements Runnable {
    final JSONObject response;
    final QueryProgressTask task;

    @Override
    public final void run() {
        MultiTimeTaskProgressCallback callback = task.callback;
        if (callback != null) {
            int errNo = response.optInt("err_no");
            String errTips = response.optString("err_tips");
            Intrinsics.checkExpressionValueIsNotNull(errTips, "res.optString(\"err_tips\")");
            callback.onFail(errNo, errTips);
        }
    }

    QueryProgressFailure(JSONObject response, QueryProgressTask queryProgressTask) {
        this.response = response;
        this.task = queryProgressTask;
    }
}
