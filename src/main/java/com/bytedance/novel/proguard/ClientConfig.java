package com.bytedance.novel.proguard;

import android.net.Uri;
import android.os.SystemClock;
import android.text.TextUtils;

import com.bytedance.novel.data.VipInfo;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Per-reader settings and timing of one NovelClient2: the parameters from the reader url, the
 * data source key, the VIP info, and the clocks used by the stay-time reports (all in
 * SystemClock.elapsedRealtime milliseconds). It also hears from DefaultReaderDataProvider when a
 * chapter has been split into paragraphs.
 */
public class ClientConfig {
    private final JSONObject initPara = new JSONObject();
    private final JSONObject enterParams = new JSONObject();
    private String novelKey = "";
    private String chapterId = "";
    private VipInfo vipInfo = new VipInfo();

    private long startTime;
    private long lastResumeTime;
    private long pauseTime;
    private long pausedDuration;
    private long chapterStartTime;
    private long chapterEndTime;
    private long coverDuration;
    private long coverStartTime;

    private final int preloadOffset = -1;
    private final String preloadChapterId = "";

    /**
     * Reads every query parameter of the reader url into initPara; enter_from and
     * parent_enterfrom are also copied into enterParams. The novel id keys the data source.
     */
    public void parse(String url, String novelId) {
        novelKey = novelId == null ? "" : novelId;
        long now = SystemClock.elapsedRealtime();
        startTime = now;
        lastResumeTime = now;
        chapterStartTime = now;
        if (TextUtils.isEmpty(url)) {
            return;
        }
        try {
            Uri uri = Uri.parse(url);
            for (String name : uri.getQueryParameterNames()) {
                initPara.put(name, uri.getQueryParameter(name));
            }
            enterParams.put("enter_from", initPara.optString("enter_from", ""));
            enterParams.put("parent_enterfrom", initPara.optString("parent_enterfrom", ""));
        } catch (JSONException | UnsupportedOperationException e) {
            Logger2.INSTANCE.logError("NovelSdk.ClientConfig", "parse url failed:" + e);
        }
    }

    /** The reader url's query parameters. */
    public JSONObject getInitPara() {
        return initPara;
    }

    /** The parameters the page reports carry: the reader url's query parameters. */
    public JSONObject getPageParams() {
        return initPara;
    }

    /** enter_from and parent_enterfrom of the reader url. */
    public JSONObject getEnterParams() {
        return enterParams;
    }

    public JSONObject getExtraJson() {
        return initPara;
    }

    /** Key of the data source for this book in NovelDataSource. */
    public String getSourceId() {
        return novelKey;
    }

    public String getNovelKey() {
        return novelKey;
    }

    public String getChapterId() {
        return chapterId;
    }

    public void setChapterId(String chapterId) {
        this.chapterId = chapterId == null ? "" : chapterId;
    }

    public VipInfo getVipInfo() {
        return vipInfo;
    }

    public void setVipInfo(VipInfo vipInfo) {
        this.vipInfo = vipInfo;
    }

    /** Immersive (scrolling) reading is asked for with immersive=1 in the reader url. */
    public boolean isImmersive() {
        return "1".equals(initPara.optString("immersive", ""));
    }

    /** The middle menu is not opened on load when the url has skip_menu=1. */
    public boolean skipMenuOnOpen() {
        return "1".equals(initPara.optString("skip_menu", ""));
    }

    public long getStartTime() {
        return startTime;
    }

    public void setStartTime(long startTime) {
        this.startTime = startTime;
    }

    public long getLastResumeTime() {
        return lastResumeTime;
    }

    public void setLastResumeTime(long lastResumeTime) {
        this.lastResumeTime = lastResumeTime;
    }

    public long getPauseTime() {
        return pauseTime;
    }

    public void setPauseTime(long pauseTime) {
        this.pauseTime = pauseTime;
    }

    public long getPausedDuration() {
        return pausedDuration;
    }

    public void setPausedDuration(long pausedDuration) {
        this.pausedDuration = pausedDuration;
    }

    public long getChapterStartTime() {
        return chapterStartTime;
    }

    public void setChapterStartTime(long chapterStartTime) {
        this.chapterStartTime = chapterStartTime;
    }

    public long getChapterEndTime() {
        return chapterEndTime;
    }

    public void setChapterEndTime(long chapterEndTime) {
        this.chapterEndTime = chapterEndTime;
    }

    /** When the cover was shown (0 when no cover time is running). */
    public long getCoverStartTime() {
        return coverStartTime;
    }

    public void setCoverStartTime(long coverStartTime) {
        this.coverStartTime = coverStartTime;
    }

    public long getCoverDuration() {
        return coverDuration;
    }

    public void setCoverDuration(long coverDuration) {
        this.coverDuration = coverDuration;
    }

    /** -1 means the preload chapter's text is wanted from its start. */
    public int getPreloadOffset() {
        return preloadOffset;
    }

    public String getPreloadChapterId() {
        return preloadChapterId;
    }

    /** Called each time a chapter's text has been split into paragraphs. */
    public void onParsed() {
    }
}
