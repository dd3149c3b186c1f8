/*
 * Manager that follows page turns in the reader and forwards them to registered FlowListeners. For
 * each page, onPageChange first stops or restarts the reading-duration timer. It then detects a
 * chapter switch by comparing the page's chapter id with the last one seen, fires the chapter
 * callbacks, records the new id and finally fires the page callbacks. dispatchConfig pushes a
 * config object to every listener, and onDestroy drops them all.
 */
package app.dialog;

import android.text.TextUtils;

import com.bytedance.novel.data.timer.ReadingDurationTimer;
import com.bytedance.novel.proguard.DisplayUtils;
import com.bytedance.novel.proguard.Logger2;
import com.bytedance.novel.proguard.Page;
import com.dragon.reader.lib.model.PageChangeArgs;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * function：  Flow 相关提供 Manager
 * component：负责阅读器内的页面的变化流程
 */
@Keep
public final class FlowController extends BaseManager {
    public FlowController() {
        this.TAG = "NovelSdk.FlowController";
        // Holds the last chapter id seen; a first page whose id differs from the start value
        // counts as a chapter change.
        this.currentChapterId = "";
        this.listeners = new ArrayList<>();
    }

    public void init() {
    }

    public final void addListener(FlowListener flowListener) {
        Intrinsics.checkParameterIsNotNull(flowListener, "listener");
        this.listeners.add(flowListener);
    }

    public final void dispatchConfig(JSONObject config) {
        Intrinsics.checkParameterIsNotNull(config, "config");
        for (FlowListener listener : this.listeners) {
            listener.onConfigUpdated(config);
        }
    }

    public final void onPageChange(Page page, PageChangeArgs changeArgs) throws JSONException {
        if (page == null) {
            Logger2.INSTANCE.logDebug(this.TAG, "onPageChange current page is empty!");
            return;
        }
        Logger2.INSTANCE.logWarn(this.TAG, "onPageChange " + page.getChapterId() + ' ' + changeArgs);
        if (!DisplayUtils.INSTANCE.isSupportedChapter(page)) {
            // In a chapter DisplayUtils does not support, a page with a start or end offset set,
            // or with no page index, closes the running record first; start is then called either
            // way. Example: offsets -1 and -1 with index 3 skip endRecord and only call start. In
            // a supported chapter the record is only ended.
            if (page.getStartOffset() != -1 || page.getEndOffset() != -1 || page.getPageIndex() == -1) {
                ReadingDurationTimer.INSTANCE.endRecord();
            }
            ReadingDurationTimer.INSTANCE.start();
        } else {
            ReadingDurationTimer.INSTANCE.endRecord();
        }
        // onChapterChange runs before currentChapterId is updated, so listeners receive the
        // previous id as oldChapterId.
        if (!TextUtils.equals(page.getChapterId(), this.currentChapterId)) {
            onChapterChange(page, this.currentChapterId, changeArgs);
            String currentChapterId = page.getChapterId();
            Intrinsics.checkExpressionValueIsNotNull(currentChapterId, "currentData.chapterId");
            this.currentChapterId = currentChapterId;
        }
        // Page listeners run on every page, including one that just switched chapters, and always
        // after the chapter callbacks.
        for (FlowListener listener : this.listeners) {
            listener.onPageChanged(page, changeArgs);
        }
    }

    public final void onChapterChange(Page chapterPageData, String oldChapterId, PageChangeArgs changeArgs) {
        Intrinsics.checkParameterIsNotNull(chapterPageData, "currentData");
        Intrinsics.checkParameterIsNotNull(oldChapterId, "oldChapterId");
        Logger2.INSTANCE.logWarn(this.TAG, "onChapterChange " + oldChapterId + " to " + chapterPageData.getChapterId() + ' ' + changeArgs);
        for (FlowListener listener : this.listeners) {
            listener.onChapterChanged(chapterPageData, oldChapterId, changeArgs);
        }
    }

    /**
     * Clearing keeps listeners from outliving the manager; addListener still works afterwards and
     * would register again.
     */
    public void onDestroy() {
        super.onDestroy();
        this.listeners.clear();
    }

    private final String TAG;
    private String currentChapterId;
    private ArrayList<FlowListener> listeners;
}
