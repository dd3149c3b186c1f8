package com.bykv.vk.openvk;

/**
 * Stand-in for the Pangle (OPPO build) ad SDK's dislike dialog: its callback, which the app implements.
 */
public interface TTVfDislike {

    interface DislikeInteractionCallback {
        void onShow();

        void onSelected(int position, String value, boolean enforce);

        void onCancel();
    }
}
