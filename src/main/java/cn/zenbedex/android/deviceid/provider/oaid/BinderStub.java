/*
 * Converts a raw IBinder into an IIdentifierService: it reuses a matching same-process
 * implementation when the binder exposes one, and otherwise wraps the binder in an IdServiceProxy
 * for cross-process calls.
 */
package cn.zenbedex.android.deviceid.provider.oaid;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;

import cn.zenbedex.android.shell.helper.StringDecoder;

public abstract class BinderStub extends Binder implements IIdentifierService {
    public static IIdentifierService asInterface(IBinder binder) {
        // A null binder gives null rather than a proxy, so callers must check the result.
        if (binder == null) {
            return null;
        }
        IInterface localInterface = binder.queryLocalInterface(StringDecoder.decode("", "", ""));
        return localInterface != null && localInterface instanceof IIdentifierService ? (IIdentifierService) localInterface : new IdServiceProxy(binder);
    }
}
