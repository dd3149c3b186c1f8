/*
 * A click listener that ignores every click it receives.
 */
package com.bytedance.novel.proguard

import android.view.View

private object EmptyClickListener : View.OnClickListener {
    override fun onClick(view: View) {
        // no-op
    }
}
