/*
 * Moves views into a fixed RelativeLayout container and takes them out again. It drops its weak
 * reference to the activity when a lifecycle it observes is destroyed. onDestroy runs only after
 * this object is added as an observer.
 */
package com.bytedance.novel.view

import android.app.Activity
import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent
import java.lang.ref.WeakReference

class CoverViewManager(activity: Activity, private val container: RelativeLayout) : LifecycleObserver {

    private val activityRef: WeakReference<Activity> = WeakReference(activity)

    fun addView(view: View, layoutParams: RelativeLayout.LayoutParams?) {
        val viewParent = view.parent
        // A view that already has a parent is removed from it first. It is added to container
        // once it has no parent.
        if (viewParent != null && viewParent is ViewGroup) {
            viewParent.removeView(view)
        }
        // A parent that is not a ViewGroup cannot be detached above, so in that case the view is
        // not added.
        if (view.parent == null) {
            if (layoutParams == null) {
                container.addView(view)
            } else {
                container.addView(view, layoutParams)
            }
        }
    }

    fun removeView2(view: View) {
        val parent = view.parent
        // Does nothing unless the container is the view's direct parent.
        if (parent == container) {
            container.removeView(view)
        }
    }

    @OnLifecycleEvent(value = Lifecycle.Event.ON_DESTROY)
    fun onDestroy() {
        // Only the weak activity reference is cleared; the views in the container stay where they
        // are.
        activityRef?.clear()
    }
}
