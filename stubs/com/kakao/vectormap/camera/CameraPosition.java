// Stand-in for the vector map SDK (com.kakao.vectormap, not served by any registry): keeps map state, draws a plain fill.
package com.kakao.vectormap.camera;

import com.kakao.vectormap.LatLng;

/** Where the camera looks: centre, zoom level, tilt and rotation. */
public final class CameraPosition {
    private final LatLng position;
    private final int zoomLevel;
    private final double tiltAngle;
    private final double rotationAngle;
    /** The centre as a map point of the map files (old-generation callers read it as a field). */
    public final com.kakao.vectormap.MapPoint mapPoint;

    public CameraPosition(LatLng position, int zoomLevel, double tiltAngle, double rotationAngle) {
        this.position = position;
        this.zoomLevel = zoomLevel;
        this.tiltAngle = tiltAngle;
        this.rotationAngle = rotationAngle;
        this.mapPoint = position == null ? null : com.kakao.vectormap.MapPoint.newMapPointByLatLng(position.latitude, position.longitude);
    }

    public static CameraPosition from(Builder builder) {
        return new CameraPosition(builder.position, builder.zoomLevel, builder.tiltAngle, builder.rotationAngle);
    }

    public static CameraPosition from(double latitude, double longitude, int zoomLevel, double tiltAngle, double rotationAngle) {
        return new CameraPosition(LatLng.from(latitude, longitude), zoomLevel, tiltAngle, rotationAngle);
    }

    public LatLng getPosition() { return position; }
    public int getZoomLevel() { return zoomLevel; }
    public double getTiltAngle() { return tiltAngle; }
    public double getRotationAngle() { return rotationAngle; }
    /** The camera height; this stand-in has no 3D camera, so it is always -1. */
    public double getHeight() { return -1; }

    public static final class Builder {
        private LatLng position = LatLng.from(37.402005, 127.108621);
        private int zoomLevel = 15;
        private double tiltAngle;
        private double rotationAngle;

        public Builder() {}

        public Builder(CameraPosition from) {
            if (from != null) {
                position = from.position;
                zoomLevel = from.zoomLevel;
                tiltAngle = from.tiltAngle;
                rotationAngle = from.rotationAngle;
            }
        }

        public Builder setPosition(LatLng position) { this.position = position; return this; }
        public Builder setZoomLevel(int zoomLevel) { this.zoomLevel = zoomLevel; return this; }
        public Builder setTiltAngle(double tiltAngle) { this.tiltAngle = tiltAngle; return this; }
        public Builder setRotationAngle(double rotationAngle) { this.rotationAngle = rotationAngle; return this; }
    }
}
