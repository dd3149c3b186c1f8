package com.lannevel.union.sdk.utils;

import android.app.Activity;

import java.lang.ref.WeakReference;

/**
 * The activity in front, as the union ads' dialogs need it.
 */
public class UnionActivityUtils {

    private static final UnionActivityUtils instance = new UnionActivityUtils();
    private WeakReference<Activity> current;

    public static UnionActivityUtils getInstance() {
        return instance;
    }

    public void setCurrentActivity(Activity activity) {
        current = new WeakReference<>(activity);
    }

    public Activity getCurrentActivity() {
        return current == null ? null : current.get();
    }
}
