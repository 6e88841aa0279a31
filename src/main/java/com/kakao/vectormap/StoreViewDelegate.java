/*
 * Drives one store view viewport in the map engine: it requests a store view by panorama id, moves
 * by index, toggles visibility and gestures, and relays request results to a registered listener.
 * Every engine-facing method first checks that the mediator is initialized and otherwise throws a
 * RuntimeException tagged with the caller's location. Result callbacks are posted to eventHandler.
 * When each task runs, it reads the listener again and returns quietly if it is gone, and it logs
 * instead of calling the listener if the mediator is not initialized.
 */
package com.kakao.vectormap;

import android.graphics.Rect;
import android.util.Log;

import java.util.ArrayList;

class StoreViewDelegate extends ViewportDelegate implements IStoreViewDelegate, IStoreViewEventDelegate {
    private int mapType;
    /**
     * Starts empty; no method in this class changes or passes it.
     */
    private String targetMapviewName;

    private StoreView.OnStoreViewRequestListener storeviewRequestListener = null;

    /**
     * mediator and mapEngineController come from ViewportDelegate; they are set here because every
     * other method reads the mediator.
     */
    StoreViewDelegate(String viewName, Rect viewportRect, int mapType, IMediator mediator) {
        super(viewName, viewportRect);

        this.mapType = mapType;
        targetMapviewName = "";
        this.mediator = mediator;
        mapEngineController = this.mediator.getMapEngineController();
    }

    @Override
    public void moveToStoreView(int index) {
        if (!mediator.isInitialized()) {
            throw new RuntimeException(StackTrace.getInstance().getLog("Initialization Failed, Reload Map Required."));
        }

        // Unlike the road view move, only this view's name and the index are sent, with no linked
        // map view name.
        MapEngineController.moveToStoreView(mediator.getAppEngineHandle(), viewName, index);
    }

    @Override
    public void requestStoreViewWithPanoID(String panoID) {
        if (!mediator.isInitialized()) {
            throw new RuntimeException(StackTrace.getInstance().getLog("Initialization Failed, Reload Map Required."));
        }

        MapEngineController.requestStoreViewWithPanoID(mediator.getAppEngineHandle(), viewName, panoID);
    }

    @Override
    public void setOnStoreViewRequestListener(StoreView.OnStoreViewRequestListener storeviewRequestListener) {
        this.storeviewRequestListener = storeviewRequestListener;
    }

    @Override
    public boolean isVisible() {
        if (!mediator.isInitialized()) {
            throw new RuntimeException(StackTrace.getInstance().getLog("Initialization Failed, Reload Map Required."));
        }

        // Visibility goes through the controller instance, while the other engine calls are static
        // on MapEngineController.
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
     * Only posts when a listener is set; the arguments are captured as finals for the posted task.
     */
    @Override
    public void onStoreViewRequestResultReceived(final String panoID, final String address, final String placeName,
                                                 final String spotName, final ArrayList<String> spotItems,
                                                 final MapPoint position) {
        if (storeviewRequestListener != null) {
            eventHandler.post(new Runnable() {
                @Override
                public void run() {
                    // The listener is read before the initialization check, so a listener cleared
                    // after posting ends the task without logging, unlike the road view callbacks,
                    // which check initialization first.
                    StoreView.OnStoreViewRequestListener listener = storeviewRequestListener;
                    if (listener == null) {
                        return;
                    }
                    if (mediator != null && mediator.isInitialized()) {
                        listener.onStoreViewResultReceived(panoID, address, placeName, spotName, spotItems, position);
                    } else {
                        // With the mediator gone or not initialized, the result is dropped and
                        // only logged.
                        Log.e("VectorMap", StackTrace.getInstance().getLog("Initialization Failed, Reload Map Required."));
                    }
                }
            });
        }
    }

    /**
     * Same pattern as onStoreViewRequestResultReceived, with no payload.
     */
    @Override
    public void onStoreViewNoResultReceived() {
        if (storeviewRequestListener != null) {
            eventHandler.post(new Runnable() {
                @Override
                public void run() {
                    StoreView.OnStoreViewRequestListener listener = storeviewRequestListener;
                    if (listener == null) {
                        return;
                    }
                    if (mediator != null && mediator.isInitialized()) {
                        listener.onStoreViewNoResultReceived();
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
    public void onStoreViewRequestFailed() {
        if (storeviewRequestListener != null) {
            eventHandler.post(new Runnable() {
                @Override
                public void run() {
                    StoreView.OnStoreViewRequestListener listener = storeviewRequestListener;
                    if (listener == null) {
                        return;
                    }
                    if (mediator != null && mediator.isInitialized()) {
                        listener.onStoreViewRequestFailed();
                    } else {
                        Log.e("VectorMap", StackTrace.getInstance().getLog("Initialization Failed, Reload Map Required."));
                    }
                }
            });
        }
    }

    /**
     * Clearing the listener makes later result callbacks skip posting, since they test it before
     * using eventHandler, which is nulled right after.
     */
    @Override
    public void onMapDestroy() {
        storeviewRequestListener = null;
        viewportRect = null;
        eventHandler = null;
    }
}
