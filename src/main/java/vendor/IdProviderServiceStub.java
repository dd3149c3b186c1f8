package vendor;

import android.os.Binder;
import android.os.IBinder;

import cn.zenbedex.android.deviceid.provider.oaid.IdServiceProxy;

public abstract class IdProviderServiceStub extends Binder implements IdProviderService {
    public static IdProviderService asInterface(IBinder binder) {
        return binder == null ? null : new IdServiceProxy(binder);
    }
}
