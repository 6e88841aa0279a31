// Stand-in for the vector map SDK (com.kakao.vectormap, not served by any registry): the old-generation camera update factory the old taxi app's map screens call; keeps map state, draws nothing.
package com.kakao.vectormap;

/** Camera moves of the old map generation, built on the map files' CameraObject. */
public final class CameraUpdateFactory {
    private CameraUpdateFactory() {
    }

    /** Centres on the point at the current zoom level. */
    public static CameraUpdate newCenterPoint(MapPoint centerPoint) {
        return new CameraUpdate(CameraObject.newCenterPoint(centerPoint, -1));
    }

    public static CameraUpdate newCenterPoint(MapPoint centerPoint, int zoomLevel) {
        return new CameraUpdate(CameraObject.newCenterPoint(centerPoint, zoomLevel));
    }

    /** Shows all points with the given padding (px), not closer than the given zoom level. */
    public static CameraUpdate fitMapPoints(MapPoint[] points, int padding, int zoomLevel) {
        return new CameraUpdate(CameraObject.fitMapPoints(points, padding, zoomLevel));
    }
}
