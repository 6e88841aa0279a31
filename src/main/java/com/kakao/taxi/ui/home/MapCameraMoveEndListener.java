/*
 * Holds one fixed set of camera parameters captured at construction. When the map reports that a
 * camera move has ended, it hands them, together with the event's map, position and gesture type,
 * to HomeMapController2Handler.handle. The listener itself makes no decisions, so a new instance
 * is needed for each distinct set of parameters.
 */
package com.kakao.taxi.ui.home;

import androidx.fragment.app.FragmentActivity;

import com.kakao.vectormap.GestureType;
import com.kakao.vectormap.KakaoMap;
import com.kakao.vectormap.LatLng;
import com.kakao.vectormap.camera.CameraPosition;

public final class MapCameraMoveEndListener implements KakaoMap.OnCameraMoveEndListener {
    public final FragmentActivity activity;
    public final boolean animated;
    public final float bearing;
    public final LatLng center;
    public final HomeMapController2 host;
    public final KakaoMap map;
    public final boolean showOverlay;
    public final boolean trackUser;
    /**
     * Boxed, so it may be null; the listener passes it through unchanged either way.
     */
    public final Integer zoomLevel;

    public MapCameraMoveEndListener(HomeMapController2 host, KakaoMap map, LatLng center, Integer zoomLevel, float bearing, FragmentActivity activity, boolean animated, boolean trackUser, boolean showOverlay) {
        this.host = host;
        this.map = map;
        this.center = center;
        this.zoomLevel = zoomLevel;
        this.bearing = bearing;
        this.activity = activity;
        this.animated = animated;
        this.trackUser = trackUser;
        this.showOverlay = showOverlay;
    }

    @Override // com.kakao.vectormap.KakaoMap.OnCameraMoveEndListener
    public final void onCameraMoveEnd(KakaoMap cameraUpdate, CameraPosition position, GestureType gestureType) {
        // The captured values come first and the callback's own arguments last, and this order
        // must match the handle signature.
        HomeMapController2Handler.handle(this.host, this.map, this.center, this.zoomLevel, this.bearing, this.activity, this.animated, this.trackUser, this.showOverlay, cameraUpdate, position, gestureType);
    }
}
