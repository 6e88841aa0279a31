/*
 * Receives long-click transactions for a Street View panorama. zza reads a
 * StreetViewPanoramaOrientation from the incoming parcel, passes it to the abstract
 * onStreetViewPanoramaLongClick, and then writes a reply with no exception. Subclasses supply only
 * that handler.
 */
package app.streetview;

import android.os.Parcel;
import android.os.RemoteException;

import com.google.android.gms.internal.maps.zzb;
import com.google.android.gms.internal.maps.zzc;
import com.google.android.gms.maps.model.StreetViewPanoramaOrientation;

public abstract class StreetViewLongClickListenerStub extends zzb implements StreetViewLongClickCallback {
    public StreetViewLongClickListenerStub() {
        // Passes this listener's interface name to the base constructor.
        super("com.google.android.gms.maps.internal.IOnStreetViewPanoramaLongClickListener");
    }

    // Only transaction code 1 is handled; any other code is left to the caller.
    @Override
    protected final boolean zza(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
        if (code != 1) {
            return false;
        }
        StreetViewPanoramaOrientation orientation = (StreetViewPanoramaOrientation) zzc.zza(data, StreetViewPanoramaOrientation.CREATOR);
        zzc.zzc(data);
        onStreetViewPanoramaLongClick(orientation);
        // This line is reached only after the handler returns without throwing. A RemoteException
        // from the handler propagates out of zza, and no reply is written here.
        reply.writeNoException();
        return true;
    }

    @Override
    public abstract void onStreetViewPanoramaLongClick(StreetViewPanoramaOrientation streetviewpanoramaorientation) throws RemoteException;
}
