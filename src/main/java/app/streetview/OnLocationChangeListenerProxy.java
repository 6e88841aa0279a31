/*
 * Forwards each location given to onLocationChanged to the remote listener behind the binder that
 * the constructor pairs with the IOnLocationChangeListener descriptor.
 */
package app.streetview;

import android.location.Location;
import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

import com.google.android.gms.internal.maps.zza;
import com.google.android.gms.internal.maps.zzc;

/**
 * Binder proxy of a remote location-change listener: each location is sent as transaction 1.
 */
public final class OnLocationChangeListenerProxy extends zza implements OnLocationChangeListener {
    OnLocationChangeListenerProxy(IBinder iBinder) {
        super(iBinder, "com.google.android.gms.maps.internal.IOnLocationChangeListener");
    }

    @Override
    public final void onLocationChanged(Location location) throws RemoteException {
        Parcel data = zza();
        zzc.zze(data, location);
        // Code 1 is the only transaction this proxy sends, so the remote side must handle it as
        // the location callback.
        zzc(1, data);
    }
}
