package app.dialog;

import com.bytedance.pangrowthsdk.luckycat.api.basic.AbsRedPackageCustomFunc;

/**
 * LuckyCat's app config: the host's custom functions.
 */
public class AppConfig {

    private final AbsRedPackageCustomFunc function;

    public AppConfig(AbsRedPackageCustomFunc function) {
        this.function = function;
    }
}
