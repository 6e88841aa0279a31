/*
 * Binder callback interface whose single call delivers a zzaa capabilities handle.
 */
package app.streetview;

import android.os.IInterface;
import android.os.RemoteException;

import com.google.android.gms.internal.maps.zzaa;

public interface OnMapCapabilitiesChangedListener extends IInterface {
    void onMapCapabilitiesChanged(zzaa capabilities) throws RemoteException;
}
