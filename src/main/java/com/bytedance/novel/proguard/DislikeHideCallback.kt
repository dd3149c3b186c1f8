/*
 * Hides an express ad's view by setting it to GONE as soon as onSelected fires for any dislike
 * option; show and cancel do nothing.
 */
package com.bytedance.novel.proguard

import android.view.View
import app.dialog.Keep
import com.bykv.vk.openvk.TTNtExpressObject
import com.bykv.vk.openvk.TTVfDislike

@Keep
class DislikeHideCallback(private val adObject: TTNtExpressObject) : TTVfDislike.DislikeInteractionCallback {
    override fun onShow() {}

    override fun onSelected(position: Int, value: String?, enforce: Boolean) {
        adObject.expressNtView.visibility = View.GONE
    }

    override fun onCancel() {}
}
