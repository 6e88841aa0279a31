/*
 * Each pan of the map starts a reverse-geocode of the camera centre on a new background thread,
 * and the result is posted back to the main thread. There it goes to either
 * onReverseGeoCoderFoundAddress or clearAddress, which subclasses override. The JSON handed over
 * uses the same keys as the server's location answer ("place", "jibun", "road", "region"), built
 * from the platform Address. A counter shared between starting and delivering makes sure only the
 * newest lookup reaches the screen. The map reference is mirrored from the base class once the map
 * is ready and dropped with the view.
 */
package com.kakao.taxi.fragment;

import android.location.Address;
import android.location.Geocoder;
import android.os.Handler;
import android.os.Looper;

import com.kakao.taxi.application.GlobalApplication;
import com.kakao.taxi.common.util.EventBus;
import com.kakao.taxi.common.util.Logger;
import com.kakao.vectormap.GestureType;
import com.kakao.vectormap.KakaoMap;
import com.kakao.vectormap.LatLng;
import com.kakao.vectormap.MapPoint;

import org.json.JSONObject;

import java.util.List;
import java.util.Locale;

/**
 * A map for picking a point: after each drag the address at the centre is looked up (the
 * platform geocoder) and handed to onReverseGeoCoderFoundAddress. Subscribes to the EventBus
 * while resumed (location updates).
 */
public class MapFragment extends BaseMapFragment {

    /**
     * Copy of the base map, set in onMapInitialized and cleared in onDestroyView, so it is null
     * before the map is ready and after the view is gone.
     */
    protected KakaoMap kakaoMap;
    private boolean showCurrentLocation = true;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * Id of the latest lookup; a result is delivered only if its id still equals this value, so
     * answers to earlier, slower lookups are dropped.
     */
    private int addressRequestId;

    @Override
    public void onResume() {
        super.onResume();
        // Registration here and removal in onPause stay paired, so events reach this fragment only
        // while it is resumed.
        EventBus.INSTANCE.register(this);
    }

    @Override
    public void onPause() {
        EventBus.INSTANCE.unregister(this);
        super.onPause();
    }

    @Override
    public void onMapInitialized() {
        // Assigned before the base setup runs, so kakaoMap is already set for everything that
        // follows in initialisation.
        kakaoMap = map;
        super.onMapInitialized();
        if (getLastCurrentPoint() != null) {
            moveToMapPoint(getLastCurrentPoint());
        }
    }

    @Override
    public void onDestroyView() {
        kakaoMap = null;
        super.onDestroyView();
    }

    public boolean isShowCurrentLocation() {
        return showCurrentLocation;
    }

    public void setShowCurrentLocation(boolean show) {
        showCurrentLocation = show;
        // Also switches the base's current-location mode, which the base reads when it next resets
        // or moves the marker.
        setCurrentLocationMode(show);
    }

    @Override
    public void onCameraMoveEnded(KakaoMap map, GestureType gestureType) {
        super.onCameraMoveEnded(map, gestureType);
        // Only pan gestures start a lookup; other gesture types leave the address as it is.
        if (GestureType.Pan.equals(gestureType)) {
            requestAddress(map.getCameraPosition().mapPoint);
        }
    }

    /** Looks up the address at the point off the main thread; the answer comes back on it. */
    protected void requestAddress(final MapPoint point) {
        if (point == null) return;
        // Pre-increment, so the first lookup gets id 1; if a second drag ends first, the counter
        // becomes 2 and the answer for id 1 is ignored.
        final int requestId = ++addressRequestId;
        new Thread(new Runnable() {
            @Override
            public void run() {
                final JSONObject json = new JSONObject();
                boolean found = false;
                try {
                    LatLng latLng = point.getLatLng();
                    // Without a platform geocoder, found stays false and the screen gets
                    // clearAddress.
                    if (Geocoder.isPresent()) {
                        List<Address> addresses = new Geocoder(GlobalApplication.context, Locale.getDefault())
                                .getFromLocation(latLng.latitude, latLng.longitude, 1);
                        if (addresses != null && !addresses.isEmpty()) {
                            Address a = addresses.get(0);
                            json.put("place", a.getFeatureName() == null ? "" : a.getFeatureName());
                            // getMaxAddressLineIndex is -1 when the Address has no lines, and then
                            // "jibun" is empty.
                            json.put("jibun", a.getMaxAddressLineIndex() >= 0 ? a.getAddressLine(0) : "");
                            json.put("road", a.getThoroughfare() == null ? "" : a.getThoroughfare());
                            // The region falls back from locality to admin area to the empty
                            // string.
                            json.put("region", a.getLocality() != null ? a.getLocality()
                                    : (a.getAdminArea() == null ? "" : a.getAdminArea()));
                            found = true;
                        }
                    }
                } catch (Exception e) {
                    // Any failure, such as a geocoder I/O error, is logged and treated the same as
                    // no address found.
                    Logger.e(MapFragment.this, e);
                }
                final boolean ok = found;
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        // The fragment may have been detached while the lookup ran, so late
                        // answers are dropped as well as stale ones.
                        if (!isAdded() || requestId != addressRequestId) return;
                        if (ok) {
                            // A null first argument keeps the camera where it is; the looked-up
                            // point goes as the backup point.
                            onReverseGeoCoderFoundAddress(null, point, json);
                        } else {
                            clearAddress();
                        }
                    }
                });
            }
        }).start();
    }

    /**
     * The address at the map centre was found. mapPoint is where the camera should move (null:
     * stay); backupMapPoint is the looked-up point.
     */
    protected void onReverseGeoCoderFoundAddress(MapPoint mapPoint, MapPoint backupMapPoint, JSONObject jsonObject) {
    }

    /** No address could be found for the centre. */
    protected void clearAddress() {
    }
}
