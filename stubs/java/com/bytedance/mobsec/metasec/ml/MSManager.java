package com.bytedance.mobsec.metasec.ml;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for MetaSec's manager (the risk checks are not rebuilt): keeps the ids and the reasons
 * reported.
 */
public class MSManager {

    private final MSConfig config;
    public final List<String> reports = new ArrayList<>();

    MSManager(MSConfig config) {
        this.config = config;
    }

    public void setBDDeviceID(String did) {
        config.deviceId = did;
    }

    public void setInstallID(String iid) {
        config.installId = iid;
    }

    public void report(String reason) {
        reports.add(reason);
    }
}
