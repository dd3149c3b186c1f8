/*
 * Abstract fragment base like ImmersionFragment but backed by a SimpleImmersionProxy and
 * forwarding fewer callbacks: visibility, activity creation, destruction, hidden changes and
 * configuration changes, each after the Fragment superclass call.
 */
package com.gyf.immersionbar.components;

import android.content.res.Configuration;
import android.os.Bundle;

import androidx.fragment.app.Fragment;

import app.dialog.SimpleImmersible;
import app.dialog.SimpleImmersionProxy;

public abstract class SimpleImmersionFragment extends Fragment implements SimpleImmersible {
    private SimpleImmersionProxy immersionProxy = new SimpleImmersionProxy(this);

    public SimpleImmersionFragment() {
    }

    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        this.immersionProxy.setUserVisible(isVisibleToUser);
    }

    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        this.immersionProxy.onActivityCreated(savedInstanceState);
    }

    public void onDestroy() {
        super.onDestroy();
        this.immersionProxy.onDestroy();
    }

    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        this.immersionProxy.onHiddenChanged(hidden);
    }

    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        this.immersionProxy.onConfigurationChanged(newConfig);
    }

    /**
     * Returns true for every subclass that does not override it.
     */
    @Override
    public boolean useImmersion() {
        return true;
    }
}
