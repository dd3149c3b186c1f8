package app.dialog;

import android.content.Context;

import com.lannevel.adx.sdk.AdTool;
import com.lannevel.adx.sdk.ReportEngine;
import com.lannevel.adx.sdk.UnionCustomController;
import com.lannevel.adx.sdk.ad.AdxHelper;
import com.lannevel.adx.sdk.base.AdConstant;

/**
 * Starts the ad exchange: sets up its context (AdTool) and server, then loads its config.
 */
public class AdxConfigLoader {

    public static void load(Context context, String baseUrl, UnionCustomController controller, String deviceId,
                            boolean debug, String channel, ReportEngine reportEngine, boolean multiProcess,
                            AdxHelper.ConfigBack back) {
        AdTool.getAdTool().init(context, debug, channel, deviceId, multiProcess, reportEngine, controller);
        AdConstant.BASE_URL = baseUrl;
        AdxHelper.loadAdConfig(back);
    }
}
