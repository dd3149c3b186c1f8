/*
 * Gson-mapped on/off switch read from the "enable" key; it is false when the key is absent.
 */
package app.dialog;

import com.google.gson.annotations.SerializedName;

@Keep
public final class FeatureToggleConfig {

    @SerializedName("enable")
    private boolean enabled;

    public final boolean isEnabled() {
        return this.enabled;
    }

    public FeatureToggleConfig createDefault() {
        return new FeatureToggleConfig();
    }
}
