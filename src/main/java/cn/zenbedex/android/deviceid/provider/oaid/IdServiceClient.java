/*
 * Connects to a remote identifier service, wraps the returned binder as an IdService, and then
 * tells the listener the source is ready. Only the secondary id is served: it fetches one id from
 * the service and then releases the service. The primary and tertiary ids are always null.
 */
package cn.zenbedex.android.deviceid.provider.oaid;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;

import aidl.IdService;
import aidl.IdServiceStub;

import cn.zenbedex.android.collect.vendor.AbstractServiceBinder;
import cn.zenbedex.android.collect.vendor.ConnectListener;
import cn.zenbedex.android.shell.helper.StringDecoder;

public class IdServiceClient extends AbstractServiceBinder {

    private static final String lookupName = StringDecoder.decode("", "", "");

    private static final char[] HEX_DIGITS_UPPER = {'0', '1', '2', '3', '4', '5', '6', '7', '8', '9', 'A', 'B', 'C', 'D',
            'E', 'F'};

    private static final char[] HEX_DIGITS_LOWER = {'0', '1', '2', '3', '4', '5', '6', '7', '8', '9', 'a', 'b', 'c', 'd',
            'e', 'f'};

    private IdService remoteService;

    public IdServiceClient(Context context, ConnectListener listener) {
        super(context, listener);
        // Binding starts in the constructor. Until onServiceBound runs, remoteService is null and
        // getSecondaryId returns null.
        bind();
    }

    private IdService getService() {
        return remoteService;
    }

    @Override
    public void onServiceBound(ComponentName componentName, IBinder binder) {
        // The service is stored before the listener is notified, so id getters called from
        // onConnected already see it.
        remoteService = IdServiceStub.asInterface(binder);
        listener.onConnected(this);
    }

    @Override
    public String getPrimaryId() {
        return null;
    }

    @Override
    public String getSecondaryId() {
        IdService service = getService();
        if (service != null) {
            try {
                // release is reached only when fetchId succeeds. If fetchId throws, the trace is
                // printed and null is returned.
                String secondaryId = service.fetchId();
                service.release();
                return secondaryId;
            } catch (Exception ignored) {
                ignored.printStackTrace();
            }
        }
        return null;
    }

    @Override
    public String getTertiaryId() {
        return null;
    }

    @Override
    public Intent createIntent() {
        // The target is given by an action string plus an explicit package, both decoded at call
        // time.
        Intent intent = new Intent(StringDecoder.decode("", "", ""));
        intent.setPackage(StringDecoder.decode("", "", ""));
        return intent;
    }
}
