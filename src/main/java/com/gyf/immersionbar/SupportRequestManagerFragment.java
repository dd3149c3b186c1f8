/*
 * Keeps one ImmersionBarHelper per fragment and forwards fragment lifecycle events to it.
 * getImmersionBar creates the helper on its first call with the given object, and later calls
 * return the same helper's FragmentBarHelper whatever their argument.
 */
package com.gyf.immersionbar;

import android.content.res.Configuration;
import android.os.Bundle;

import androidx.fragment.app.Fragment;

import app.dialog.FragmentBarHelper;
import app.dialog.ImmersionBarHelper;

public final class SupportRequestManagerFragment extends Fragment{
    private ImmersionBarHelper immersionBarHelper;

    public FragmentBarHelper getImmersionBar(Object o) {
        if (immersionBarHelper == null) {
            immersionBarHelper = new ImmersionBarHelper(o);
        }
        return immersionBarHelper.getFragmentBarHelper();
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Each callback does nothing until getImmersionBar has created the helper.
        if (immersionBarHelper != null){
            immersionBarHelper.onActivityCreated(getResources().getConfiguration());
        }

    }

    @Override
    public void onResume() {
        super.onResume();
        if (immersionBarHelper != null){
            immersionBarHelper.onResume();
        }

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (immersionBarHelper != null){
            immersionBarHelper.onDestroy();
            // Cleared after onDestroy so a later getImmersionBar call builds a fresh helper.
            immersionBarHelper = null;
        }

    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        if (immersionBarHelper != null){
            immersionBarHelper.onConfigurationChanged(newConfig);
        }

    }
}
