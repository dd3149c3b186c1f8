package com.bytedance.novel.proguard;

import android.app.Activity;

import app.dialog.Keep;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * Keeps the reader pages (activities) that are alive, weakly, in the order they were created, and
 * which of them is in the foreground.
 */
@Keep
public class PageStore {

    private final List<WeakReference<Activity>> pages = new ArrayList<>();
    private WeakReference<Activity> resumed;

    public synchronized void onActivityCreated(Activity activity) {
        pages.add(new WeakReference<>(activity));
    }

    public synchronized void onActivityResumed(Activity activity) {
        resumed = new WeakReference<>(activity);
    }

    public synchronized void onActivityPaused(Activity activity) {
        if (resumed != null && resumed.get() == activity) {
            resumed = null;
        }
    }

    public synchronized void onActivityDestroyed(Activity activity) {
        Iterator<WeakReference<Activity>> it = pages.iterator();
        while (it.hasNext()) {
            Activity page = it.next().get();
            if (page == null || page == activity) {
                it.remove();
            }
        }
        onActivityPaused(activity);
    }
}
