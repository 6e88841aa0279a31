/*
 * Receives callbacks from the native map engine and passes each one to the viewport delegate that
 * the mediator returns for the event's map label. Every event callback first runs
 * validateMediator, and if the mediator is missing or not initialized the event is logged and
 * dropped. Raw native values are converted on the way: screen floats become rounded Points, WTM
 * and WCONG numbers become MapPoints, and integer click, status and layer codes become enum cases
 * or constants. Most callbacks reach only delegates that implement the matching event interface,
 * so a delegate without that interface receives nothing. initialize hands the mediator's engine
 * handle to the native initializeConnector, and the static native setters take that handle plus a
 * view id.
 */
package com.kakao.vectormap;

import com.kakao.vectormap.internal.MapDestroyable;
import android.annotation.SuppressLint;
import android.graphics.Point;
import android.util.Log;

import java.util.ArrayList;

class NativeConnector implements INativeConnector, MapDestroyable {
    /**
     * Source of the initialization state, the engine handle and the per-label delegates. This
     * class never reassigns it after construction, but validateMediator still allows for null.
     */
    private IMediator mediator;

    public NativeConnector(MapsMediator mediator) {
        this.mediator = mediator;
    }

    @Override
    public void initialize() {
        // Reads the handle directly, without validateMediator, so the mediator must be non-null
        // when this runs.
        initializeConnector(mediator.getAppEngineHandle());
    }

    native void initializeConnector(long appEngineHandle);

    @SuppressWarnings("SameParameterValue")
    static native void setRenderViewSingleTapListener(long appEngineHandle, String viewId);
    @SuppressWarnings("SameParameterValue")
    static native void setRenderViewDoubleTapListener(long appEngineHandle, String viewId);
    @SuppressWarnings("SameParameterValue")
    static native void setRenderViewLongTapListener(long appEngineHandle, String viewId);
    @SuppressWarnings("SameParameterValue")
    static native void setPoiClickListener(long appEngineHandle, String viewId);
    @SuppressWarnings("SameParameterValue")
    static native void setMapObjectClickListener(long appEngineHandle, String viewId);
    @SuppressWarnings("SameParameterValue")
    static native void setCameraMoveStartListener(long appEngineHandle, String viewId);
    @SuppressWarnings("SameParameterValue")
    static native void setCameraMoveEndListener(long appEngineHandle, String viewId);
    @SuppressWarnings("SameParameterValue")
    static native void setFocusChangeListener(long appEngineHandle, String viewId);
    @SuppressWarnings("SameParameterValue")
    static native void setPolylineUpdateListener(long appEngineHandle, String viewId);
    @SuppressWarnings("SameParameterValue")
    static native void setGuiClickListener(long appEngineHandle, String viewId);
    @SuppressWarnings("SameParameterValue")
    static native void setGuiAnimationListener(long appEngineHandle, String viewId);
    @SuppressWarnings("SameParameterValue")
    static native void setDataSaveModeChangeListener(long appEngineHandle, String viewId);
    @SuppressWarnings("SameParameterValue")
    static native void setHeightWeightUpdateListener(long appEngineHandle, String viewId);
    @SuppressWarnings("SameParameterValue")
    static native void setMapLayerChangeListener(long appEngineHandle, String viewId, int[] visible);

    /**
     * Returns true only when the mediator exists and reports itself initialized. Otherwise it logs
     * a StackTrace-built message under the "VectorMap" tag and returns false. Callers then skip
     * the event instead of throwing, so a native callback that arrives while the mediator is not
     * initialized is lost rather than crashing.
     */
    private boolean validateMediator() {
        boolean hasInstance = mediator != null;
        // The short-circuit keeps isInitialized from being called on a null mediator.
        boolean isInitialized = hasInstance && mediator.isInitialized();
        if (isInitialized == false) {
            @SuppressLint("DefaultLocale")
            String log = StackTrace.getInstance().getLog("Initialization Failed, Reload Map Required.");
            Log.e("VectorMap", log);
        }
        return isInitialized;
    }

    /**
     * Status codes that arrive as the status argument of onGuiEvent. Only the click code and the
     * four animation codes lead to a delegate call; GuiPressed falls to the default branch.
     */
    static final int GuiClicked = 0;
    static final int GuiPressed = 1;
    static final int GuiDragging = 2;
    static final int GuiCancelled = 3;
    static final int GuiAnimStart = 4;
    static final int GuiAnimStop = 5;
    static final int GuiAnimPause = 6;
    static final int GuiAnimResume = 7;

    /**
     * Accepts any non-null delegate, because view clicks are part of the base delegate type.
     * Coordinates are rounded to the nearest pixel: x 10.5 and y 3.4 become Point(11, 3). A click
     * type that matches none of the three cases causes no call.
     */
    @Override
    public void onRenderViewClicked(String mapLabel, int clickType, float x, float y) {
        if (validateMediator()) {
            ViewportDelegate delegate = mediator.getViewportDelegate(mapLabel);
            if (delegate != null) {
                switch (ClickType.getEnum(clickType)) {
                    case SINGLE:
                        delegate.onViewClicked(mapLabel, new Point(Math.round(x), Math.round(y)));
                        break;
                    case DOUBLE:
                        delegate.onViewDoubleClicked(mapLabel, new Point(Math.round(x), Math.round(y)));
                        break;
                    case LONG:
                        delegate.onViewLongClicked(mapLabel, new Point(Math.round(x), Math.round(y)));
                        break;
                }
            }
        }
    }

    /**
     * objectTag must be non-null, because equals is called on it. Each ordinary POI reaches the
     * delegate with its id, tag and name, plus a MapPoint built from the WTM x and y, through one
     * method per click type.
     */
    @Override
    public void onPOIClicked(String mapLabel, String objectTag, int poiId, String name, double x, double y, int clickType) {
        if (validateMediator()) {
            ViewportDelegate delegate = mediator.getViewportDelegate(mapLabel);
            if (delegate instanceof IKakaoMapEventDelegate) {
                // Current Location Marker 는 onCurrentLocationMarkerClicked 로 처리한다.
                if (objectTag.equals(PredefinedName.getPOIType(PoiType.CurrentPositionMarker))) {
                    onCurrentLocationMarkerClicked(mapLabel, clickType);
                } else {
                    switch (ClickType.getEnum(clickType)) {
                        case SINGLE:
                            ((IKakaoMapEventDelegate) delegate).onPoiClicked(poiId, objectTag, name, MapPoint.newMapPointByWTMCoord(x, y));
                            break;
                        case DOUBLE:
                            ((IKakaoMapEventDelegate) delegate).onPoiDoubleClicked(poiId, objectTag, name, MapPoint.newMapPointByWTMCoord(x, y));
                            break;
                        case LONG:
                            ((IKakaoMapEventDelegate) delegate).onPoiLongClicked(poiId, objectTag, name, MapPoint.newMapPointByWTMCoord(x, y));
                            break;
                    }
                }
            }
        }
    }

    /**
     * Makes no validateMediator check of its own and relies on onPOIClicked having passed it. It
     * looks up the delegate again and forwards only the click kind, with no id or coordinates.
     */
    private void onCurrentLocationMarkerClicked(String mapLabel, int clickType) {
        ViewportDelegate delegate = mediator.getViewportDelegate(mapLabel);
        if (delegate instanceof IKakaoMapEventDelegate) {
            switch (ClickType.getEnum(clickType)) {
                case SINGLE:
                    ((IKakaoMapEventDelegate) delegate).onMapCurrentLocationMarkerClicked();
                    break;
                case DOUBLE:
                    ((IKakaoMapEventDelegate) delegate).onMapCurrentLocationMarkerDoubleClicked();
                    break;
                case LONG:
                    ((IKakaoMapEventDelegate) delegate).onMapCurrentLocationMarkerLongClicked();
                    break;
            }
        }
    }

    /**
     * Follows the same dispatch as POI clicks, carrying the layer tag, the object tag and a
     * WTM-based MapPoint.
     */
    @Override
    public void onMapObjectClicked(String mapLabel, String layerTag, String objectTag, int clickType, double x, double y) {
        if (validateMediator()) {
            ViewportDelegate delegate = mediator.getViewportDelegate(mapLabel);
            if (delegate instanceof IKakaoMapEventDelegate) {
                switch (ClickType.getEnum(clickType)) {
                    case SINGLE:
                        ((IKakaoMapEventDelegate) delegate).onMapObjectClicked(layerTag, objectTag, MapPoint.newMapPointByWTMCoord(x, y));
                        break;
                    case DOUBLE:
                        ((IKakaoMapEventDelegate) delegate).onMapObjectDoubleClicked(layerTag, objectTag, MapPoint.newMapPointByWTMCoord(x, y));
                        break;
                    case LONG:
                        ((IKakaoMapEventDelegate) delegate).onMapObjectLongClicked(layerTag, objectTag, MapPoint.newMapPointByWTMCoord(x, y));
                        break;
                }
            }
        }
    }

    /**
     * reasonId is forwarded as the raw integer, with no conversion.
     */
    @Override
    public void onCameraMoveStart(String mapLabel, int reasonId) {
        if (validateMediator()) {
            ViewportDelegate delegate = mediator.getViewportDelegate(mapLabel);
            if (delegate instanceof IKakaoMapEventDelegate) {
                ((IKakaoMapEventDelegate) delegate).onCameraMoveStarted(reasonId);
            }
        }
    }

    /**
     * Mirrors onCameraMoveStart for the end of a move, again passing reasonId unchanged.
     */
    @Override
    public void onCameraMoveEnd(String mapLabel, int reasonId) {
        if (validateMediator()) {
            ViewportDelegate delegate = mediator.getViewportDelegate(mapLabel);
            if (delegate instanceof IKakaoMapEventDelegate) {
                ((IKakaoMapEventDelegate) delegate).onCameraMoveEnded(reasonId);
            }
        }
    }

    /**
     * Like view clicks, focus changes go to any non-null delegate through the base type. isGained
     * distinguishes gain from loss, and x and y are WTM coordinates.
     */
    @Override
    public void onFocusChanged(String mapLabel, boolean isGained, double x, double y) {
        if (validateMediator()) {
            ViewportDelegate delegate = mediator.getViewportDelegate(mapLabel);
            if (delegate != null) {
                delegate.onFocusChanged(isGained, MapPoint.newMapPointByWTMCoord(x, y));
            }
        }
    }

    /**
     * Goes only to delegates that implement the road view interface. The untyped image and pitch
     * lists pass through unchanged. The integer wconX and wconY become a MapPoint through the
     * WCONG factory, unlike the WTM doubles used by click events.
     */
    @Override
    public void onRoadViewRequestResultReceived(String mapLabel, String panoId, ArrayList images, ArrayList pitchs, int wconX, int wconY) {
        if (validateMediator()) {
            ViewportDelegate delegate = mediator.getViewportDelegate(mapLabel);
            if (delegate instanceof IRoadViewEventDelegate) {
                ((IRoadViewEventDelegate) delegate).onRoadViewRequestResultReceived(panoId, images, pitchs, MapPoint.newMapPointByWCONGCoord(wconX, wconY));
            }
        }
    }

    /**
     * Carries no data beyond the map label; the delegate receives a call with no arguments.
     */
    @Override
    public void onRoadViewNoResultReceived(String mapLabel) {
        if (validateMediator()) {
            ViewportDelegate delegate = mediator.getViewportDelegate(mapLabel);
            if (delegate instanceof IRoadViewEventDelegate) {
                ((IRoadViewEventDelegate) delegate).onRoadViewNoResultReceived();
            }
        }
    }

    @Override
    public void onRoadViewRequestFailed(String mapLabel) {
        if (validateMediator()) {
            ViewportDelegate delegate = mediator.getViewportDelegate(mapLabel);
            if (delegate instanceof IRoadViewEventDelegate) {
                ((IRoadViewEventDelegate) delegate).onRoadViewRequestFailed();
            }
        }
    }

    /**
     * Store view counterpart of the road view result: the text fields and the image list pass
     * through, and the WCONG integers become a MapPoint.
     */
    @Override
    public void onStoreViewRequestResultReceived(String mapLabel, String store, String category, String abbr, String desc, ArrayList<String> images, int wconX, int wconY) {
        if (validateMediator()) {
            ViewportDelegate delegate = mediator.getViewportDelegate(mapLabel);
            if (delegate instanceof IStoreViewEventDelegate) {
                ((IStoreViewEventDelegate) delegate).onStoreViewRequestResultReceived(store, category, abbr, desc, images, MapPoint.newMapPointByWCONGCoord(wconX, wconY));
            }
        }
    }

    @Override
    public void onStoreViewNoResultReceived(String mapLabel) {
        if (validateMediator()) {
            ViewportDelegate delegate = mediator.getViewportDelegate(mapLabel);
            if (delegate instanceof IStoreViewEventDelegate) {
                ((IStoreViewEventDelegate) delegate).onStoreViewNoResultReceived();
            }
        }
    }

    @Override
    public void onStoreViewRequestFailed(String mapLabel) {
        if (validateMediator()) {
            ViewportDelegate delegate = mediator.getViewportDelegate(mapLabel);
            if (delegate instanceof IStoreViewEventDelegate) {
                ((IStoreViewEventDelegate) delegate).onStoreViewRequestFailed();
            }
        }
    }

    /**
     * Hands the native index array reference straight to the delegate, with no check for null or
     * empty.
     */
    @Override
    public void onLineBuilt(String mapLabel, int[] builtLineIdx) {
        if (validateMediator()) {
            ViewportDelegate delegate = mediator.getViewportDelegate(mapLabel);
            if (delegate instanceof IKakaoMapEventDelegate) {
                ((IKakaoMapEventDelegate)delegate).onLineBuilt(builtLineIdx);
            }
        }
    }

    /**
     * Cancelled, dragging, pressed and unknown status codes are ignored. A click is forwarded as
     * an info window click only when guiTag starts with "gui_iw", so guiTag must be non-null for
     * clicks. The four animation codes are forwarded with the raw status, which lets the delegate
     * tell start, stop, pause and resume apart.
     */
    @Override
    public void onGuiEvent(String mapLabel, String guiTag, String eventData, int status) {
        if (validateMediator()) {
            ViewportDelegate delegate = mediator.getViewportDelegate(mapLabel);
            if (delegate instanceof IKakaoMapEventDelegate) {
                switch(status) {
                    case GuiCancelled:
                    case GuiDragging:
                        break;
                    case GuiClicked: { // Callback for Gui Click Event
                        if (guiTag.startsWith("gui_iw")) {
                            ((IKakaoMapEventDelegate)delegate).onInfoWindowClicked(guiTag, eventData);
                        }
                        break;
                    }
                    case GuiAnimStart:
                    case GuiAnimStop:
                    case GuiAnimPause:
                    case GuiAnimResume: {
                        ((IKakaoMapEventDelegate)delegate).onGuiAnimationUpdated(guiTag, eventData, status);
                        break;
                    }
                    default:
                        break;
                }
            }
        }
    }

    @Override
    public void onDataSaveModeChanged(String mapLabel, boolean isDataSaveMode) {
        // check validation
        if(validateMediator()) {
            ViewportDelegate delegate = mediator.getViewportDelegate(mapLabel);
            if (delegate instanceof IKakaoMapEventDelegate) {
                ((IKakaoMapEventDelegate)delegate).onDataSaveModeChanged(isDataSaveMode);
            }
        }
    }

    @Override
    public void onHeightWeightUpdated(String mapLabel, float weight) {
        // check validation
        if(validateMediator()) {
            ViewportDelegate delegate = mediator.getViewportDelegate(mapLabel);
            if (delegate instanceof IKakaoMapEventDelegate) {
                ((IKakaoMapEventDelegate) delegate).onHeightWeightUpdated(weight);
            }
        }
    }

    /**
     * visible is a layer code, not a flag. It is converted with MapLayer.getEnum first, and a code
     * with no matching layer returns before any delegate lookup. isClosed is forwarded unchanged.
     */
    @Override
    public void onMapLayerChanged(String mapLabel, int visible , boolean isClosed) {
        // check validation
        if(validateMediator()) {
            MapLayer mapLayerType = MapLayer.getEnum(visible);
            if(mapLayerType == null)  return;

            ViewportDelegate delegate = mediator.getViewportDelegate(mapLabel);
            if (delegate instanceof IKakaoMapEventDelegate) {
                ((IKakaoMapEventDelegate) delegate).onMapLayerChanged(mapLayerType ,isClosed );
            }
        }
    }

    /**
     * Keeps no per-map state of its own, so nothing is cleared here and the mediator reference
     * stays set.
     */
    @Override
    public void onMapDestroy() {

    }
}
