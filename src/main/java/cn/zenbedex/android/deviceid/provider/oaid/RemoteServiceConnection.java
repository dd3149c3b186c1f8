/*
 * Binds to a remote id service through AbstractServiceBinder, using the intent from createIntent,
 * which has a decoded action and an explicit component. When the binding arrives, onServiceBound
 * wraps the binder with BinderStub.asInterface and notifies the listener. The getters therefore
 * return null until binding completes. Each getter catches any exception from the remote call,
 * prints its stack trace and returns null, so callers see failures only as null ids.
 */
package cn.zenbedex.android.deviceid.provider.oaid;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;

import cn.zenbedex.android.collect.vendor.AbstractServiceBinder;
import cn.zenbedex.android.collect.vendor.ConnectListener;
import cn.zenbedex.android.shell.helper.StringDecoder;
import cn.zenbedex.android.deviceid.provider.oaid.BinderStub;
import idservice.IdentifierInterface;

public class RemoteServiceConnection extends AbstractServiceBinder {

    /**
     * Stays null until onServiceBound runs; it is set in the binding callback and read by the
     * three getters.
     */
    private IdentifierInterface service;

    public RemoteServiceConnection(Context context, ConnectListener callback) {
        super(context, callback);
    }

    private static final String serviceAction = StringDecoder.decode("", "", "");

    @Override
    public void onServiceBound(ComponentName className, IBinder binder) {
        service = BinderStub.asInterface(binder);
        // The listener is notified only after service is assigned, so getters called from
        // onConnected already reach the remote service.
        listener.onConnected(this);
    }

    @Override
    public String getPrimaryId() {
        if (service != null) {
            try {
                return service.getPrimaryId();
            } catch (Exception exception) {
                exception.printStackTrace();
            }
        }
        return null;
    }

    @Override
    public String getSecondaryId() {
        if (service != null) {
            try {
                return service.getSecondaryId();
            } catch (Exception exception) {
                exception.printStackTrace();
            }
        }
        return null;
    }

    @Override
    public String getTertiaryId() {
        if (service != null) {
            try {
                return service.getTertiaryId();
            } catch (Exception exception) {
                exception.printStackTrace();
            }
        }
        return null;
    }


    @Override
    public Intent createIntent() {
        Intent intent = new Intent(StringDecoder.decode("", "", ""));
        // Setting an explicit component means the bind targets exactly this package and class, not
        // any service that matches the action.
        intent.setComponent(new ComponentName(StringDecoder.decode("", "", ""),
                StringDecoder.decode("", "", "")));
        return intent;
    }
}
