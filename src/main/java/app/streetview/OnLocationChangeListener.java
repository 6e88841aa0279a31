/*
 * Binder callback interface with one call that delivers a Location.
 */
package app.streetview;

import android.location.Location;
import android.os.IInterface;
import android.os.RemoteException;

public interface OnLocationChangeListener extends IInterface {
    void onLocationChanged(Location location) throws RemoteException;
}
