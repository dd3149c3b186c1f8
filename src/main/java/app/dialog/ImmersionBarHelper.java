package app.dialog;

import android.content.res.Configuration;

import androidx.fragment.app.Fragment;

/**
 * The status bar style of the fragment that SupportRequestManagerFragment serves: its
 * FragmentBarHelper, applied again when the fragment's activity is created, resumes or changes
 * its configuration.
 */
public class ImmersionBarHelper {

    private FragmentBarHelper fragmentBarHelper;

    public ImmersionBarHelper(Object fragment) {
        fragmentBarHelper = FragmentBarHelper.with((Fragment) fragment);
    }

    public FragmentBarHelper getFragmentBarHelper() {
        return fragmentBarHelper;
    }

    public void onActivityCreated(Configuration configuration) {
        fragmentBarHelper.apply();
    }

    public void onResume() {
        fragmentBarHelper.apply();
    }

    public void onConfigurationChanged(Configuration newConfig) {
        fragmentBarHelper.apply();
    }

    public void onDestroy() {
        fragmentBarHelper = null;
    }
}
