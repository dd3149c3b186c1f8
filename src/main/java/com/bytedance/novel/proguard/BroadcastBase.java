package com.bytedance.novel.proguard;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import app.dialog.Keep;

/**
 * A local (in-app) broadcast receiver that hands each intent on with its action.
 */
@Keep
public abstract class BroadcastBase extends BroadcastReceiver {

    private final Context context;
    private boolean registered;

    public BroadcastBase(Context context) {
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    public abstract void onReceive(Context context, Intent intent, String action);

    @Override
    public final void onReceive(Context context, Intent intent) {
        if (intent == null || intent.getAction() == null) {
            return;
        }
        onReceive(context, intent, intent.getAction());
    }

    public void register(String... actions) {
        unregister();
        IntentFilter filter = new IntentFilter();
        for (String action : actions) {
            filter.addAction(action);
        }
        LocalBroadcastManager.getInstance(context).registerReceiver(this, filter);
        registered = true;
    }

    public void unregister() {
        if (registered) {
            LocalBroadcastManager.getInstance(context).unregisterReceiver(this);
            registered = false;
        }
    }
}
