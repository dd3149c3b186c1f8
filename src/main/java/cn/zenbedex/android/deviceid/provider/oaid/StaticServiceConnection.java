/*
 * Binds to a vendor service and, in onServiceBound, turns the binder into a DeviceIdService and
 * registers with FallbackIdProvider. Each getter forwards to that service and returns null before
 * binding. When the remote call throws, the getter prints the stack trace and returns null.
 */
package cn.zenbedex.android.deviceid.provider.oaid;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;

import cn.zenbedex.android.collect.vendor.AbstractServiceBinder;
import cn.zenbedex.android.collect.vendor.ConnectListener;
import cn.zenbedex.android.shell.helper.StringDecoder;
import vendor.DeviceIdService;
import vendor.DeviceIdServiceStub;

public class StaticServiceConnection extends AbstractServiceBinder {

    /**
     * The field is static, so all instances share it. After one instance binds, service is
     * non-null for every instance, and a later bind replaces it for all of them.
     */
    private static DeviceIdService service;

    public StaticServiceConnection(Context context, ConnectListener onConnectListener) {
        super(context, onConnectListener);
    }

    @Override
    public void onServiceBound(ComponentName name, IBinder binder) {
        service = DeviceIdServiceStub.asInterface(binder);
        FallbackIdProvider.register(this);
    }

    @Override
    public String getPrimaryId() {
        if (service == null) {
            return null;
        }
        try {
            // The primary and tertiary lookups send the app's package name, and the secondary
            // lookup takes no argument.
            return service.getPrimaryId(context.getPackageName());
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    @Override
    public String getSecondaryId() {
        if (service == null) {
            return null;
        }
        try {
            return service.getSecondaryId();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    @Override
    public String getTertiaryId() {
        if (service == null) {
            return null;
        }
        try {
            return service.getTertiaryId(context.getPackageName());
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    @Override
    public Intent createIntent() {
        Intent intent = new Intent();
        // setClassName with a package and a class name builds an explicit component, the same as
        // setting a ComponentName.
        intent.setClassName(
                StringDecoder.decode("", "", ""),
                StringDecoder.decode("", "", "")
        );
        return intent;
    }
}
