/*
 * Holds audio switches read from JSON through the Gson field names. The constructor gives
 * extraInfo an empty default, and both booleans stay false when their keys are absent.
 */
package app.dialog;

import com.google.gson.annotations.SerializedName;

@Keep
public final class AudioConfig {

    @SerializedName("enable_new_audio")
    private boolean enableNewAudio;

    @SerializedName("extra_info")
    private String extraInfo;

    /**
     * Speech for the web pages; false unless the payload sets it.
     */
    @SerializedName("enable_web_speech")
    private boolean webSpeech;

    public AudioConfig() {
        this.extraInfo = "";
    }

    public final boolean isEnableNewAudio() {
        return this.enableNewAudio;
    }

    public final boolean enableWebSpeech() {
        return this.webSpeech;
    }

    /**
     * Returns a fresh default instance; nothing is copied from this one.
     */
    public AudioConfig createDefault() {
        return new AudioConfig();
    }
}
