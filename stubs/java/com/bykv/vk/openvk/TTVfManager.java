// Stand-in for the Pangle "openvk" ad SDK's manager (only what the app calls): it serves no ads.
package com.bykv.vk.openvk;

public interface TTVfManager {
    String getSDKVersion();
}
