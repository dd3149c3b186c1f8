package app.dialog;

import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Comparator;
import java.util.Iterator;
import java.util.List;
import java.util.NoSuchElementException;

import kotlin.collections.IntIterator;
import kotlin.ranges.RangesKt;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Singleton entry point for task progress. Each call queues a Runnable on TaskExecutor, and every
 * result is posted through mainHandler, so callbacks run on the main thread.
 */
@Keep
public final class TaskProgress {
    public static final TaskProgress instance = new TaskProgress();
    /**
     * Bound to the main looper, so it can be created from any thread. Every success and failure in
     * this package is delivered through it.
     */
    private static  Handler mainHandler = new Handler(Looper.getMainLooper());

    private TaskProgress() {
    }

    /**
     * These static bridges let the task classes reach the singleton's private members. The
     * TaskProgress argument goes unused in getMainHandler.
     */
    public static final Handler getMainHandler(TaskProgress taskProgress) {
        return mainHandler;
    }

    public static final TaskProgressInfo accessBuildProgress(TaskProgress taskProgress, JSONObject jSONObject) throws Throwable {
        return taskProgress.buildProgress(jSONObject);
    }

    public static final List accessParseSteps(TaskProgress taskProgress, JSONArray jSONArray) throws JSONException {
        return taskProgress.parseSteps(jSONArray);
    }

    /**
     * This reads the same progress endpoint as queryProgress, but reports only the status of the
     * lowest step.
     */
    public final void queryTaskStatus(String taskKey, OneTimeTaskStatusCallback callback) {
        Intrinsics.checkParameterIsNotNull(taskKey, "taskKey");
        Intrinsics.checkParameterIsNotNull(callback, "callback");
        TaskExecutor.submitRunnable(new QueryStatusTask(taskKey, callback));
    }

    public final void reportStepDone(String taskKey, OneTimeTaskStatusCallback callback) {
        Intrinsics.checkParameterIsNotNull(taskKey, "taskKey");
        Intrinsics.checkParameterIsNotNull(callback, "callback");
        TaskExecutor.submitRunnable(new ReportStepDoneTask(taskKey, callback));
    }

    public final void queryProgress(String taskKey, MultiTimeTaskProgressCallback callback) {
        TaskExecutor.submitRunnable(new QueryProgressTask(taskKey, callback));
    }

    /**
     * stepValue goes into the request body unchanged. ReportStepDoneTask always sends 1 instead.
     */
    public final void reportProgress(String taskKey, int stepValue, MultiTimeTaskProgressCallback callback) {
        TaskExecutor.submitRunnable(new ReportProgressTask(taskKey, stepValue, callback));
    }

    /**
     * Returns null when "step_value" is absent or "reward_steps" is missing or empty. Callers turn
     * null into a -100 "response illegal" failure.
     */
    private final TaskProgressInfo buildProgress(JSONObject jSONObject) throws Throwable {
        boolean z;
        if (!jSONObject.has("step_value")) {
            return null;
        }
        int optInt = jSONObject.optInt("step_value");
        JSONArray optJSONArray = jSONObject.optJSONArray("reward_steps");
        if (optJSONArray != null) {
            z = optJSONArray.length() > 0;
        } else {
            z = false;
        }
        Object obj = null;
        if (!z) {
            optJSONArray = null;
        }
        if (optJSONArray == null) {
            return null;
        }
        List<RewardStep> parseSteps = instance.parseSteps(optJSONArray);
        int i = 0;
        // Steps come back sorted by step value, so last() is the final target. With steps 10, 20,
        // 30, progress 15 gives a next target of 20; progress 30 or more gives 30 with z true.
        if (optInt >= CollectionUtils.last(parseSteps).getStepValue()) {
            z = true;
        } else {
            z = false;
        }
        if (z) {
            i = CollectionUtils.last(parseSteps).getStepValue();
        } else {
            // first step whose value is still above the current progress
            Iterator it = parseSteps.iterator();
            while (true) {
                if (!it.hasNext()) {
                    break;
                }
                Object next = it.next();
                if (((RewardStep) next).getStepValue() > optInt) {
                    obj = next;
                    break;
                }
            }
            // obj cannot be null here, because progress is below the last step, so at least that
            // step matched.
            RewardStep rewardStep = (RewardStep) obj;
            if (rewardStep != null) {
                i = rewardStep.getStepValue();
            } else {
                throw new NoSuchElementException("Collection contains no element matching the predicate.");
            }
        }
        int stepValue = CollectionUtils.last(parseSteps).getStepValue();
        int size = parseSteps.size();
        Iterable<RewardStep> iterable = parseSteps;
        // Counts steps with status 2, 1 and 0 in turn. The overflow checks only fire past
        // Integer.MAX_VALUE.
        int i2 = 0;
        if (!(iterable instanceof Collection) || !((Collection) iterable).isEmpty()) {
            for (RewardStep step : iterable) {
                if (step.getStatus() == 2) {
                    i2++;
                    if (i2 < 0) {
                        CollectionUtils.throwCountOverflow();
                    }
                }
            }
        }
        int i3 = 0;
        if (!(iterable instanceof Collection) || !((Collection) iterable).isEmpty()) {
            for (RewardStep step : iterable) {
                if (step.getStatus() == 1) {
                    i3++;
                    if (i3 < 0) {
                        CollectionUtils.throwCountOverflow();
                    }
                }
            }
        }
        int i4 = 0;
        if (!(iterable instanceof Collection) || !((Collection) iterable).isEmpty()) {
            for (RewardStep step : iterable) {
                if (step.getStatus() == 0) {
                    i4++;
                    if (i4 < 0) {
                        CollectionUtils.throwCountOverflow();
                    }
                }
            }
        }
        // Sums reward_amount over status-2 steps only. Amounts 5, 10, 20 with statuses 2, 2, 0
        // give 15.
        Iterator<RewardStep> it4 = iterable.iterator();
        int i5 = 0;
        int i6 = 0;
        while (it4.hasNext()) {
            RewardStep rewardStep2 = it4.next();
            if (rewardStep2.getStatus() == 2) {
                i5 = rewardStep2.getRewardAmount();
            } else {
                i5 = 0;
            }
            i6 += i5;
        }
        // The reward type is taken from the step with the smallest step value.
        String rewardType = CollectionUtils.first(parseSteps).getRewardType();
        return new TaskProgressInfo(z, optInt, i, stepValue, size, i2, i3, i4, i6, rewardType, parseSteps);
    }

    /**
     * A missing "desc" or "reward_type" becomes an empty string, and missing numbers become 0. An
     * element that is not an object throws JSONException.
     */
    private final List<RewardStep> parseSteps(JSONArray jSONArray) throws JSONException {
        Iterator it = ((Iterable) RangesKt.until(0, jSONArray.length())).iterator();
        ArrayList arrayList = new ArrayList();
        while (it.hasNext()) {
            JSONObject jSONObject = jSONArray.getJSONObject(((IntIterator) it).nextInt());
            String optString = jSONObject.optString("desc");
            Intrinsics.checkExpressionValueIsNotNull(optString, "step.optString(\"desc\")");
            int optInt = jSONObject.optInt("step_value");
            String optString2 = jSONObject.optString("reward_type");
            Intrinsics.checkExpressionValueIsNotNull(optString2, "step.optString(\"reward_type\")");
            arrayList.add(new RewardStep(optString, optInt, optString2, jSONObject.optInt("reward_amount"), jSONObject.optInt("step_status")));
        }
        // The result is ordered by StepValueComparator, which buildProgress relies on for first()
        // and last().
        return CollectionUtils.sortedWith((Iterable) arrayList, (Comparator) new StepValueComparator());
    }
}
