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
        Intrinsics.c(client, "client");
    }

    public void onPageChanged(Page page, PageChangeArgs changeArgs) throws JSONException {
    }

    public void onChapterChanged(Page currentData, String oldChapterId, PageChangeArgs changeArgs) {
        Intrinsics.c(currentData, "currentData");
        Intrinsics.c(oldChapterId, "oldChapterId");
    }

    public void onPagingProcessorsReady(ArrayList<PageInterceptor2> pagingProcessorList) {
        Intrinsics.c(pagingProcessorList, "pagingProcessorList");
    }

    public void onPause() {
    }

    public void onResume() {
    }

    public void onConfigUpdated(JSONObject config) {
        Intrinsics.c(config, "config");
    }

    public void onDestroy() {
    }
}
