/*
 * Receives map clicks from the remote side. Code 1 carries a LatLng, which is read through zzc.zza
 * with LatLng.CREATOR and handed to the subclass's onMapClick.
 */
package app.streetview;

import android.os.Parcel;
import android.os.RemoteException;

import com.google.android.gms.internal.maps.zzb;
import com.google.android.gms.internal.maps.zzc;
import com.google.android.gms.maps.model.LatLng;

public abstract class OnMapClickListenerStub extends zzb implements OnMapClickListener {
    public OnMapClickListenerStub() {
        super("com.google.android.gms.maps.internal.IOnMapClickListener");
    }

    /**
     * Codes other than 1 return false. After onMapClick returns, an empty no-exception reply is
     * written.
     */
    @Override
    final protected boolean zza(int i, Parcel parcel, Parcel parcel2, int i2) throws RemoteException {
        if (i != 1) {
            return false;
        }
        LatLng latLng = (LatLng) zzc.zza(parcel, LatLng.CREATOR);
        zzc.zzc(parcel);
        onMapClick(latLng);
        parcel2.writeNoException();
        return true;
    }

    @Override
    public abstract void onMapClick(LatLng latLng) throws RemoteException;
}
