package com.bytedance.mobsec.metasec.ml;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for MetaSec's entry: one manager per security app id.
 */
public class MSManagerUtils {

    private static final Map<String, MSManager> managers = new HashMap<>();

    public static synchronized void init(Context context, MSConfig config) {
        managers.put(config.secAid, new MSManager(config));
    }

    public static synchronized MSManager get(String secAid) {
        return managers.get(secAid);
    }
}
