// Stand-in for the vector map SDK (com.kakao.vectormap, not served by any registry): keeps map state, draws a plain fill.
package com.kakao.vectormap;

/** Start values of a map: its id, start position and zoom level. */
public abstract class MapReadyCallback {
    private final String viewName;

    public MapReadyCallback() { this("map"); }

    public MapReadyCallback(String viewName) { this.viewName = viewName; }

    public LatLng getPosition() { return LatLng.from(37.402005, 127.108621); }

    public int getZoomLevel() { return 15; }

    public String getViewInfo() { return viewName; }

    public MapViewInfo getMapViewInfo() { return MapViewInfo.from(getViewInfo()); }

    public abstract void onMapReady(KakaoMap kakaoMap);
}
