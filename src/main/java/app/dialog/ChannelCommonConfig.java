package app.dialog;

import com.google.gson.annotations.SerializedName;

/**
 * Common switches of the novel channel, parsed by Gson. A missing key leaves its switch false.
 */
@Keep
public final class ChannelCommonConfig {

    /** The book comes from a custom content source, so reading time is tracked by the reader. */
    @SerializedName("is_custom_source")
    private boolean customSource;

    /** Watch the reader activity for leaks after it is destroyed. */
    @SerializedName("check_leaks")
    private boolean checkLeaks;

    /** Release the reader's container views when the activity finishes. */
    @SerializedName("release_container")
    private boolean releaseContainer;

    public final boolean isCustomSource() {
        return this.customSource;
    }

    public final boolean shouldCheckLeaks() {
        return this.checkLeaks;
    }

    public final boolean shouldReleaseContainer() {
        return this.releaseContainer;
    }
}
