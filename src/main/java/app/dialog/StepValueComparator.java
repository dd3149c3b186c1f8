/*
 * Orders RewardStep objects by ascending step value; TaskProgress.parseSteps uses it to sort
 * steps. Elements of any other type fail the cast.
 */
package app.dialog;

import java.util.Comparator;

import kotlin.comparisons.ComparisonsKt;

@Keep
public final class StepValueComparator<T> implements Comparator<T> {
    @Override
    public final int compare(T t, T t2) {
        return ComparisonsKt.compareValues(Integer.valueOf(((RewardStep) t).getStepValue()), Integer.valueOf(((RewardStep) t2).getStepValue()));
    }
}
