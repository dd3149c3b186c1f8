// Stand-in for the native "Sword" request-signing library of the novel SDK (AuthInfoManager's
// request code): it packs nothing, the code is the first len bytes in Base64.
package com.bytedance.security.Sword;

import java.util.Arrays;
import java.util.Base64;

public class Sword {
    public static String clientPackedBase64(byte[] data, int len) {
        return Base64.getEncoder().encodeToString(Arrays.copyOf(data, Math.min(len, data.length)));
    }
}
