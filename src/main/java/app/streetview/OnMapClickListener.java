package app.streetview;

import android.os.IInterface;
import android.os.RemoteException;

import com.google.android.gms.maps.model.LatLng;

/**
 * The binder interface of a map click listener (com.google.android.gms.maps.internal.IOnMapClickListener).
 */
public interface OnMapClickListener extends IInterface {
    void onMapClick(LatLng latLng) throws RemoteException;
}
