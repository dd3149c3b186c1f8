package app.dialog;

import android.view.ViewGroup;

/**
 * A ViewContainer that belongs to an activity; HostCallbacks.activityViewFactory makes one per
 * activity.
 */
public interface ActivityView<T extends ViewGroup> extends ViewContainer<T> {
}
