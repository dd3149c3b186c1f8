/*
 * Passes the err_no and err_tips of a rejected status query to the one-time task callback on the
 * main thread. The callback is called without a null check here; TaskProgress.queryTaskStatus
 * passes it to checkParameterIsNotNull before this task is built.
 */
package app.dialog;

import org.json.JSONObject;

@Keep
final class QueryStatusFailure implements Runnable {
    final JSONObject response;
    final QueryStatusTask task;

    @Override
    public final void run() {
        OneTimeTaskStatusCallback callback = task.callback;
        int errNo = response.optInt("err_no");
        String errTips = response.optString("err_tips");
        Intrinsics.checkExpressionValueIsNotNull(errTips, "res.optString(\"err_tips\")");
        callback.onFail(errNo, errTips);
    }

    QueryStatusFailure(JSONObject response, QueryStatusTask queryStatusTask) {
        this.response = response;
        this.task = queryStatusTask;
    }
}
