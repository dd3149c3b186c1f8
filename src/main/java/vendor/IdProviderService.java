package vendor;

import android.os.IInterface;
import android.os.RemoteException;

/**
 * A maker's id service that asks for the caller's package with the first and third id (codes 1 to
 * 3 in this order).
 */
public interface IdProviderService extends IInterface {

    String getPrimaryId(String packageName) throws RemoteException;

    String getSecondaryId() throws RemoteException;

    String getTertiaryId(String packageName) throws RemoteException;
}
