// Stand-in for the navigation SDK engine (not served by any registry): the members the SDK's UI files in the tree call; plain, no engine.
package bg;

import android.content.Context;
import android.graphics.Point;
import android.location.LocationManager;

import com.google.android.gms.common.api.CommonStatusCodes;
import com.google.android.gms.common.api.Status;

import uf.GpsConnectionListener;

/**
 * The SDK's GPS manager: whether the device's GPS is on, and the last fix (the last position the
 * configuration saved until a newer one is known). A settings check reports success when GPS is on;
 * no settings dialog can be offered here, so otherwise nothing is reported.
 */
public class GpsManager {
    public GpsData lastGpsData;
    private GpsConnectionListener settingListener;

    public GpsManager(int lastPosX, int lastPosY) {
        lastGpsData = new GpsData(new Point(lastPosX, lastPosY));
    }

    /** The screen told the result of the next settings check (null: none). */
    public void setGPSSettingStatus(GpsConnectionListener listener) {
        this.settingListener = listener;
    }

    public boolean GPSAvailable() {
        Context context = rf.NaviSdkContext.getInstance().getApplicationContext();
        if (context == null) {
            return false;
        }
        LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        return manager != null && manager.isProviderEnabled(LocationManager.GPS_PROVIDER);
    }

    public void requestGpsStatus() {
        GpsConnectionListener listener = settingListener;
        if (listener != null && GPSAvailable()) {
            listener.GPSSettingStatus(new Status(CommonStatusCodes.SUCCESS));
        }
    }

    /** Told each new fix while registered. */
    public interface GpsListener {
        void receiveGPS(GpsData gpsData);
    }

    private final java.util.List<GpsListener> gpsListeners = new java.util.concurrent.CopyOnWriteArrayList<>();

    /** Registers a listener; it is told the last fix at once. */
    public void requestUpdate(GpsListener listener) {
        if (listener != null && !gpsListeners.contains(listener)) {
            gpsListeners.add(listener);
            if (lastGpsData != null) {
                listener.receiveGPS(lastGpsData);
            }
        }
    }

    public void stopUpdate(GpsListener listener) {
        gpsListeners.remove(listener);
    }

    /** Stops the GPS updates: every listener is dropped. */
    public void stopGps() {
        gpsListeners.clear();
    }
}
