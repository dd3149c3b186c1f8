package app.dialog;

import android.view.View;

/**
 * Supplies the view that stands for its owner.
 */
public interface ViewProvider {

    View getView();
}
