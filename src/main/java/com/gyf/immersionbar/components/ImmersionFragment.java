/*
 * Abstract fragment base that hands visibility changes and lifecycle events to an ImmersionProxy
 * built with the fragment itself. Every override calls the Fragment superclass first and then the
 * matching proxy method, so subclasses only implement Immersible and get the forwarding for free.
 */
package com.gyf.immersionbar.components;

import android.content.res.Configuration;
import android.os.Bundle;

import androidx.fragment.app.Fragment;

import app.dialog.Immersible;
import app.dialog.ImmersionProxy;

public abstract class ImmersionFragment extends Fragment implements Immersible {
    /**
     * Created during field initialisation, so it already exists when the first forwarded callback
     * arrives.
     */
    private ImmersionProxy immersionProxy = new ImmersionProxy(this);

    public ImmersionFragment() {
    }

    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        this.immersionProxy.setUserVisible(isVisibleToUser);
    }

    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.immersionProxy.onCreate(savedInstanceState);
    }

    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        this.immersionProxy.onActivityCreated(savedInstanceState);
    }

    public void onResume() {
        super.onResume();
        this.immersionProxy.onResume();
    }

    public void onPause() {
        super.onPause();
        this.immersionProxy.onPause();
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
}
