/*
 * Declares the callbacks coming from the engine, each keyed by view name and carrying raw values:
 * coordinates as doubles, layers and schemes as ints, and sequences as int arrays.
 * IKakaoMapEventDelegate, IRoadViewEventDelegate and IStoreViewEventDelegate take no view name and
 * use MapPoint and MapLayer values instead. Initialize is the only method here without a view
 * name.
 */
package com.kakao.vectormap;

import java.util.ArrayList;

interface INativeConnector {
    void initialize();

    void onFocusChanged(String viewName, boolean isFocused, double x, double y);

    void onCameraMoveStart(String viewName, int seq);

    void onCameraMoveEnd(String viewName, int seq);

    void onMapLayerChanged(String viewName, int mapLayer, boolean enable);

    /**
     * Carries an lod int and x, y doubles. onPOIClicked likewise adds a priority that
     * IKakaoMapEventDelegate.onPoiClicked has no parameter for.
     */
    void onMapObjectClicked(String viewName, String objectName, String objectType, int lod, double x, double y);

    void onPOIClicked(String viewName, String placeId, int poiScheme, String placeName, double mapX, double mapY, int priority);

    void onGuiEvent(String viewName, String poiId, String placeId, int animationType);

    void onDataSaveModeChanged(String viewName, boolean enable);

    void onHeightWeightUpdated(String viewName, float heightWeight);

    void onLineBuilt(String viewName, int[] seqs);

    void onRenderViewClicked(String viewName, int viewId, float x, float y);

    void onStoreViewRequestFailed(String viewName);

    void onStoreViewNoResultReceived(String viewName);

    void onStoreViewRequestResultReceived(String viewName, String panoId, String serviceName, String panoIdReceived, String imagePath, ArrayList<String> currentPanoId, int status, int statusCode);

    void onRoadViewRequestFailed(String viewName);

    void onRoadViewNoResultReceived(String viewName);

    void onRoadViewRequestResultReceived(String viewName, String panoId, ArrayList<String> mappedPanoIds, ArrayList<String> type, int status, int statusCode);
}
