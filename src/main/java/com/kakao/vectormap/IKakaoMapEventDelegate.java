/*
 * Declares the callbacks a map receives, none of which take a view name, unlike the
 * INativeConnector methods. Camera events carry an int generated view id. POI events carry a
 * scheme code, place id, place name and MapPoint, and onLineBuilt carries an array of generated
 * polyline ids.
 */
package com.kakao.vectormap;

interface IKakaoMapEventDelegate {
    void onDataSaveModeChanged(boolean enable);

    void onHeightWeightUpdated(float weight);

    void onCameraMoveStarted(int generatedViewId);

    void onCameraMoveEnded(int generatedViewId);

    void onPoiClicked(int poiScheme, String placeID, String placeName, MapPoint mapPoint);

    void onPoiDoubleClicked(int poiScheme, String placeID, String placeName, MapPoint mapPoint);

    void onPoiLongClicked(int poiScheme, String placeID, String placeName, MapPoint mapPoint);

    void onMapObjectClicked(String type, String objectID, MapPoint mapPoint);

    void onMapObjectDoubleClicked(String type, String objectID, MapPoint mapPoint);

    void onMapObjectLongClicked(String type, String objectID, MapPoint mapPoint);

    void onInfoWindowClicked(String poiId, String placeId);

    void onGuiAnimationUpdated(String poiId, String placeId, int animationType);

    void onMapLayerChanged(MapLayer mapLayer, boolean isEnable);

    void onMapCurrentLocationMarkerClicked();

    void onMapCurrentLocationMarkerDoubleClicked();

    void onMapCurrentLocationMarkerLongClicked();

    void onLineBuilt(int[] generatedPolylineIds);
}
