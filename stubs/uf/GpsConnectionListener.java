// Stand-in for the navigation SDK engine (not served by any registry): the members the SDK's UI files in the tree call; plain, no engine.
package uf;

import com.google.android.gms.common.api.Status;

/** Told the outcome of a GPS settings check by the SDK's GPS manager. */
public interface GpsConnectionListener {
    void GPSSettingStatus(Status status);

    /** Google Play services could not be reached. */
    void GooglePlayConnectionFailed();
}
