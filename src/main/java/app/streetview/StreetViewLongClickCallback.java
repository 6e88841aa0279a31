/*
 * Declares a single binder callback that receives the orientation at which a Street View panorama
 * was long-clicked.
 */
package app.streetview;

import android.os.IInterface;
import android.os.RemoteException;

import com.google.android.gms.maps.model.StreetViewPanoramaOrientation;

public interface StreetViewLongClickCallback extends IInterface {
    void onStreetViewPanoramaLongClick(StreetViewPanoramaOrientation streetviewpanoramaorientation) throws RemoteException;
}
