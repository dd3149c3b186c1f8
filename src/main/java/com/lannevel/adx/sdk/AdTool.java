package com.lannevel.adx.sdk;

import android.content.Context;

import app.dialog.AdConfigManager;

/**
 * The ad exchange's context: what AdxConfigLoader.load was given (context, debug, channel,
 * device id, multi-process, report engine), and the manager of the loaded config.
 */
public class AdTool {

    private static final AdTool adTool = new AdTool();
    Context context;
    boolean debug;
    String channel;
    String deviceId;
    boolean multiProcess;
    ReportEngine reportEngine;
    UnionCustomController customController;

    public static AdTool getAdTool() {
        return adTool;
    }

    public void init(Context context, boolean debug, String channel, String deviceId, boolean multiProcess,
                     ReportEngine reportEngine, UnionCustomController customController) {
        this.context = context == null ? null : context.getApplicationContext();
        this.debug = debug;
        this.channel = channel;
        this.deviceId = deviceId;
        this.multiProcess = multiProcess;
        this.reportEngine = reportEngine;
        this.customController = customController;
    }

    public Context getContext() {
        return context;
    }

    public boolean isDebug() {
        return debug;
    }

    public String getChannel() {
        return channel;
    }

    public String getDeviceId() {
        return deviceId;
    }

    public boolean supportMultiProcess() {
        return multiProcess;
    }

    public ReportEngine getReportEngine() {
        return reportEngine;
    }

    public AdConfigManager getAdxManager() {
        return AdConfigManager.getInstance();
    }
}
