/*
 * Declares projection calls for a panorama view, each of which can fail with RemoteException.
 * Every method returns a non-null result, and screen positions travel in both directions as
 * IObjectWrapper values.
 */
package app.streetview;

import android.os.IInterface;
import android.os.RemoteException;

import androidx.annotation.NonNull;

import com.google.android.gms.maps.model.LatLng;

import com.google.android.gms.dynamic.IObjectWrapper;
import com.google.android.gms.maps.model.VisibleRegion;

/**
 * Converts between geographic coordinates and screen positions, with screen points carried as
 * IObjectWrapper wrappers.
 */
public interface StreetViewProjection extends IInterface {
    @NonNull
    LatLng fromScreenLocation(@NonNull IObjectWrapper cameraUpdate2) throws RemoteException;

    @NonNull
    VisibleRegion getVisibleRegion() throws RemoteException;

    @NonNull
    IObjectWrapper toScreenLocation(@NonNull LatLng latLng) throws RemoteException;

    /**
     * Works like toScreenLocation but also takes a float height along with the coordinate.
     */
    @NonNull
    IObjectWrapper toScreenLocationWithAltitude(@NonNull LatLng latLng, float displayHeight) throws RemoteException;
}
