package app.dialog;

import android.view.ViewGroup;

/**
 * A container view owned by a screen; close() releases what it holds.
 */
public interface ViewContainer<T extends ViewGroup> {

    T getContainer();

    void close();
}
