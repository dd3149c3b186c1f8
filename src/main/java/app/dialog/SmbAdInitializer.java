package app.dialog;

import android.content.Context;

import com.lannevel.adx.sdk.tracker.report.util.BLogger;

/**
 * The smb ad network's start with its app key; its SDK is not in the app (ad services are not
 * rebuilt).
 */
public class SmbAdInitializer {

    public static void init(Context context, String key, boolean debug) {
        BLogger.d("UAD_LOG", "SmbAdInitializer key " + key, debug);
    }
}
