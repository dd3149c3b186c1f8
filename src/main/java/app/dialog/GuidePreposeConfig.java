/*
 * Gson-mapped settings for a guide feature: an enable flag, a total show limit, a frequency and a
 * chapter count, plus replacement channel and name texts. Keys missing from the payload keep the
 * constructor defaults, so chapterCount is 2 and the other integers are 0.
 */
package app.dialog;

import com.google.gson.annotations.SerializedName;

@Keep
public final class GuidePreposeConfig {

    @SerializedName("enable")
    private boolean enabled;

    @SerializedName("totalLimitShowCount")
    private int totalLimitShowCount;

    @SerializedName("freqTime")
    private int freqTime;

    @SerializedName("chapterCount")
    private int chapterCount;

    @SerializedName("replaceChannel")
    private String replaceChannel;

    @SerializedName("replaceName")
    private String replaceName;

    /**
     * These defaults hold only when the matching key is absent; a key that is present overwrites
     * its default.
     */
    public GuidePreposeConfig() {
        this.chapterCount = 2;
        this.replaceChannel = "";
        this.replaceName = "免费小说";
    }

    public final boolean isEnabled() {
        return this.enabled;
    }

    public final int getTotalLimitShowCount() {
        return this.totalLimitShowCount;
    }

    public final int getFreqTime() {
        return this.freqTime;
    }

    public final int getChapterCount() {
        return this.chapterCount;
    }

    public GuidePreposeConfig createDefault() {
        return new GuidePreposeConfig();
    }
}
