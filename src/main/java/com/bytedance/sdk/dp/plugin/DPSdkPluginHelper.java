package com.bytedance.sdk.dp.plugin;

import android.content.Context;

import org.json.JSONObject;

import java.io.InputStream;
import java.util.Scanner;

/**
 * The content SDK plugin's ids, read from the host's config file in assets, and the plugin's
 * package and meta-data names.
 */
public class DPSdkPluginHelper {

    public static String sInitAppId;
    public static String sInitSiteId;
    /** The content SDK's plugin, named by the SDK's package. */
    public static final String sPackageName = "com.bytedance.sdk.dp";
    public static final String sMetaDataName = sPackageName + ".version";

    /** An unreadable config file leaves both ids empty. */
    public static void initId(Context context, String configName) {
        try (InputStream in = context.getAssets().open(configName);
             Scanner scanner = new Scanner(in, "UTF-8").useDelimiter("\\A")) {
            JSONObject json = new JSONObject(scanner.hasNext() ? scanner.next() : "{}");
            sInitAppId = json.optString("app_id");
            sInitSiteId = json.optString("site_id");
        } catch (Exception e) {
            sInitAppId = "";
            sInitSiteId = "";
        }
    }

    public static String getPackageName() {
        return sPackageName;
    }
}
