package app.streetview;

import android.os.IBinder;

import com.google.android.gms.internal.maps.zza;

/**
 * Binder proxy of a remote street view panorama.
 */
public final class StreetViewPanoramaDelegateProxy extends zza implements StreetViewPanoramaDelegate {
    StreetViewPanoramaDelegateProxy(IBinder iBinder) {
        super(iBinder, "com.google.android.gms.maps.internal.IStreetViewPanoramaDelegate");
    }
}
