/*
 * Tracks ad-driven app installs. addInstallListener records an AdDownloadInfo under a package name
 * in a shared static map. When the system broadcasts a package install, onReceive runs four
 * isOwnDownload checks and passes the package to reportInstall, which removes the entry and
 * recycles its AdDownloadInfo through AdBuffRecycler only when no check matched. The map is
 * created on the first add, so reportInstall does nothing until something has been registered.
 */
package com.lannevel.union.sdk.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;

import com.cwei.duodu.stub.UnionNetworkStandIn;
import com.lannevel.adx.sdk.tracker.report.util.BLogger;

import app.dialog.AdDownloadInfo;
import app.dialog.AdBuffRecycler;

import java.util.WeakHashMap;

/**
 * 广告点击安装监听
 */
public class InstalledReceiver extends BroadcastReceiver {

    /**
     * Keyed by package name. Keys are held weakly, so an entry lasts only while its key String is
     * still referenced elsewhere.
     */
    public static WeakHashMap<String, AdDownloadInfo> installListeners;

    public static void addInstallListener(String packageName, AdDownloadInfo adDownloadInfo) {
        // Null or empty names and null infos are ignored without creating the map, and a repeated
        // name replaces the earlier info.
        if (!TextUtils.isEmpty(packageName) && adDownloadInfo != null) {
            if (installListeners == null) {
                installListeners = new WeakHashMap<>();
            }
            BLogger.d("UAD_LOG", "添加进点击安装监听队列 " + packageName);
            installListeners.put(packageName, adDownloadInfo);
        }
    }

    /**
     * Does nothing when the map is null or empty. If any of the four checks is true, only the
     * installed package's entry is dropped and nothing is recycled. Otherwise only the installed
     * package's entry is taken.
     */
    public static void reportInstall(String actionPackageName, boolean isTtDownload, boolean isGdtDownload, boolean isKsDownload, boolean isSspDownload) {
        if (installListeners != null && installListeners.size() != 0) {
            if (isTtDownload || isGdtDownload || isKsDownload || isSspDownload) {
                installListeners.remove(actionPackageName);
                return;
            }
            // remove returns null for a package that was never added, so unrelated installs
            // recycle nothing.
            AdDownloadInfo adDownloadInfo = installListeners.remove(actionPackageName);
            if (adDownloadInfo != null) {
                BLogger.d("UAD_LOG", "安装广告事件上报 " + actionPackageName);
                AdBuffRecycler.recycle(adDownloadInfo);
            }
        }
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        Log.d("InstalledReceiver", "UNION安装监听回调");
        // don't crash
        try {
            String action = intent.getAction();
            // For a package broadcast the data URI has the form package:<name>, so the
            // scheme-specific part is the package name; a missing URI throws into the catch below.
            String actionPackageName = intent.getData().getSchemeSpecificPart();
            if (Intent.ACTION_PACKAGE_ADDED.equals(action)) {
                boolean isTtDownload = UnionNetworkStandIn.isOwnDownload("tt", actionPackageName);
                boolean isGdtDownload = UnionNetworkStandIn.isOwnDownload("gdt", actionPackageName);
                boolean isSspDownload = UnionNetworkStandIn.isOwnDownload("ssp", actionPackageName);
                boolean isKsDownload = UnionNetworkStandIn.isOwnDownload("ks", actionPackageName);
                // ks and ssp are passed in the order of reportInstall's parameters, not the order
                // they were computed in.
                reportInstall(actionPackageName, isTtDownload, isGdtDownload, isKsDownload, isSspDownload);
            }
        } catch (Exception e) {
        }
    }
}
