package app.streetview;

import android.os.IInterface;
import android.os.RemoteException;

import androidx.annotation.NonNull;

import com.google.android.gms.maps.model.LatLng;

import dynamic.CameraUpdate2;
import model.VisibleRegion;

/**
 * Converts between geographic coordinates and screen positions, with screen points carried as
 * CameraUpdate2 wrappers.
 */
public interface StreetViewProjection extends IInterface {
    @NonNull
    LatLng fromScreenLocation(@NonNull CameraUpdate2 cameraUpdate2) throws RemoteException;

    @NonNull
    VisibleRegion getVisibleRegion() throws RemoteException;

    @NonNull
    CameraUpdate2 toScreenLocation(@NonNull LatLng latLng) throws RemoteException;

    /**
     * Like toScreenLocation, but also takes a display height.
     */
    @NonNull
    CameraUpdate2 toScreenLocationWithAltitude(@NonNull LatLng latLng, float displayHeight) throws RemoteException;
}
