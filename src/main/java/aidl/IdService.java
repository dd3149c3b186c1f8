package aidl;

import android.os.IInterface;
import android.os.RemoteException;

/**
 * The id service that IdServiceClient binds: it hands one id (code 1), then is released (code 2).
 */
public interface IdService extends IInterface {

    String fetchId() throws RemoteException;

    void release() throws RemoteException;
}
