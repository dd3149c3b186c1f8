package app.dialog;

import com.bytedance.pangrowthsdk.AbsRedPackageFunc;
import com.bytedance.pangrowthsdk.luckycat.api.IPangrowthDefaultPendantClickListener;
import com.bytedance.pangrowthsdk.luckycat.api.basic.AbsExcitingAdEventCallback;
import com.bytedance.pangrowthsdk.luckycat.api.basic.AbsRedPackageCustomFunc;

/**
 * The host's red-packet functions in the form LuckyCat calls: the pendant's default taps go to the
 * host's pendant listener. LuckyCat plays no reward video of its own, so nothing asks for the
 * host's reward-video callback.
 */
public class RedPackageFuncWrapper extends AbsRedPackageCustomFunc {

    private final AbsRedPackageFunc function;

    public RedPackageFuncWrapper(AbsRedPackageFunc function, AbsExcitingAdEventCallback adEventCallback) {
        this.function = function;
    }

    @Override
    public IPangrowthDefaultPendantClickListener pendantDefaultClickListenerProvider() {
        return function.pendantClickListenerProvider();
    }
}
