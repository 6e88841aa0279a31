/*
 * Lets the remote map drive a location source implemented in this process. Code 1 calls activate
 * with a listener built from the incoming binder, and code 2 calls deactivate. Subclasses supply
 * both methods.
 */
package app.streetview;

import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import com.google.android.gms.internal.maps.zzb;
import com.google.android.gms.internal.maps.zzc;

public abstract class LocationSourceStub extends zzb implements LocationSource {
    public LocationSourceStub() {
        super("com.google.android.gms.maps.internal.ILocationSourceDelegate");
    }

    @Override
    final protected boolean zza(int i, Parcel parcel, Parcel parcel2, int i2) throws RemoteException {
        OnLocationChangeListener listener;
        // A null binder gives activate a null listener. Otherwise the local object is used when
        // queryLocalInterface finds an OnLocationChangeListener in this process, and a new
        // OnLocationChangeListenerProxy wraps the binder in every other case.
        if (i == 1) {
            IBinder readStrongBinder = parcel.readStrongBinder();
            if (readStrongBinder == null) {
                listener = null;
            } else {
                IInterface queryLocalInterface = readStrongBinder.queryLocalInterface("com.google.android.gms.maps.internal.IOnLocationChangeListener");
                listener = queryLocalInterface instanceof OnLocationChangeListener ? (OnLocationChangeListener) queryLocalInterface : new OnLocationChangeListenerProxy(readStrongBinder);
            }
            zzc.zzc(parcel);
            activate(listener);
        } else if (i != 2) {
            return false;
        } else {
            deactivate();
        }
        // Both handled codes reach this line, so activate and deactivate each answer with an empty
        // no-exception reply. Unknown codes return false earlier without writing one.
        parcel2.writeNoException();
        return true;
    }

    @Override
    public abstract void activate(OnLocationChangeListener listener) throws RemoteException;

    @Override
    public abstract void deactivate() throws RemoteException;
}
