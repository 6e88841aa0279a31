// Stand-in for the vector map SDK (com.kakao.vectormap, not served by any registry): engine-side interface the tree's map files call; keeps state, draws nothing.
package com.kakao.vectormap.internal;

import com.kakao.vectormap.MapLayer;
import com.kakao.vectormap.MapPoint;

/** The map view's engine events, as the internal NativeConnector hands them on. */
interface IKakaoMapEventDelegate {
    void onCameraMoveStarted(int reason);

    void onCameraMoveEnded(int reason);

    void onMapLayerChanged(MapLayer mapLayer, boolean active);

    void onCameraPositionResponse(double angle, double radius, int level, double tilt, double rotation, int handle);

    void onMarkerClicked(String idExt, String id);

    void onMarkerDoubleClicked(String idExt, String id);

    void onMarkerLongClicked(String idExt, String id);

    void onCurrentLocationMarkerClicked();

    void onCurrentLocationMarkerDoubleClicked();

    void onCurrentLocationMarkerLongClicked();

    void onPoiClicked(int poiId, String iconResId, String placeName, MapPoint mapPoint);

    void onPoiDoubleClicked(int poiId, String iconResId, String placeName, MapPoint mapPoint);

    void onPoiLongClicked(int poiId, String iconResId, String placeName, MapPoint mapPoint);

    void onVehicleObjectClicked(String idExt, String id);

    void onVehicleObjectDoubleClicked(String idExt, String id);

    void onVehicleObjectLongClicked(String idExt, String id);

    void onMapObjectClicked(String category, String id, MapPoint mapPoint);

    void onMapObjectDoubleClicked(String category, String id, MapPoint mapPoint);

    void onMapObjectLongClicked(String category, String id, MapPoint mapPoint);

    void onInfoWindowClicked(String guiId, String extra);

    void onCompassClicked();

    void onGuiAnimationUpdated(String guiId, String extra, int eventType);

    void onGuiMoveEnded(String guiId);

    void onDataSaveModeChanged(boolean enable);

    void onLineBuilt(int[] lineIds);

    void onHeightWeightUpdated(float weight);
}
