// Stand-in for the APM crash monitor SDK: it reports nothing; it keeps the app id, channel and
// tags it is given.
package com.apm.insight;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;

public class MonitorCrash {
    private final String appId;
    private final Config config = new Config();
    private final Map<String, String> tags = new HashMap<>();

    private MonitorCrash(String appId) {
        this.appId = appId;
    }

    public static MonitorCrash initSDK(Context context, String appId, long versionCode, String versionName,
                                       String[] packageNames, String[] soLibraries) {
        return new MonitorCrash(appId);
    }

    public Config config() {
        return config;
    }

    public MonitorCrash addTags(String key, String value) {
        tags.put(key, value);
        return this;
    }

    public static class Config {
        private String channel;

        public Config setChannel(String channel) {
            this.channel = channel;
            return this;
        }
    }
}
