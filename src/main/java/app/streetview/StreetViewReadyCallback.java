/*
 * Declares the binder callback that receives the panorama's StreetViewPanoramaDelegate.
 */
package app.streetview;

import android.os.IInterface;
import android.os.RemoteException;

public interface StreetViewReadyCallback extends IInterface {
    void onStreetViewPanoramaReady(StreetViewPanoramaDelegate streetviewpanoramadelegate) throws RemoteException;
}
