package app.streetview;

import android.os.IInterface;

/**
 * The binder interface of a street view panorama (com.google.android.gms.maps.internal.IStreetViewPanoramaDelegate),
 * as the ready callback hands it over. No call on it is made here.
 */
public interface StreetViewPanoramaDelegate extends IInterface {
}
