/*
 * Declares marker operations for each view. The getMarker method looks a marker up by poi id
 * alone, without a view. hasMarker matches on both id and type within a view.
 */
package com.kakao.vectormap;

interface INativePoiController {
    void setFontScale(String viewName, float scale);

    float getFontScale(String viewName);

    Marker getMarker(String poiId);

    String getPoiId();

    void setPoiTypeVisible(String viewName, String poiType, boolean isEnabled);

    void showPoi(String viewName, Marker marker, boolean remove);

    void updatePoi(String viewName, Marker marker, boolean remove);

    void removePoi(String viewName, Marker marker);

    boolean hasMarker(String viewName, String poiId, String poiType);

    void removeAllPoi(String viewName);
}
