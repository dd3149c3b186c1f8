package app.dialog;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;

import com.lannevel.stat.boxtracker.core.BoxTracker;

import java.util.HashMap;

/**
 * Registers the stat tracker's page events: each activity's resume and pause go to BoxTracker
 * under the activity's name.
 */
public class LifecycleInitializer {

    public static void register(Context context) {
        ((Application) context.getApplicationContext()).registerActivityLifecycleCallbacks(
                new Application.ActivityLifecycleCallbacks() {
                    public void onActivityResumed(Activity activity) {
                        BoxTracker.onPageResume(activity.getClass().getSimpleName(), new HashMap<String, String>());
                    }

                    public void onActivityPaused(Activity activity) {
                        BoxTracker.onPagePause(new HashMap<String, String>());
                    }

                    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
                    }

                    public void onActivityStarted(Activity activity) {
                    }

                    public void onActivityStopped(Activity activity) {
                    }

                    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
                    }

                    public void onActivityDestroyed(Activity activity) {
                    }
                });
    }
}
