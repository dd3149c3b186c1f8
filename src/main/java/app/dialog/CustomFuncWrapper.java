package app.dialog;

import com.bytedance.pangrowthsdk.luckycat.api.IPangrowthDefaultPendantClickListener;
import com.bytedance.pangrowthsdk.luckycat.api.basic.AbsRedPackageCustomFunc;

/**
 * Hands LuckyCat's calls on to the host's custom functions.
 */
public class CustomFuncWrapper extends AbsRedPackageCustomFunc {

    private final AbsRedPackageCustomFunc function;

    public CustomFuncWrapper(AbsRedPackageCustomFunc function) {
        this.function = function;
    }

    @Override
    public IPangrowthDefaultPendantClickListener pendantDefaultClickListenerProvider() {
        return function.pendantDefaultClickListenerProvider();
    }
}
