// Stand-in for the vector map SDK (com.kakao.vectormap, not served by any registry): the road view render view delegate MapInternalDelegate creates for a road view config; its requests reach the engine while it is alive, draws nothing.
package com.kakao.vectormap.internal;

import android.graphics.Rect;
import android.util.Log;

import com.kakao.vectormap.PlainCoordinate;
import com.kakao.vectormap.RenderRoadViewDelegate;
import com.kakao.vectormap.RoadView;
import com.kakao.vectormap.RoadViewRequest;

/**
 * The delegate behind one RoadView of MapInternalDelegate. It is linked to a map view by name;
 * requests and moves go to the engine for that pair. Without a live engine a request is reported
 * failed to the listener.
 */
final class RoadViewDelegate extends RenderRoadViewDelegate {
    private String targetViewName = "";
    private RoadView.OnRoadViewRequestListener roadViewRequestListener;

    RoadViewDelegate(IMapInternalDelegate mapDelegate, String viewName, Rect viewport, int mapType, boolean visible) {
        super(mapDelegate, viewName, viewport, mapType, visible);
    }

    /** An unknown view name is ignored and the previous link stays. */
    @Override
    public void setLinkedMapView(String mapViewName) {
        if (mapDelegate.getRenderView(mapViewName) == null) {
            return;
        }
        targetViewName = mapViewName;
        if (mapDelegate.getEngine().isAlive()) {
            MapEngineController.bindToRoadView(mapDelegate.getEngine().getHandle(), viewName, targetViewName);
        }
    }

    @Override
    public void requestRoadView(RoadViewRequest request) {
        if (!mapDelegate.getEngine().isAlive()) {
            Log.w("VectorMap", "requestRoadView Failed. Engine is not alive.");
            final RoadView.OnRoadViewRequestListener listener = roadViewRequestListener;
            if (listener != null) {
                eventHandler.post(listener::onRoadViewRequestFailed);
            }
            return;
        }
        // The request position goes to the engine in WTM, with its markers.
        PlainCoordinate pc = request.roadviewPosition.getWTMCoord();
        RoadViewRequest.Marker[] markers = new RoadViewRequest.Marker[request.markerPositions.size()];
        for (int i = 0; i < markers.length; i++) {
            markers[i] = new RoadViewRequest.Marker(String.valueOf(i), request.markerPositions.get(i).position);
        }
        MapEngineController.requestRoadView(mapDelegate.getEngine().getHandle(), viewName, targetViewName, request.panoramaId,
                pc.getX(), pc.getY(), request.searchRadius, markers, markers.length, 0, 0, 0, 0, true);
    }

    /**
     * This engine moves by road id, and no request results reach this delegate to pick the id of
     * the given index from, so the move is only logged.
     */
    @Override
    public void moveToRoadView(int index) {
        Log.w("VectorMap", "moveToRoadView(" + index + ") Failed. No road view result to move to.");
    }

    @Override
    public void setOnRoadViewRequestListener(RoadView.OnRoadViewRequestListener listener) {
        roadViewRequestListener = listener;
    }
}
