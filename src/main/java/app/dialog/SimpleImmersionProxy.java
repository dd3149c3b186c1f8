package app.dialog;

import android.content.res.Configuration;
import android.os.Bundle;

import androidx.fragment.app.Fragment;

/**
 * Styles the status bar for its fragment each time the fragment becomes the visible page: user
 * visible, not hidden, and its activity created.
 */
public class SimpleImmersionProxy {

    private final Fragment fragment;
    private final SimpleImmersible immersible;
    private boolean activityCreated;

    public SimpleImmersionProxy(Fragment fragment) {
        this.fragment = fragment;
        this.immersible = (SimpleImmersible) fragment;
    }

    public void setUserVisible(boolean visible) {
        apply();
    }

    public void onActivityCreated(Bundle savedInstanceState) {
        activityCreated = true;
        apply();
    }

    public void onDestroy() {
        activityCreated = false;
    }

    public void onHiddenChanged(boolean hidden) {
        apply();
    }

    public void onConfigurationChanged(Configuration newConfig) {
        apply();
    }

    private void apply() {
        if (activityCreated && fragment.getUserVisibleHint() && !fragment.isHidden()
                && immersible.useImmersion()) {
            immersible.initImmersionBar();
        }
    }
}
