/*
 * Declares the calls between the map views and the native engine: one initialize step that takes a
 * config load listener and a path, and a set of void event callbacks. Every callback takes a
 * viewName string as its first argument, so one implementation can serve several views and must
 * route each event by that name. Because it extends MapDestroyable, an implementation is also told
 * when the map is destroyed.
 */
package com.kakao.vectormap.internal;

import java.util.List;

/**
 * JNI 호출을 위한 통합 인터페이스
 */

interface INativeConnector extends MapDestroyable {

    /**
     * Returns nothing, so any outcome of loading the configuration at path can only reach the
     * caller through configLoadListener.
     */
    void initialize(IConfigLoadListener configLoadListener, String path);

    void onCurrentLocationMarkerLongClicked(String viewName);

    void onCurrentLocationMarkerDoubleClicked(String viewName);

    void onCurrentLocationMarkerClicked(String viewName);

    void onCameraMoveStart(String viewName, int format);

    void onCameraMoveEnd(String viewName, int format);

    void onMapLayerChanged(String viewName, int toBaseLayer, boolean toRoadView);

    void onHeightWeightUpdated(String viewName, float weight);

    void onLineBuilt(String viewName, int[] ids);

    void onCameraPositionResponse(String viewName, double x, double y, int difference, double offsetX, double offsetY, int token);

    void onDataSaveModeChanged(String viewName, boolean isActive);

    void onGuiEvent(String viewName, String guiId, String elementName, int changedIndex);

    void onMapObjectClicked(String viewName, String guiId, String elementName, int submapLevel, double x, double y);

    void onPoiClicked(String viewName, String guiId, int submapLevel, String poiId, double x, double y);

    void onPoiLongClicked(String viewName, String guiId, int submapLevel, String poiId, double x, double y);

    void onPoiDoubleClicked(String viewName, String guiId, int submapLevel, String poiId, double x, double y);

    void onMarkerClicked(String viewName, String guiId, String poiId);

    void onMarkerLongClicked(String viewName, String guiId, String poiId);

    void onMarkerDoubleClicked(String viewName, String guiId, String poiId);

    void onVehicleObjectClicked(String viewName, String guiId, String poiId);

    void onVehicleObjectLongClicked(String viewName, String guiId, String poiId);

    void onVehicleObjectDoubleClicked(String viewName, String guiId, String poiId);

    void onFocusChanged(String viewName, boolean isFocused, double x, double y);

    void onRenderViewClicked(String viewName, int deviceId, float x, float y);

    /**
     * The four edges arrive as separate ints in left, top, right, bottom order, the same order
     * IViewEventDelegate.onRenderViewResized uses.
     */
    void onRenderViewResized(String viewName, int l, int t, int r, int b);

    void onRenderViewVisibleChanged(String viewName, boolean isVisible);

    void onRoadViewRequestFailed(String viewName, int format);

    void onRoadViewRequestResultReceived(String viewName, String panoId, List<String> panoIdList, List<String> tagIdList, int left, int top);

    void onRoadViewNoResultReceived(String viewName);

    void onRoadViewCameraMoveStart(String viewName, int format);

    void onRoadViewCameraMoveEnd(String viewName, int format);

    void onStoreViewRequestFailed(String viewName);

    void onStoreViewRequestResultReceived(String viewName, String panoId, String storeId, String destinationUrl, String landingUrl, List<String> imageUrls, int error1, int error2);

    void onStoreViewNoResultReceived(String viewName);

    void onStoreViewCameraMoveStart(String viewName, int format);

    void onStoreViewCameraMoveEnd(String viewName, int format);
}
