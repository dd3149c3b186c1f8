/*
 * Lifecycle observer that passes each lifecycle event on to a bridge target when the target
 * implements BridgeLifecycle. It also ties the target's BridgeRegistry registration to the
 * lifecycle: bound on resume, unbound on pause, released on destroy. ON_ANY fires alongside every
 * specific event, so onAny runs in addition to each of the other callbacks.
 */
package com.bytedance.sdk.bridge;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.OnLifecycleEvent;

import app.dialog.BridgeLifecycle;
import app.dialog.BridgeRegistry;
import app.dialog.Keep;

@Keep
public final class BridgeLifeCycleObserver implements LifecycleObserver {

    /**
     * Any object may be given; only instances of BridgeLifecycle receive the callbacks, but every
     * target is passed to the registry.
     */
    private Object bridgeTarget;
    private Lifecycle lifecycle;

    public BridgeLifeCycleObserver(Object bridgeTarget, Lifecycle lifecycle) {
        this.bridgeTarget = bridgeTarget;
        this.lifecycle = lifecycle;
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_START)
    public final void onStart() {
        Object obj = this.bridgeTarget;
        if (obj instanceof BridgeLifecycle) {
            ((BridgeLifecycle) obj).onStart();
        }
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
    public final void onResume() {
        Object obj = this.bridgeTarget;
        if (obj instanceof BridgeLifecycle) {
            ((BridgeLifecycle) obj).onResume();
        }
        // Binding happens after the target's own onResume, so the target is resumed before it is
        // bound.
        BridgeRegistry.instance.bind(bridgeTarget, lifecycle);
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_PAUSE)
    public final void onPause() {
        Object obj = this.bridgeTarget;
        if (obj instanceof BridgeLifecycle) {
            ((BridgeLifecycle) obj).onPause();
        }
        // Unbinding happens after the target's onPause, and it happens on every pause, so the
        // binding lasts only while the owner is resumed.
        BridgeRegistry.instance.unbind(bridgeTarget, lifecycle);
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_STOP)
    public final void onStop() {
        Object obj = this.bridgeTarget;
        if (obj instanceof BridgeLifecycle) {
            ((BridgeLifecycle) obj).onStop();
        }
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    public final void onDestroy() {
        Object obj = this.bridgeTarget;
        if (obj instanceof BridgeLifecycle) {
            ((BridgeLifecycle) obj).onDestroy();
        }
        // Release follows the target's onDestroy and is the last registry call for this target and
        // lifecycle.
        BridgeRegistry.instance.release(bridgeTarget, lifecycle);
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_ANY)
    public final void onAny() {
        Object obj = this.bridgeTarget;
        if (obj instanceof BridgeLifecycle) {
            ((BridgeLifecycle) obj).onAny();
        }
    }
}
