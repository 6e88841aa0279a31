/*
 * Receives info-window requests from the remote map and passes them to the subclass. Code 1 calls
 * getInfoContents and code 2 calls getInfoWindow, each with the marker that zzac.zzb builds from
 * the incoming binder.
 */
package app.streetview;

import android.os.Parcel;
import android.os.RemoteException;

import com.google.android.gms.internal.maps.zzac;
import com.google.android.gms.internal.maps.zzad;
import com.google.android.gms.internal.maps.zzb;
import com.google.android.gms.internal.maps.zzc;

import com.google.android.gms.dynamic.IObjectWrapper;

public abstract class InfoWindowAdapterStub extends zzb implements InfoWindowAdapter {
    public InfoWindowAdapterStub() {
        super("com.google.android.gms.maps.internal.IInfoWindowAdapter");
    }

    /**
     * Both branches read the marker, call the subclass, and then write the no-exception header
     * before writing the IObjectWrapper with zzc.zzg. The header must come first because the reply
     * is read in order. Codes other than 1 and 2 return false and write nothing.
     */
    @Override
    final protected boolean zza(int i, Parcel parcel, Parcel parcel2, int i2) throws RemoteException {
        IObjectWrapper infoWindow;
        IObjectWrapper infoContents;
        if (i == 1) {
            zzad marker = zzac.zzb(parcel.readStrongBinder());
            zzc.zzc(parcel);
            infoContents = getInfoContents(marker);
            parcel2.writeNoException();
            zzc.zzg(parcel2, infoContents);
        } else if (i != 2) {
            return false;
        } else {
            zzad marker2 = zzac.zzb(parcel.readStrongBinder());
            zzc.zzc(parcel);
            infoWindow = getInfoWindow(marker2);
            parcel2.writeNoException();
            zzc.zzg(parcel2, infoWindow);
        }
        return true;
    }

    @Override
    public abstract IObjectWrapper getInfoWindow(zzad marker) throws RemoteException;

    @Override
    public abstract IObjectWrapper getInfoContents(zzad marker) throws RemoteException;
}
