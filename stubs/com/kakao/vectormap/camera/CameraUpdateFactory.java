// Stand-in for the vector map SDK (com.kakao.vectormap, not served by any registry): keeps map state, draws a plain fill.
package com.kakao.vectormap.camera;

import com.kakao.vectormap.LatLng;

public final class CameraUpdateFactory {
    private CameraUpdateFactory() {}

    public static CameraUpdate newCameraPosition(CameraPosition position) {
        return new CameraUpdate(current -> position);
    }

    public static CameraUpdate newCenterPosition(LatLng position) {
        return new CameraUpdate(current -> CameraPosition.from(new CameraPosition.Builder(current).setPosition(position)));
    }

    public static CameraUpdate newCenterPosition(LatLng position, int zoomLevel) {
        return new CameraUpdate(current ->
            CameraPosition.from(new CameraPosition.Builder(current).setPosition(position).setZoomLevel(zoomLevel)));
    }

    public static CameraUpdate zoomTo(int zoomLevel) {
        return new CameraUpdate(current -> CameraPosition.from(new CameraPosition.Builder(current).setZoomLevel(zoomLevel)));
    }

    public static CameraUpdate tiltTo(double tiltAngle) {
        return new CameraUpdate(current -> CameraPosition.from(new CameraPosition.Builder(current).setTiltAngle(tiltAngle)));
    }

    public static CameraUpdate rotateTo(double rotationAngle) {
        return new CameraUpdate(current -> CameraPosition.from(new CameraPosition.Builder(current).setRotationAngle(rotationAngle)));
    }

    public static CameraUpdate fitMapPoints(LatLng[] points) { return fitMapPoints(points, 0, 21); }

    public static CameraUpdate fitMapPoints(LatLng[] points, int padding) { return fitMapPoints(points, padding, 21); }

    /** Centres the points and zooms out until their span fits (never closer than maxZoomLevel). */
    public static CameraUpdate fitMapPoints(LatLng[] points, int padding, int maxZoomLevel) {
        return new CameraUpdate(current -> {
            if (points == null || points.length == 0) return current;
            double minLat = 90, maxLat = -90, minLng = 180, maxLng = -180;
            for (LatLng p : points) {
                minLat = Math.min(minLat, p.latitude); maxLat = Math.max(maxLat, p.latitude);
                minLng = Math.min(minLng, p.longitude); maxLng = Math.max(maxLng, p.longitude);
            }
            double span = Math.max(maxLat - minLat, maxLng - minLng);
            // The padding argument is ignored in this stub, unlike the SDK, which leaves that
            // padding around the points. Zoom here is just log2 of 360 over the larger degree
            // span, clamped to 1..maxZoomLevel. For example, a span of 0.1 gives floor(log2 3600)
            // = 11.
            int zoom = span <= 0 ? maxZoomLevel : (int) Math.floor(Math.log(360.0 / span) / Math.log(2));
            return CameraPosition.from(new CameraPosition.Builder(current)
                .setPosition(LatLng.from((minLat + maxLat) / 2, (minLng + maxLng) / 2))
                .setZoomLevel(Math.max(1, Math.min(zoom, maxZoomLevel))));
        });
    }
}
