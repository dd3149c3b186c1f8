package com.wellatro.newssdk.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import app.dialog.AdLogger;

/**
 * Stand-in for the news SDK's receiver of app installs, updates and removals, which its ad cards
 * register; it logs the change.
 */
public class PackageChangeReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        AdLogger.log("PackageChangeReceiver", intent.getAction() + " " + intent.getDataString());
    }
}
