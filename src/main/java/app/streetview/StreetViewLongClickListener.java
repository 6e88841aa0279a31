/*
 * Has the same one-method shape as the long-click callback: a binder interface that takes the
 * orientation of a long-clicked panorama.
 */
package app.streetview;

import android.os.IInterface;
import android.os.RemoteException;

import com.google.android.gms.maps.model.StreetViewPanoramaOrientation;

public interface StreetViewLongClickListener extends IInterface {
    void onStreetViewPanoramaLongClick(StreetViewPanoramaOrientation streetviewpanoramaorientation) throws RemoteException;
}
