// Stand-in for the Pangle "openvk" ad SDK's entry point (only what the app calls): it serves no ads.
package com.bykv.vk.openvk;

public class TTVfSdk {
    private static final TTVfManager MANAGER = new TTVfManager() {
        @Override
        public String getSDKVersion() {
            return "stand-in";
        }
    };

    public static TTVfManager getVfManager() {
        return MANAGER;
    }
}
