package com.bytedance.novel.proguard;

import android.content.Context;

import app.dialog.bzu;
import app.dialog.cdp;

/**
 * Supplies the user and device identifiers that NovelConfig.getInfo reports.
 */
@bzu
public abstract class DeviceInfoProvider {
    public abstract boolean isUserLogin();

    public abstract String getOpenUdid();

    public abstract String getUserId();

    public abstract String getDeviceId();

    // Falls back to the device id unless overridden
    public String getUuid() {
        return getDeviceId();
    }

    /**
     * Empty unless a subclass overrides it.
     */
    public String getExtraInfo() {
        return "";
    }

    /**
     * The device id sent to the ad SDK as content_did; the device id unless overridden.
     */
    public String getContentDid() {
        return getDeviceId();
    }

    /**
     * A second device id; empty unless a subclass overrides it.
     */
    public String getSecondaryId() {
        return "";
    }

    public void onAttach(Context ctx) {
        cdp.c(ctx, "ctx");
    }
}
