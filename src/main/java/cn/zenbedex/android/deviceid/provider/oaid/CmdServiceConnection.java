/*
 * Binds to a vendor service through the base binder and turns the bound binder into an
 * IdProviderService, then registers itself with FallbackIdProvider. Each getter forwards to that
 * service, sending the app's package name for the primary and tertiary IDs. A getter returns null
 * before the connection exists or when the remote call throws, after logging.
 */
package cn.zenbedex.android.deviceid.provider.oaid;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;

import cn.zenbedex.android.collect.vendor.ConnectListener;
import cn.zenbedex.android.shell.helper.StringDecoder;
import vendor.IdProviderService;
import vendor.IdProviderServiceStub;

public class CmdServiceConnection extends cn.zenbedex.android.collect.vendor.AbstractServiceBinder {

    /**
     * Null until onServiceBound runs, so every getter checks it and returns null for calls made
     * before the connection.
     */
    private IdProviderService service;

    public CmdServiceConnection(Context context, ConnectListener onConnectListener) {
        super(context, onConnectListener);
    }

    @Override
    public void onServiceBound(ComponentName name, IBinder binder) {
        service = IdProviderServiceStub.asInterface(binder);
        // Registration happens only after the field is set, so a registered instance already has a
        // service to forward to.
        FallbackIdProvider.register(this);
    }

    @Override
    public String getPrimaryId() {
        if (service != null) {
            String pkgName = context.getPackageName();
            try {
                return service.getPrimaryId(pkgName);
            } catch (Exception e) {
                logMessage(StringDecoder.decode("", "", ""));
            }
        }
        return null;
    }

    @Override
    public String getSecondaryId() {
        if (service != null) {
            try {
                return service.getSecondaryId();
            } catch (Exception e) {
                logMessage(StringDecoder.decode("", "", ""));
            }
        }
        return null;
    }

    @Override
    public String getTertiaryId() {
        if (service != null) {
            String pkgName = context.getPackageName();
            try {
                return service.getTertiaryId(pkgName);
            } catch (Exception e) {
                logMessage(StringDecoder.decode("", "", ""));
            }
        }
        return null;
    }

    @Override
    public Intent createIntent() {
        Intent intent = new Intent();
        // An explicit package and class name make the intent resolve to exactly one component
        // rather than resolving by action.
        ComponentName componentName = new ComponentName(StringDecoder.decode("", "", ""), StringDecoder.decode("", "", ""));
        intent.setComponent(componentName);
        return intent;
    }

}
