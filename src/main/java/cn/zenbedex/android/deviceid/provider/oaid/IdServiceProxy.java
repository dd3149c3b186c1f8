/*
 * Client side of a binder id service. One proxy object serves four id interfaces by turning each
 * method into a binder transaction whose code selects the id. Each call writes an interface token
 * and any string arguments into a fresh Parcel and makes a blocking two-way transact (flag 0). It
 * then rethrows any exception the service reported and reads one string back. Both parcels are
 * recycled in finally blocks, so they go back to the pool even when the call throws.
 */
package cn.zenbedex.android.deviceid.provider.oaid;

import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

import cn.zenbedex.android.shell.helper.StringDecoder;

public class IdServiceProxy implements IIdentifierService, app.dialog.IdService, aidl.IdService,
        vendor.DeviceIdService {
    public IBinder remote;

    public IdServiceProxy(IBinder binder) {
        remote = binder;
    }

    @Override
    public IBinder asBinder() {
        return remote;
    }


    String queryIds(String d, String e, String f) throws RemoteException {
        android.os.Parcel _data = android.os.Parcel.obtain();
        android.os.Parcel _reply = android.os.Parcel.obtain();
        java.lang.String _result;

        try {
            // The token here comes from a decoded constant; call instead asks the binder for its
            // own descriptor.
            _data.writeInterfaceToken(StringDecoder.decode("", "", ""));
            _data.writeString(d);
            _data.writeString(e);
            _data.writeString(f);
            remote.transact(1, _data, _reply, 0x00000000);
            // readException must run before readString, because the reply begins with the
            // exception header the service writes.
            _reply.readException();
            _result = _reply.readString();
        } finally {
            _reply.recycle();
            _data.recycle();
        }
        return _result;
    }

    /**
     * One call of the id services that share this proxy: the call's code as its interface numbers
     * it, the binder's own interface as the token, the arguments as strings; returns the reply's string.
     */
    private String call(int code, String... args) throws RemoteException {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try {
            data.writeInterfaceToken(remote.getInterfaceDescriptor());
            for (String arg : args) {
                data.writeString(arg);
            }
            remote.transact(code, data, reply, 0);
            reply.readException();
            return reply.readString();
        } finally {
            reply.recycle();
            data.recycle();
        }
    }

    @Override
    public String getPrimaryId() throws RemoteException {
        return call(1);
    }

    @Override
    public String getSecondaryId() throws RemoteException {
        return call(2);
    }

    @Override
    public String getTertiaryId() throws RemoteException {
        return call(3);
    }

    @Override
    public String getPrimaryId(String packageName) throws RemoteException {
        // Uses the same code 1 as the no-argument getPrimaryId and fetchId; this form differs only
        // by sending one extra string argument.
        return call(1, packageName);
    }

    @Override
    public String getTertiaryId(String packageName) throws RemoteException {
        return call(3, packageName);
    }

    @Override
    public String fetchId() throws RemoteException {
        return call(1);
    }

    @Override
    public void release() throws RemoteException {
        // Uses code 2, the same transaction code as getSecondaryId, and drops the returned string.
        call(2);
    }
}
