/*
 * Declares polyline operations for each view. The show and update methods take the Polyline
 * object, while remove, hide and isVisible address a polyline by its int object id.
 */
package com.kakao.vectormap;

interface INativePolylineDelegate {
    void showPolyline(String viewName, Polyline polyline);

    void updatePolyline(String viewName, Polyline polyline);

    void removePolyline(String viewName, int objectId);

    void hidePolyline(String viewName, int objectId);

    boolean isVisible(String viewName, int objectId);

    void removeAllPolyline(String viewName);

    int getId();
}
