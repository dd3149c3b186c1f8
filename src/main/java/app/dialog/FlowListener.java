/*
 * Callback base for reader flow events. Every method is a no-op, and those taking objects only
 * check that their arguments are non-null, so subclasses override just the events they need.
 * FlowController calls onPageChanged, onChapterChanged and onConfigUpdated on each registered
 * listener.
 */
package app.dialog;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

import com.bytedance.novel.proguard.Page;
import com.bytedance.novel.proguard.NovelClient2;
import com.bytedance.novel.proguard.PageInterceptor2;
import com.dragon.reader.lib.model.PageChangeArgs;

/**
 * function： 连接  Manager 与 阅读器之间事件的传递
 */
@Keep
public abstract class FlowListener {
    public void onStart() {
    }

    public void onClientAttached(NovelClient2 client) {
        Intrinsics.checkParameterIsNotNull(client, "client");
    }

    /**
     * Declared to throw JSONException, which is why FlowController.onPageChange also declares it.
     */
    public void onPageChanged(Page page, PageChangeArgs changeArgs) throws JSONException {
    }

    public void onChapterChanged(Page currentData, String oldChapterId, PageChangeArgs changeArgs) {
        Intrinsics.checkParameterIsNotNull(currentData, "currentData");
        Intrinsics.checkParameterIsNotNull(oldChapterId, "oldChapterId");
    }

    public void onPagingProcessorsReady(ArrayList<PageInterceptor2> pagingProcessorList) {
        Intrinsics.checkParameterIsNotNull(pagingProcessorList, "pagingProcessorList");
    }

    public void onPause() {
    }

    public void onResume() {
    }

    public void onConfigUpdated(JSONObject config) {
        Intrinsics.checkParameterIsNotNull(config, "config");
    }

    public void onDestroy() {
    }
}
