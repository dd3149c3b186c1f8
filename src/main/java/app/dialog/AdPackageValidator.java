package app.dialog;

import android.content.Context;

import com.lannevel.adx.sdk.tracker.report.util.BLogger;

/**
 * The ssp ad network's start with its app key, and whether an installed package is one of its
 * downloads. The network's SDK is not in the app (ad services are not rebuilt), so it has started
 * no download.
 */
public class AdPackageValidator {

    private static String appKey;

    public static void init(Context context, String key, boolean debug) {
        appKey = key;
        BLogger.d("UAD_LOG", "AdPackageValidator key " + appKey, debug);
    }

    public static boolean validate(String packageName) {
        return false;
    }
}
