/*
 * Drives one road view viewport in the map engine: it links the view to a map view, sends road
 * view requests and moves, toggles visibility and gestures, and relays the engine's request
 * results to a registered listener. Every engine-facing method first checks that the mediator is
 * initialized and otherwise throws a RuntimeException tagged with the caller's location. Result
 * callbacks are posted to eventHandler and check both the listener and initialization again when
 * they run, since either can change between posting and running. Until setLinkedMapView succeeds,
 * requestRoadView and moveToRoadView pass an empty target name.
 */
package com.kakao.vectormap;

import android.graphics.Rect;
import android.util.Log;

import java.util.ArrayList;

class RoadViewDelegate extends ViewportDelegate implements IRoadViewDelegate, IRoadViewEventDelegate {
    private int mapType;
    /**
     * Name of the linked map view; it starts empty and changes only when setLinkedMapView finds
     * that viewport.
     */
    private String targetViewName;

    private RoadView.OnRoadViewRequestListener roadviewRequestListener = null;

    /**
     * mediator and mapEngineController are fields inherited from ViewportDelegate and are set here
     * after the super call; the controller is taken from the mediator.
     */
    RoadViewDelegate(String viewName, Rect viewportRect, int mapType, IMediator mediator) {
        super(viewName, viewportRect);

        this.mapType = mapType;
        targetViewName = "";
        this.mediator = mediator;
        mapEngineController = this.mediator.getMapEngineController();
    }

    @Override
    public void setLinkedMapView(String targetViewName) {
        if (!mediator.isInitialized()) {
            throw new RuntimeException(StackTrace.getInstance().getLog("Initialization Failed, Reload Map Required."));
        }

        // An unknown target name leaves the current link unchanged without any error, so callers
        // cannot tell from this method whether linking happened.
        Viewport targetViewport = mediator.getViewport(targetViewName);
        if (targetViewport != null) {
            this.targetViewName = targetViewName;

            // The link is recorded on the Java side first, then bound in the engine using both
            // view names.
            MapEngineController.bindToRoadView(mediator.getAppEngineHandle(), viewName, this.targetViewName);
        }
    }

    @Override
    public void requestRoadView(RoadViewRequest request) {
        if (!mediator.isInitialized()) {
            throw new RuntimeException(StackTrace.getInstance().getLog("Initialization Failed, Reload Map Required."));
        }

        double x = 0.;
        double y = 0.;
        {
            // The request position is converted to WTM x and y before it crosses to native code.
            PlainCoordinate pc = request.roadviewPosition.getWTMCoord();
            x = pc.getX();
            y = pc.getY();
        }

        int length = request.markerPositions.size();
        // The marker list is copied into an array because the native call takes one; an empty list
        // gives a zero-length array.
        RoadViewRequest.MarkerPosition[] markerPositions = request.markerPositions.toArray(new RoadViewRequest.MarkerPosition[length]);

        // The last argument is always true here.
        MapEngineController.requestRoadView(mediator.getAppEngineHandle(), viewName, targetViewName, request.panoramaId,
            x, y, request.searchRadius, markerPositions, request.lookAtPosition, true);
    }

    @Override
    public void moveToRoadView(int index) {
        if (!mediator.isInitialized()) {
            throw new RuntimeException(StackTrace.getInstance().getLog("Initialization Failed, Reload Map Required."));
        }

        MapEngineController.moveToRoadView(mediator.getAppEngineHandle(), viewName, targetViewName, index);
    }

    @Override
    public void setOnRoadViewRequestListener(RoadView.OnRoadViewRequestListener roadviewRequestListener) {
        this.roadviewRequestListener = roadviewRequestListener;
    }

    @Override
    public boolean isVisible() {
        if (!mediator.isInitialized()) {
            throw new RuntimeException(StackTrace.getInstance().getLog("Initialization Failed, Reload Map Required."));
        }

        // Unlike the static MapEngineController calls around it, visibility goes through the
        // controller instance taken from the mediator.
        return mapEngineController.getVisible(mediator.getAppEngineHandle(), viewName);
    }

    @Override
    public void setVisible(boolean visible) {
        if (!mediator.isInitialized()) {
            throw new RuntimeException(StackTrace.getInstance().getLog("Initialization Failed, Reload Map Required."));
        }

        mapEngineController.setVisible(mediator.getAppEngineHandle(), viewName, visible);
    }

    @Override
    public void setGestureEnable(GestureType gestureType, boolean enable) {
        if (!mediator.isInitialized()) {
            throw new RuntimeException(StackTrace.getInstance().getLog("Initialization Failed, Reload Map Required."));
        }

        MapEngineController.setPanoramaGestureEnable(mediator.getAppEngineHandle(), viewName, gestureType.getValue(), enable);
    }

    @Override
    public void refresh() {
        if (!mediator.isInitialized()) {
            throw new RuntimeException(StackTrace.getInstance().getLog("Initialization Failed, Reload Map Required."));
        }

        MapEngineController.refresh(mediator.getAppEngineHandle(), viewName);
    }

    @Override
    public void setOnViewClickListener(Viewport.OnViewClickListener onViewClickListener) {
        this.onViewClickListener = onViewClickListener;
    }

    @Override
    public void setOnViewDoubleClickListener(Viewport.OnViewDoubleClickListener onViewDoubleClickListener) {
        this.onViewDoubleClickListener = onViewDoubleClickListener;
    }

    @Override
    public void setOnViewLongClickListener(Viewport.OnViewLongClickListener onViewLongClickListener) {
        this.onViewLongClickListener = onViewLongClickListener;
    }

    @Override
    public void setOnViewFocusChangeListener(Viewport.OnViewFocusChangeListener onViewFocusChangeListener) {
        this.onViewFocusChangeListener = onViewFocusChangeListener;
    }

    /**
     * Does nothing when no listener is set; otherwise it only posts a task, and the listener is
     * called later from eventHandler.
     */
    @Override
    public void onRoadViewRequestResultReceived(final String panoID, final ArrayList<String> arrMenus,
                                                final ArrayList<String> strAddresses, final MapPoint position) {
        if (roadviewRequestListener != null) {
            eventHandler.post(new Runnable() {
                @Override
                public void run() {
                    if (mediator != null && mediator.isInitialized()) {
                        // Reading the field again here means a listener that was cleared or
                        // replaced after posting is respected when the task runs.
                        RoadView.OnRoadViewRequestListener listener = roadviewRequestListener;
                        if (listener != null) {
                            listener.onRoadViewResultReceived(panoID, arrMenus, strAddresses, position);
                        }
                    } else {
                        // If the mediator is gone or not initialized when the task runs, the
                        // result is dropped and only logged.
                        Log.e("VectorMap", StackTrace.getInstance().getLog("Initialization Failed, Reload Map Required."));
                    }
                }
            });
        }
    }

    /**
     * Same post-and-recheck pattern as onRoadViewRequestResultReceived, with no payload.
     */
    @Override
    public void onRoadViewNoResultReceived() {
        if (roadviewRequestListener != null) {
            eventHandler.post(new Runnable() {
                @Override
                public void run() {
                    if (mediator != null && mediator.isInitialized()) {
                        RoadView.OnRoadViewRequestListener listener = roadviewRequestListener;
                        if (listener != null) {
                            listener.onRoadViewNoResultReceived();
                        }
                    } else {
                        Log.e("VectorMap", StackTrace.getInstance().getLog("Initialization Failed, Reload Map Required."));
                    }
                }
            });
        }
    }

    /**
     * Same pattern for a failed request.
     */
    @Override
    public void onRoadViewRequestFailed() {
        if (roadviewRequestListener != null) {
            eventHandler.post(new Runnable() {
                @Override
                public void run() {
                    if (mediator != null && mediator.isInitialized()) {
                        RoadView.OnRoadViewRequestListener listener = roadviewRequestListener;
                        if (listener != null) {
                            listener.onRoadViewRequestFailed();
                        }
                    } else {
                        Log.e("VectorMap", StackTrace.getInstance().getLog("Initialization Failed, Reload Map Required."));
                    }
                }
            });
        }
    }

    /**
     * The listener is cleared here, and the result callbacks test it before touching eventHandler,
     * so they stop posting once this runs.
     */
    @Override
    public void onMapDestroy() {
        roadviewRequestListener = null;
        viewportRect = null;
        eventHandler = null;
    }
}
