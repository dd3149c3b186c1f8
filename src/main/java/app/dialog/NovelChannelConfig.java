/*
 * Groups three nested Gson configs, each under its own JSON key. The constructor builds each
 * nested object, so a key missing from the payload leaves a default instance in place.
 * createDefault returns a new, fully defaulted object.
 */
package app.dialog;

import com.google.gson.annotations.SerializedName;

@Keep
public final class NovelChannelConfig {

    @SerializedName("novel_channel_common_config")
    private ChannelCommonConfig channelCommonConfig;

    @SerializedName("novel_channel_guide_prepose")
    private GuidePreposeConfig guidePreposeConfig;

    @SerializedName("android_novel_net_config")
    private NovelNetConfig netConfig;

    public NovelChannelConfig() {
        this.channelCommonConfig = new ChannelCommonConfig();
        this.guidePreposeConfig = new GuidePreposeConfig();
        this.netConfig = new NovelNetConfig();
    }

    public final ChannelCommonConfig getChannelCommonConfig() {
        return this.channelCommonConfig;
    }

    public final NovelNetConfig getNetConfig() {
        return this.netConfig;
    }

    public NovelChannelConfig createDefault() {
        return new NovelChannelConfig();
    }
}
