package app.dialog;

import android.widget.FrameLayout;

import androidx.appcompat.app.AppCompatActivity;

import java.lang.ref.WeakReference;

/**
 * The activity's own content frame (android.R.id.content) as its container. close() empties the
 * frame and lets go of the activity.
 */
public class DefaultActivityView implements ActivityView<FrameLayout> {

    private WeakReference<AppCompatActivity> activityRef;

    public DefaultActivityView(AppCompatActivity activity) {
        this.activityRef = new WeakReference<>(activity);
    }

    @Override
    public FrameLayout getContainer() {
        AppCompatActivity activity = activityRef != null ? activityRef.get() : null;
        if (activity == null) {
            return null;
        }
        return (FrameLayout) activity.findViewById(android.R.id.content);
    }

    @Override
    public void close() {
        FrameLayout container = getContainer();
        if (container != null) {
            container.removeAllViews();
        }
        activityRef = null;
    }
}
