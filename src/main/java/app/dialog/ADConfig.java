package app.dialog;

import com.bytedance.ug.product.luckycat.impl.config.ILuckyCatToBADConfig;

/**
 * LuckyCat's ad config; the red packet shows no ads of its own.
 */
public class ADConfig implements ILuckyCatToBADConfig {

    public static final ADConfig INSTANCE = new ADConfig();

    private ADConfig() {
    }
}
