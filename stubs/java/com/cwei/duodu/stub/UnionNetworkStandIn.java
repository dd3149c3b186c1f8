// Stand-in for the union ad networks' SDKs (tt: Pangle, gdt: GDT, ks: Kuaishou, ssp): they are not
// in the app (ad services are not rebuilt).
package com.cwei.duodu.stub;

import android.content.Context;

import com.lannevel.adx.sdk.UnionCustomController;
import com.lannevel.adx.sdk.tracker.report.util.BLogger;

/**
 * The union ad networks as the union SDK starts them and asks them about installs: each network
 * starts with its app key (tt also with its download-dialog choice), and tells whether an
 * installed package is one of its own downloads, whose install it reports itself. No network's
 * download runs here, so an install is never one of theirs.
 */
public class UnionNetworkStandIn {

    public static void init(String network, Context context, String appKey, boolean debug) {
        BLogger.d("UAD_LOG", network + " starts with key " + appKey, debug);
    }

    public static void init(String network, Context context, String appKey, boolean debug, boolean downloadDialog, UnionCustomController controller) {
        BLogger.d("UAD_LOG", network + " starts with key " + appKey + ", download dialog " + downloadDialog, debug);
    }

    public static boolean isOwnDownload(String network, String packageName) {
        return false;
    }
}
