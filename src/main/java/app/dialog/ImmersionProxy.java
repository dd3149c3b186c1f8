package app.dialog;

import android.os.Bundle;

import androidx.fragment.app.Fragment;

/**
 * SimpleImmersionProxy that also styles the bar when its fragment resumes.
 */
public class ImmersionProxy extends SimpleImmersionProxy {

    public ImmersionProxy(Fragment fragment) {
        super(fragment);
    }

    public void onCreate(Bundle savedInstanceState) {
    }

    public void onResume() {
        setUserVisible(true);
    }

    public void onPause() {
    }
}
