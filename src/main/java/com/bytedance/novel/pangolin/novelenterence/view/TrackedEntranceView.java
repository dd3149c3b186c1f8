/*
 * Shared click tracking for the entrance views. trackClick first calls NovelFacade's start with
 * this view's context. It then reports the path twice through the EventReporter obtained from
 * NovelDocker: once as a plain "path" event and once as a "path_click" event carrying {"path":
 * path}.
 */
package com.bytedance.novel.pangolin.novelenterence.view;

import android.content.Context;
import android.util.AttributeSet;

import com.bytedance.novel.proguard.EventReporter;

import app.dialog.Keep;
import app.dialog.NovelDocker;
import app.dialog.NovelFacade;

import org.json.JSONException;
import org.json.JSONObject;

@Keep
public class TrackedEntranceView extends BaseEntranceView {

    public TrackedEntranceView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    protected final void trackClick(String path) {
        NovelFacade.INSTANCE.start(getContext());

        EventReporter reporter = NovelDocker.getInstance().getEventReporter();

        reporter.reportEvent("path", path);

        JSONObject object = new JSONObject();
        try {
            object.put("path", path);
        } catch (JSONException e) {
            // Writing this as a throw lets the compiler see that the branch ends here, since
            // sneakyThrow never returns normally.
            throw sneakyThrow(e);
        }
        reporter.reportEventJson("path_click", object);
    }

    // Rethrows a checked exception without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
