/*
 * Turns incoming transactions into onStreetViewPanoramaReady calls. zza reads a binder from the
 * parcel and resolves it to a StreetViewPanoramaDelegate: either the in-process object or a new
 * StreetViewPanoramaDelegateProxy around the binder. It passes that delegate to the abstract
 * handler and then writes a reply with no exception.
 */
package app.streetview;

import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import com.google.android.gms.internal.maps.zzb;
import com.google.android.gms.internal.maps.zzc;

public abstract class StreetViewReadyCallbackStub extends zzb implements StreetViewReadyCallback {
    public StreetViewReadyCallbackStub() {
        super("com.google.android.gms.maps.internal.IOnStreetViewPanoramaReadyCallback");
    }

    @Override
    protected final boolean zza(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
        // Only code 1 is handled. Any other code returns false without reading the parcel.
        if (code != 1) {
            return false;
        }
        IBinder strongBinder = data.readStrongBinder();
        // Stays null when the parcel carried a null binder, so the handler must accept null.
        StreetViewPanoramaDelegate streetViewPanoramaDelegate = null;
        if (strongBinder != null) {
            // Use the local implementation when the binder lives in this process, otherwise wrap it in a proxy.
            IInterface queryLocalInterface = strongBinder.queryLocalInterface("com.google.android.gms.maps.internal.IStreetViewPanoramaDelegate");
            if (queryLocalInterface instanceof StreetViewPanoramaDelegate) {
                streetViewPanoramaDelegate = (StreetViewPanoramaDelegate) queryLocalInterface;
            } else {
                streetViewPanoramaDelegate = new StreetViewPanoramaDelegateProxy(strongBinder);
            }
        }
        zzc.zzc(data);
        onStreetViewPanoramaReady(streetViewPanoramaDelegate);
        reply.writeNoException();
        return true;
    }

    @Override
    public abstract void onStreetViewPanoramaReady(StreetViewPanoramaDelegate streetviewpanoramadelegate) throws RemoteException;
}
