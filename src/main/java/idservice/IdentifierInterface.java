package idservice;

import android.os.IInterface;
import android.os.RemoteException;

/**
 * A maker's id service as its binder serves it: the three ids, called in this order (codes 1 to 3).
 */
public interface IdentifierInterface extends IInterface {

    String getPrimaryId() throws RemoteException;

    String getSecondaryId() throws RemoteException;

    String getTertiaryId() throws RemoteException;
}
