/*
 * Binder interface whose two calls each take a zzad marker handle and return an IObjectWrapper to
 * the remote caller.
 */
package app.streetview;

import android.os.IInterface;
import android.os.RemoteException;

import com.google.android.gms.internal.maps.zzad;

import com.google.android.gms.dynamic.IObjectWrapper;

public interface InfoWindowAdapter extends IInterface {
    IObjectWrapper getInfoContents(zzad marker) throws RemoteException;

    IObjectWrapper getInfoWindow(zzad marker) throws RemoteException;
}
