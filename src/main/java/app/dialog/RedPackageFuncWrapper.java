package app.dialog;

import com.bytedance.pangrowthsdk.AbsRedPackageFunc;
import com.bytedance.pangrowthsdk.luckycat.api.basic.AbsExcitingAdEventCallback;
import com.bytedance.pangrowthsdk.luckycat.api.basic.AbsRedPackageCustomFunc;

/**
 * The host's red-packet functions and reward-video callback in the form LuckyCat calls.
 */
public class RedPackageFuncWrapper extends AbsRedPackageCustomFunc {

    private final AbsRedPackageFunc function;
    private final AbsExcitingAdEventCallback adEventCallback;

    public RedPackageFuncWrapper(AbsRedPackageFunc function, AbsExcitingAdEventCallback adEventCallback) {
        this.function = function;
        this.adEventCallback = adEventCallback;
    }
}
