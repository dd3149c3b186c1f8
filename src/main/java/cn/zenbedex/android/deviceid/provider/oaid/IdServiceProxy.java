package cn.zenbedex.android.deviceid.provider.oaid;

import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

import cn.zenbedex.android.shell.helper.StringDecoder;

class IdServiceProxy implements IIdentifierService {
    public IBinder remote;

    IdServiceProxy(IBinder binder) {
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
            _data.writeInterfaceToken(StringDecoder.decode("", "", ""));
            _data.writeString(d);
            _data.writeString(e);
            _data.writeString(f);
            remote.transact(1, _data, _reply, 0x00000000);
            _reply.readException();
            _result = _reply.readString();
        } finally {
            _reply.recycle();
            _data.recycle();
        }
        return _result;
    }
}
