// Stand-in for the Pangle "openvk" ad SDK's manager (only what the app calls): it serves no ads.
package com.bykv.vk.openvk;

public interface TTVfManager {
    String getSDKVersion();
package com.bykv.vk.openvk;

/**
 * Stand-in for the Pangle (OPPO build) ad SDK's manager: its version.
 */
public class TTVfManager {

    public String getSDKVersion() {
        return "stand-in";
    }
}
