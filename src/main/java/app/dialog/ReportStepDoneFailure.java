package app.dialog;

import org.json.JSONObject;

/**
 * Passes the server's err_no and err_tips. A missing err_tips arrives as an empty string.
 */
@Keep
final class ReportStepDoneFailure implements Runnable {
    final JSONObject response;
    final ReportStepDoneTask task;

    @Override
    public final void run() {
        OneTimeTaskStatusCallback oneTimeTaskStatusCallback = task.callback;
        int optInt = response.optInt("err_no");
        String optString = response.optString("err_tips");
        Intrinsics.checkExpressionValueIsNotNull(optString, "res.optString(\"err_tips\")");
        oneTimeTaskStatusCallback.onFail(optInt, optString);
    }

    ReportStepDoneFailure(JSONObject jSONObject, ReportStepDoneTask reportStepDoneTask) {
        this.response = jSONObject;
        this.task = reportStepDoneTask;
    }
}
