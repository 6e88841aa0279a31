/*
 * Declares camera queries and moves, each addressed by view name. Getters return the zoom,
 * rotation, tilt, camera position, or the map point at an integer position. Setters take immediate
 * or animated flags and an int seconds duration. The compound moves carry apply* booleans
 * alongside their values.
 */
package com.kakao.vectormap;

interface IMapCameraController {
    /**
     * Takes the area as min and max corners plus a margin in pixels.
     */
    boolean canShowMapPoints(String viewName, double minX, double minY, double maxX, double maxY, int marginPx);

    CameraPosition getCameraPosition(String viewName);

    MapPoint getMapPoint(String viewName, int x, int y);

    double getRotationAngle(String viewName);

    double getTiltAngle(String viewName);

    int getZoomLevel(String viewName);

    void newCameraAngle(String viewName, boolean applyTilt, double tilt, boolean applyRotation, double rotation, boolean keepCenter, boolean animated, int seconds);

    /**
     * Each of the location, zoom level, rotation and tilt values comes with its own apply flag
     * (applyLocation, applyZoomLevel, applyRotation, applyTilt), plus an extra applyTilting flag
     * and a seconds duration.
     */
    void newCameraPosition(String viewName, double cameraX, double cameraY, int zoomLevel, boolean applyRotation, double rotation, boolean applyTilt, double tilt, boolean applyLocation, boolean applyZoomLevel, boolean applyTilting, int seconds);

    void newCenterPoint(String viewName, double x, double y, int zoomLevel, boolean renew, boolean applyZoomLevel, boolean final0, int seconds);

    void setEnableCameraAnimation(String viewName, boolean enable);

    void setVirtualViewport(String viewName, int left, int top, int right, int bottom);

    void setTilting(String viewName, double tilt, boolean immediate, boolean animated, int seconds);

    void setZoomLevel(String viewName, int zoomLevel, boolean hasCenter, boolean immediate, int seconds);

    void setRotation(String viewName, double rotation, boolean immediate, boolean animated, int seconds);

    void zoomIn(String viewName, boolean hasCenter, boolean immediate, int seconds);

    void zoomOut(String viewName, boolean hasCenter, boolean immediate, int seconds);

    /**
     * Takes a box, a zoom cap, a margin, three flags and an int mapCenter, in that order. An
     * implementation receives them by position, not by name.
     */
    void fitMapPoints(String viewName, double minX, double minY, double maxX, double maxY, int maxZoomLevel, int margin, boolean keepMapCenter, boolean animated, boolean isKakaoTaxi, int mapCenter);
}
