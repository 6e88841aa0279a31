/*
 * Receives capability-change calls from the remote map. Code 1 carries a binder that zzz.zzb turns
 * into a zzaa handle, and that handle is passed to the subclass's onMapCapabilitiesChanged.
 */
package app.streetview;

import android.os.Parcel;
import android.os.RemoteException;

import com.google.android.gms.internal.maps.zzaa;
import com.google.android.gms.internal.maps.zzb;
import com.google.android.gms.internal.maps.zzc;
import com.google.android.gms.internal.maps.zzz;

public abstract class MapCapabilitiesChangedListenerStub extends zzb implements OnMapCapabilitiesChangedListener {
    public MapCapabilitiesChangedListenerStub() {
        super("com.google.android.gms.maps.internal.IOnMapCapabilitiesChangedListener");
    }

    /**
     * Any other code returns false at once without reading the request. Code 1 ends with an empty
     * no-exception reply after the subclass returns.
     */
    @Override
    final protected boolean zza(int i, Parcel parcel, Parcel parcel2, int i2) throws RemoteException {
        if (i != 1) {
            return false;
        }
        zzaa capabilities = zzz.zzb(parcel.readStrongBinder());
        zzc.zzc(parcel);
        onMapCapabilitiesChanged(capabilities);
        parcel2.writeNoException();
        return true;
    }

    @Override
    public abstract void onMapCapabilitiesChanged(zzaa capabilities) throws RemoteException;
}
