/*
 * Entry point for task queries and reports. Each public method wraps its arguments in a task
 * runnable and submits it to TaskExecutor. The tasks call back into the static accessors here to
 * parse replies and reach the shared main-thread handler. buildProgress turns a reply's data
 * object into a TaskProgressInfo summary of current and next target values, the finish flag,
 * counts of steps by status and the claimed amount. parseSteps converts reward_steps into
 * RewardStep objects sorted by step value.
 */
package app.dialog;

import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import java.util.NoSuchElementException;

import kotlin.collections.IntIterator;
import kotlin.ranges.RangesKt;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

@Keep
public final class TaskProgress {
    /**
     * Singleton passed by every task to the static accessors below.
     */
    public static final TaskProgress instance = new TaskProgress();
    /**
     * Created when the class loads and bound to the main looper, so every result posted through it
     * runs on the UI thread.
     */
    private static  Handler mainHandler = new Handler(Looper.getMainLooper());

    private TaskProgress() {
    }

    /**
     * Ignores its argument; every caller gets the same handler.
     */
    public static final Handler getMainHandler(TaskProgress taskProgress) {
        return mainHandler;
    }

    /**
     * Gives the task classes access to the private buildProgress; any exception it throws
     * propagates to the task's catch blocks.
     */
    public static final TaskProgressInfo accessBuildProgress(TaskProgress taskProgress, JSONObject data) throws Throwable {
        return taskProgress.buildProgress(data);
    }

    public static final List accessParseSteps(TaskProgress taskProgress, JSONArray stepArray) throws JSONException {
        return taskProgress.parseSteps(stepArray);
    }

    /**
     * Both one-time methods pass their arguments to checkParameterIsNotNull. queryProgress and
     * reportProgress below do not, which is why their runnables check the callback for null.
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

    public final void reportProgress(String taskKey, int stepValue, MultiTimeTaskProgressCallback callback) {
        TaskExecutor.submitRunnable(new ReportProgressTask(taskKey, stepValue, callback));
    }

    private final TaskProgressInfo buildProgress(JSONObject data) throws Throwable {
        boolean hasSteps;
        boolean finished;
        // Without step_value there is no current progress, so null is returned and the task
        // reports the reply as illegal.
        if (!data.has("step_value")) {
            return null;
        }
        int currentValue = data.optInt("step_value");
        JSONArray stepArray = data.optJSONArray("reward_steps");
        if (stepArray != null) {
            hasSteps = stepArray.length() > 0;
        } else {
            hasSteps = false;
        }
        Object nextStep = null;
        if (!hasSteps) {
            // A missing array and an empty one both end here as null.
            stepArray = null;
        }
        if (stepArray == null) {
            return null;
        }
        // Sorted by ascending step value, so the last element carries the highest target.
        List<RewardStep> steps = instance.parseSteps(stepArray);
        int nextStepValue = 0;
        // Steps come back sorted by step value, so last() is the final target. With steps 10, 20,
        // 30, progress 15 gives a next target of 20; progress 30 or more gives 30 with finished true.
        if (currentValue >= CollectionUtils.last(steps).getStepValue()) {
            finished = true;
        } else {
            finished = false;
        }
        if (finished) {
            nextStepValue = CollectionUtils.last(steps).getStepValue();
        } else {
            // first step whose value is still above the current progress
            Iterator it = steps.iterator();
            while (true) {
                if (!it.hasNext()) {
                    break;
                }
                Object candidate = it.next();
                if (((RewardStep) candidate).getStepValue() > currentValue) {
                    nextStep = candidate;
                    break;
                }
            }
            // nextStep cannot be null here, because progress is below the last step, so at least that
            // step matched.
            RewardStep rewardStep = (RewardStep) nextStep;
            if (rewardStep != null) {
                nextStepValue = rewardStep.getStepValue();
            } else {
                throw new NoSuchElementException("Collection contains no element matching the predicate.");
            }
        }
        // When finished, this equals nextStepValue.
        int maxStepValue = CollectionUtils.last(steps).getStepValue();
        int stepCount = steps.size();
        int claimedCount = 0;
        // steps is always a List, so this guard only skips empty lists. The three counting loops
        // use statuses 2, 1 and 0; other status values fall into no count. Example: statuses 2, 1,
        // 0, 1 give counts 1, 2 and 1.
        if (!(steps instanceof Collection) || !((Collection) steps).isEmpty()) {
            for (RewardStep step : steps) {
                if (step.getStatus() == 2) {
                    claimedCount++;
                    // A count that wraps past the int range turns negative, which triggers the
                    // overflow report.
                    if (claimedCount < 0) {
                        CollectionUtils.throwCountOverflow();
                    }
                }
            }
        }
        int doneCount = 0;
        if (!(steps instanceof Collection) || !((Collection) steps).isEmpty()) {
            for (RewardStep step : steps) {
                if (step.getStatus() == 1) {
                    doneCount++;
                    if (doneCount < 0) {
                        CollectionUtils.throwCountOverflow();
                    }
                }
            }
        }
        int undoneCount = 0;
        if (!(steps instanceof Collection) || !((Collection) steps).isEmpty()) {
            for (RewardStep step : steps) {
                if (step.getStatus() == 0) {
                    undoneCount++;
                    if (undoneCount < 0) {
                        CollectionUtils.throwCountOverflow();
                    }
                }
            }
        }
        Iterator<RewardStep> stepIterator = steps.iterator();
        int stepAmount = 0;
        int claimedAmount = 0;
        // Sums reward amounts of status-2 steps only. Example: amounts 5, 10 and 20 with statuses
        // 2, 2 and 1 give 15.
        while (stepIterator.hasNext()) {
            RewardStep step = stepIterator.next();
            if (step.getStatus() == 2) {
                stepAmount = step.getRewardAmount();
            } else {
                stepAmount = 0;
            }
            claimedAmount += stepAmount;
        }
        // The reward type of the lowest step stands for the whole task.
        String rewardType = CollectionUtils.first(steps).getRewardType();
        return new TaskProgressInfo(finished, currentValue, nextStepValue, maxStepValue, stepCount, claimedCount, doneCount, undoneCount, claimedAmount, rewardType, steps);
    }

    private final List<RewardStep> parseSteps(JSONArray stepArray) throws JSONException {
        // Walks indices 0 through length minus 1.
        Iterator it = RangesKt.until(0, stepArray.length()).iterator();
        ArrayList steps = new ArrayList();
        while (it.hasNext()) {
            // getJSONObject throws JSONException for an element that is not an object, which fails
            // the whole parse.
            JSONObject step = stepArray.getJSONObject(((IntIterator) it).nextInt());
            // Missing fields become an empty string or 0, so a step without step_value sorts
            // first.
            String desc = step.optString("desc");
            Intrinsics.checkExpressionValueIsNotNull(desc, "step.optString(\"desc\")");
            int stepValue = step.optInt("step_value");
            String rewardType = step.optString("reward_type");
            Intrinsics.checkExpressionValueIsNotNull(rewardType, "step.optString(\"reward_type\")");
            steps.add(new RewardStep(desc, stepValue, rewardType, step.optInt("reward_amount"), step.optInt("step_status")));
        }
        // Returns the sorted steps; buildProgress relies on this order for its next-target and
        // final-target logic.
        return CollectionUtils.sortedWith(steps, new StepValueComparator());
    }
}
