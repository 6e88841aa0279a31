/*
 * Adds road-view navigation to a viewport: requests by RoadViewRequest, moves by index, links to a
 * map view by name, and sets a request listener.
 */
package com.kakao.vectormap;

interface IRoadViewDelegate extends IViewportDelegate {
    void moveToRoadView(int index);

    void requestRoadView(RoadViewRequest roadViewRequest);

    void setLinkedMapView(String mapViewName);

    void setOnRoadViewRequestListener(RoadView.OnRoadViewRequestListener requestListener);
}
