/*
 * Declares the map-facing API that a map view delegates to, adding map objects, camera control,
 * listeners and display settings to the generic viewport operations. Markers, info windows,
 * circles and animations are built from option objects and returned. Each listener setter
 * registers one KakaoMap callback type. Camera moves go through animateCamera or moveCamera, which
 * also accept start and end listeners for that single call.
 */
package com.kakao.vectormap;

import java.util.List;

interface IKakaoMapDelegate extends IViewportDelegate {
    /**
     * Maps the integer position x, y in this view to a MapPoint.
     */
    MapPoint getMapPoint(int x, int y);

    CameraPosition getCameraPosition();

    Marker addMarker(MarkerOptions markerOptions);

    InfoWindow addInfoWindow(InfoWindowOptions infoWindowOptions);

    Circle addCircle(CircleOptions circleOptions);

    FrameAnimation addAnimation(FrameAnimationOptions animationOptions);

    /**
     * Unlike the other factories, a polyline takes an int id from the caller and a list of
     * segments instead of an options object.
     */
    Polyline addPolyline(int id, List<PolylineSegment> polylineSegments);

    void setOnCurrentLocationMarkerClickListener(KakaoMap.OnCurrentLocationMarkerClickListener listener);

    void setOnCurrentLocationMarkerDoubleClickListener(KakaoMap.OnCurrentLocationMarkerDoubleClickListener listener);

    void setOnCurrentLocationMarkerLongClickListener(KakaoMap.OnCurrentLocationMarkerLongClickListener listener);

    void setOnCameraMoveStartedListener(KakaoMap.OnCameraMoveStartedListener listener);

    void setOnCameraMoveEndedListener(KakaoMap.OnCameraMoveEndedListener listener);

    void setOnMapClickListener(KakaoMap.OnMapClickListener listener);

    void setOnMapDoubleClickListener(KakaoMap.OnMapDoubleClickListener listener);

    void setOnMapLongClickListener(KakaoMap.OnMapLongClickListener listener);

    void setOnHeightWeightUpdateListener(KakaoMap.OnHeightWeightUpdateListener listener);

    void setOnMarkerClickListener(KakaoMap.OnMarkerClickListener listener);

    void setOnMarkerDoubleClickListener(KakaoMap.OnMarkerDoubleClickListener listener);

    void setOnMarkerLongClickListener(KakaoMap.OnMarkerLongClickListener listener);

    void setOnPoiClickListener(KakaoMap.OnPoiClickListener listener);

    void setOnPoiDoubleClickListener(KakaoMap.OnPoiDoubleClickListener listener);

    void setOnPoiLongClickListener(KakaoMap.OnPoiLongClickListener listener);

    void setOnInfoWindowClickListener(KakaoMap.OnInfoWindowClickListener listener);

    void setOnDataSaveModeChangeListener(KakaoMap.OnDataSaveModeChangeListener listener);

    void setOnAnimationStateListener(KakaoMap.OnAnimationStateListener listener);

    void setOnPolylineShowListener(KakaoMap.OnPolylineUpdateListener listener);

    /**
     * Registers the listener together with a varargs list of MapLayer values, and the signature
     * allows that list to be empty.
     */
    void setOnMapLayerChangeListener(KakaoMap.OnMapLayerChangeListener listener, MapLayer... layers);

    boolean isDataSaveMode();

    void setDataSaveMode(boolean enable);

    CurrentLocationMarker getCurrentLocation();

    /**
     * Takes a boolean plus a varargs list of GestureType values, which may be empty.
     */
    void enableFixedCenterPoint(boolean autoChange, GestureType... gestureTypes);

    HighlightCircleLayer getHighlightCircleLayer();

    void setPoiTypeVisible(String poiType, boolean visible);

    float getFontScale();

    void setFontScale(float scale);

    void setHeightWeight(float heightWeight);

    float getHeightWeight();

    void setEnableCameraAnimation(boolean enable);

    /**
     * animateCamera adds a force flag, an animate flag and an int duration to what moveCamera
     * takes. Both accept start and end listeners as arguments of the call, besides the ones
     * registered through setOnCameraMoveStartedListener and setOnCameraMoveEndedListener.
     */
    void animateCamera(CameraObject cameraObject, boolean changeForce, boolean animate, int durationTime,
                       KakaoMap.OnCameraMoveStartedListener onCameraMoveStartedListener, KakaoMap.OnCameraMoveEndedListener onCameraMoveEndedListener);

    void moveCamera(CameraObject cameraObject, KakaoMap.OnCameraMoveStartedListener onCameraMoveStartedListener, KakaoMap.OnCameraMoveEndedListener onCameraMoveEndedListener);

    int getZoomLevel();

    int getMinZoomLevel();

    int getMaxZoomLevel();

    double getRotationAngle();

    double getTiltAngle();

    /**
     * Takes the points as varargs plus a horizontal margin. IMapCameraController.canShowMapPoints
     * expresses the question as a bounding box (minX, minY, maxX, maxY) and marginPx instead.
     */
    boolean canShowMapPoints(int horizontalMargin, MapPoint... points);

    boolean isTouchPressed();

    void removeAllMarker();

    void removeAllCircle();

    void removeAllPolyline();

    void setShowScaleBar(boolean showScaleBar);

    void setScaleBarPosition(float offsetX, float offsetY);

    void setPOILayerEnable(String layerId, boolean isEnabled);

    /**
     * The boolean comes first because Java requires a varargs parameter to be last.
     * MapEngineController.setMapLayerEnable takes the layers as an int array instead.
     */
    void setMapLayerEnable(boolean isEnabled, MapLayer... layer);

    /**
     * This is the only setter in this interface that returns a boolean.
     */
    boolean setPadding(int left, int top, int right, int bottom);

    void setSkyViewMode(boolean isEnabled);
}
