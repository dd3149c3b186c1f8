package app.dialog;

import android.content.Context;

import com.lannevel.adx.sdk.UnionCustomController;
import com.lannevel.adx.sdk.tracker.report.util.BLogger;

/**
 * The tt (Pangle) ad network's start with its app key and download-dialog choice, and whether an
 * installed package is one of its downloads. The network's SDK is not in the app (ad services are
 * not rebuilt), so it has started no download.
 */
public class AdPackageResolver {

    private static String appKey;
    private static boolean downloadDialog;

    public static void init(Context context, String key, boolean debug, boolean isDnt, UnionCustomController controller) {
        appKey = key;
        downloadDialog = isDnt;
        BLogger.d("UAD_LOG", "AdPackageResolver key " + appKey + " dialog " + downloadDialog, debug);
    }

    public static boolean resolve(String packageName) {
        return false;
    }
}
