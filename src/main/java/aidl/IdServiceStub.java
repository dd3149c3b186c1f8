package aidl;

import android.os.Binder;
import android.os.IBinder;

import cn.zenbedex.android.deviceid.provider.oaid.IdServiceProxy;

public abstract class IdServiceStub extends Binder implements IdService {
    public static IdService asInterface(IBinder binder) {
        return binder == null ? null : new IdServiceProxy(binder);
    }
}
