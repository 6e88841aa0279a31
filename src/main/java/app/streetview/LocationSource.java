package app.streetview;

import android.os.IInterface;
import android.os.RemoteException;

/**
 * The binder interface of a location source (com.google.android.gms.maps.internal.ILocationSourceDelegate):
 * the map activates it with the listener that takes the locations, and deactivates it.
 */
public interface LocationSource extends IInterface {
    void activate(OnLocationChangeListener listener) throws RemoteException;

    void deactivate() throws RemoteException;
}
