/*
 * Holds hooks that the host app can supply: a factory for the activity's view, which defaults to
 * DefaultActivityView, an optional lifecycle-observer factory, an optional fragment
 * permission-result callback and an enabled flag. Every setter is private, so only code inside
 * this object can change them.
 */
package com.bytedance.novel.proguard

import android.view.ViewGroup
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import androidx.lifecycle.LifecycleObserver
import app.dialog.ActivityView
import app.dialog.DefaultActivityView

object HostCallbacks {

    var activityViewFactory: (AppCompatActivity) -> ActivityView<out ViewGroup> =
        { activity: AppCompatActivity ->
            DefaultActivityView(activity)
        }
        private set

    /**
     * Null means no factory is set; a set factory may still return null.
     */
    internal var lifecycleObserverFactory: (() -> LifecycleObserver?)? = null
        private set

    internal var fragmentPermissionCallback: ((Fragment, Int, Array<String>, IntArray) -> Unit)? =
        null
        private set

    private var bridgeHolder = NovelBase()

    /**
     * Volatile, so a change is seen by reads on any thread.
     */
    @Volatile
    var enabled: Boolean = true
        private set
}
