package vendor;

import android.os.Binder;
import android.os.IBinder;

import cn.zenbedex.android.deviceid.provider.oaid.IdServiceProxy;

public abstract class DeviceIdServiceStub extends Binder implements DeviceIdService {
    public static DeviceIdService asInterface(IBinder binder) {
        return binder == null ? null : new IdServiceProxy(binder);
    }
}
