/*
 * Bridges map-engine callbacks to Java listeners. Each callback carries a view name, which is
 * resolved through mapDelegate.getViewportDelegate, and the event is forwarded only when that
 * delegate implements the matching interface: RenderViewDelegate, IKakaoMapEventDelegate,
 * IStoreViewEventDelegate or IRoadViewEventDelegate. On the way, raw values are converted: click
 * coordinates become rounded Points, WTM and WCONG pairs become MapPoints, layer ints become
 * MapLayer values, and failure codes become text. Many callbacks first require validateMediator to
 * pass, which checks that the engine is still alive. The static native setters turn engine-side
 * listeners on or off by engine handle and layer id.
 */
package com.kakao.vectormap.internal;

import android.graphics.Point;
import android.util.Log;

import com.kakao.vectormap.MapLayer;
import com.kakao.vectormap.MapPoint;

import java.util.ArrayList;
import java.util.List;

/**
 * Keeps no state beyond the delegate reference, so each callback resolves its target view afresh
 * on every call.
 */
class NativeConnector implements INativeConnector {
    /**
     * Event type codes compared against eventTypee in onGuiEvent. Only these named values are
     * acted on; any other code, including GuiDragging, falls to the default case and is dropped.
     */
    static final int GuiClicked = 0;
    static final int GuiDragging = 3;
    static final int GuiAnimStart = 4;
    static final int GuiAnimStop = 5;
    static final int GuiAnimPause = 6;
    static final int GuiAnimResume = 7;
    static final int GuiMoveEnded = 8;

    /**
     * Click kinds assigned once in the constructor. The switches in onRenderViewClicked and
     * onMapObjectClicked compare against the same numbers written as literals 0, 1 and 2, so
     * changing a value here does not change how those switches dispatch.
     */
    final int ClickSingle;
    final int ClickDouble;
    final int ClickLong;
    final int ClickUnknown;

    /**
     * Panorama result codes assigned in the constructor. Codes 1 to 3 and -1 are the same numbers
     * that onRoadViewRequestFailed embeds in its error texts.
     */
    final int PanoUnknownError;
    final int PanoParsingSuccess;
    final int PanoEmptyStreetView;
    final int PanoNetworkError;
    final int PanoInvalidRequest;

    /**
     * Supplies both the engine (handle and liveness) and the per-view delegates. Only
     * validateMediator checks it for null; handlers that skip that check dereference it directly.
     */
    private IMapInternalDelegate mapDelegate;

    /**
     * Assigns every final code field and then stores the mediator. No engine access happens here,
     * so the mediator's engine need not exist yet.
     */
    public NativeConnector(IMapInternalDelegate mapMediator) {
        ClickSingle = 0;
        ClickDouble = 1;
        ClickLong = 2;
        ClickUnknown = 3;

        PanoUnknownError = -1;
        PanoParsingSuccess = 0;
        PanoEmptyStreetView = 1;
        PanoNetworkError = 2;
        PanoInvalidRequest = 3;

        this.mapDelegate = mapMediator;
    }

    @Override
    public void initialize(IConfigLoadListener configLoadListener, String conf) {
        // Passes the engine's native handle into initializeConnector together with the listener
        // and the configuration string. This runs without validateMediator, so the engine must
        // already be obtainable when initialize is called.
        initializeConnector(mapDelegate.getEngine().getHandle(), configLoadListener, conf);
    }

    /**
     * Returns true only when a mediator is set and its engine reports itself alive. Otherwise it
     * logs an error asking for a map reload and returns false, and every guarded handler then
     * drops its event silently.
     */
    private boolean validateMediator() {
        boolean ready =
                mapDelegate != null
                        && mapDelegate.getEngine().isAlive();
        if (!ready) {
            Log.e("K3fAApi", StackTrace.getLog("Initialization Failed, Reload Map Required."));
        }
        return ready;
    }

    @Override
    public void onMapDestroy() {}

    @Override
    public void onRenderViewResized(String viewName, int x, int y, int w, int h) {
        // No liveness check here, unlike the click path. A resize reaches any registered delegate,
        // provided the view name resolves to a non-null delegate.
        RenderViewDelegate delegate = mapDelegate.getViewportDelegate(viewName);
        if (delegate != null) {
            delegate.onRenderViewResized(viewName, x, y, w, h);
        }
    }

    @Override
    public void onRenderViewClicked(String viewNam, int clickTypee, float x, float y) {
        // Float coordinates are rounded to whole pixels with Math.round, which rounds halves
        // upward. For example, x = 10.5 becomes 11 and x = -0.5 becomes 0.
        if (validateMediator()) {
            RenderViewDelegate delegate = mapDelegate.getViewportDelegate(viewNam);
            if (delegate != null) {
                // 0 = single, 1 = double, 2 = long click
                switch (clickTypee) {
                    case 0:
                        delegate.onViewClicked(viewNam, new Point(Math.round(x), Math.round(y)));
                        break;
                    case 1:
                        delegate.onViewDoubleClicked(viewNam, new Point(Math.round(x), Math.round(y)));
                        break;
                    case 2:
                        delegate.onViewLongClicked(viewNam, new Point(Math.round(x), Math.round(y)));
                        break;
                    default:
                        break;
                }
            }
        }
    }

    @Override
    public void onRenderViewVisibleChanged(String viewName, boolean visible) {
        // Forwarded without a liveness check to any non-null delegate for the view.
        RenderViewDelegate delegate = mapDelegate.getViewportDelegate(viewName);
        if (delegate != null) {
            delegate.onRenderViewVisibleChanged(viewName, visible);
        }
    }

    @Override
    public void onCameraMoveStart(String viewName, int reason) {
        if (validateMediator()) {
            RenderViewDelegate delegate = mapDelegate.getViewportDelegate(viewName);

            // An instanceof test also rejects a null delegate, so unknown view names and plain
            // render-view delegates are ignored without error. The reason code is passed through
            // unchanged.
            if (delegate instanceof IKakaoMapEventDelegate) {
                ((IKakaoMapEventDelegate) delegate).onCameraMoveStarted(reason);
            }
        }
    }

    @Override
    public void onCameraMoveEnd(String viewName, int reason) {
        if (validateMediator()) {
            RenderViewDelegate delegate = mapDelegate.getViewportDelegate(viewName);

            // Same guard pattern as the move start: the end reason reaches only event-capable
            // delegates, and only while the engine is alive.
            if (delegate instanceof IKakaoMapEventDelegate) {
                ((IKakaoMapEventDelegate) delegate).onCameraMoveEnded(reason);
            }
        }
    }

    @Override
    public void onMapLayerChanged(String viewName, int layerValue, boolean active) {
        if (validateMediator()) {
            // A layer value that MapLayer.getEnum does not map yields null. The event is then
            // discarded before the view lookup, so listeners never see an unrecognised layer.
            MapLayer layerType = MapLayer.getEnum(layerValue);
            if (layerType == null) {
                return;
            }
            RenderViewDelegate delegate = mapDelegate.getViewportDelegate(viewName);
            if (delegate instanceof IKakaoMapEventDelegate) {
                ((IKakaoMapEventDelegate) delegate).onMapLayerChanged(layerType, active);
            }
        }
    }

    @Override
    public void onCameraPositionResponse(String viewName, double inAngle, double inRadius,
            int inLevel, double inTilt, double inRotation, int inHandle) {
        // Unlike most handlers, this response skips validateMediator, so it is forwarded even when
        // the engine reports itself not alive. All six values, including the request handle, pass
        // through unchanged.
        RenderViewDelegate delegate = mapDelegate.getViewportDelegate(viewName);
        if (delegate instanceof IKakaoMapEventDelegate) {
            ((IKakaoMapEventDelegate) delegate)
                    .onCameraPositionResponse(inAngle, inRadius, inLevel, inTilt, inRotation,
                            inHandle);
        }
    }

    @Override
    public void onFocusChanged(String viewName, boolean focus, double WONG_x, double WONG_y) {
        if (validateMediator()) {
            RenderViewDelegate delegate = mapDelegate.getViewportDelegate(viewName);
            if (delegate != null) {
                // The focus point arrives as a WTM coordinate pair and is wrapped into a MapPoint.
                // Any non-null delegate receives it, not only event delegates.
                delegate.onFocusChanged(focus, MapPoint.newMapPointByWTMCoord(WONG_x, WONG_y));
            }
        }
    }

    @Override
    public void onMarkerClicked(String viewName, String IDext, String id) {
        // The marker callbacks (click, double, long) skip the liveness check and forward both
        // identifiers in their original order.
        RenderViewDelegate delegate = mapDelegate.getViewportDelegate(viewName);
        if (delegate instanceof IKakaoMapEventDelegate) {
            ((IKakaoMapEventDelegate) delegate).onMarkerClicked(IDext, id);
        }
    }

    @Override
    public void onMarkerDoubleClicked(String viewName, String IDext, String id) {
        RenderViewDelegate delegate = mapDelegate.getViewportDelegate(viewName);
        if (delegate instanceof IKakaoMapEventDelegate) {
            ((IKakaoMapEventDelegate) delegate).onMarkerDoubleClicked(IDext, id);
        }
    }

    @Override
    public void onMarkerLongClicked(String viewName, String IDext, String id) {
        RenderViewDelegate delegate = mapDelegate.getViewportDelegate(viewName);
        if (delegate instanceof IKakaoMapEventDelegate) {
            ((IKakaoMapEventDelegate) delegate).onMarkerLongClicked(IDext, id);
        }
    }

    @Override
    public void onCurrentLocationMarkerClicked(String viewName) {
        // The current-location marker callbacks carry no identifiers. Only the view name selects
        // the receiver, and the three variants differ only in the delegate method called.
        RenderViewDelegate delegate = mapDelegate.getViewportDelegate(viewName);
        if (delegate instanceof IKakaoMapEventDelegate) {
            ((IKakaoMapEventDelegate) delegate).onCurrentLocationMarkerClicked();
        }
    }

    @Override
    public void onCurrentLocationMarkerDoubleClicked(String viewName) {
        RenderViewDelegate delegate = mapDelegate.getViewportDelegate(viewName);
        if (delegate instanceof IKakaoMapEventDelegate) {
            ((IKakaoMapEventDelegate) delegate).onCurrentLocationMarkerDoubleClicked();
        }
    }

    @Override
    public void onCurrentLocationMarkerLongClicked(String viewName) {
        RenderViewDelegate delegate = mapDelegate.getViewportDelegate(viewName);
        if (delegate instanceof IKakaoMapEventDelegate) {
            ((IKakaoMapEventDelegate) delegate).onCurrentLocationMarkerLongClicked();
        }
    }

    @Override
    public void onPoiClicked(String viewName, String iconResId, int POI_Id, String pName,
            double x, double y) {
        // The argument order changes on forwarding: the numeric POI id moves ahead of iconResId.
        // The x/y pair is treated as WTM and converted to a MapPoint.
        RenderViewDelegate delegate = mapDelegate.getViewportDelegate(viewName);
        if (delegate instanceof IKakaoMapEventDelegate) {
            ((IKakaoMapEventDelegate) delegate)
                    .onPoiClicked(POI_Id, iconResId, pName, MapPoint.newMapPointByWTMCoord(x, y));
        }
    }


    @Override
    public void onPoiDoubleClicked(String viewName, String iconResId, int POI_Id, String pName,
            double x, double y) {
        // Same reordering and WTM conversion as a single POI click; only the delegate method
        // differs.
        RenderViewDelegate delegate = mapDelegate.getViewportDelegate(viewName);
        if (delegate instanceof IKakaoMapEventDelegate) {
            ((IKakaoMapEventDelegate) delegate)
                    .onPoiDoubleClicked(POI_Id, iconResId, pName, MapPoint.newMapPointByWTMCoord(x, y));
        }
    }


    @Override
    public void onPoiLongClicked(String viewName, String iconResId, int POI_Id, String pName,
            double x, double y) {
        // Long-press variant of the POI forwarding, with identical argument handling.
        RenderViewDelegate delegate = mapDelegate.getViewportDelegate(viewName);
        if (delegate instanceof IKakaoMapEventDelegate) {
            ((IKakaoMapEventDelegate) delegate)
                    .onPoiLongClicked(POI_Id, iconResId, pName, MapPoint.newMapPointByWTMCoord(x, y));
        }
    }

    @Override
    public void onVehicleObjectClicked(String viewName, String IDext, String id) {
        // The vehicle object callbacks mirror the marker callbacks: no liveness check, and both
        // identifiers forwarded unchanged.
        RenderViewDelegate delegate = mapDelegate.getViewportDelegate(viewName);
        if (delegate instanceof IKakaoMapEventDelegate) {
            ((IKakaoMapEventDelegate) delegate).onVehicleObjectClicked(IDext, id);
        }
    }

    @Override
    public void onVehicleObjectDoubleClicked(String viewName, String IDext, String id) {
        RenderViewDelegate delegate = mapDelegate.getViewportDelegate(viewName);
        if (delegate instanceof IKakaoMapEventDelegate) {
            ((IKakaoMapEventDelegate) delegate).onVehicleObjectDoubleClicked(IDext, id);
        }
    }

    @Override
    public void onVehicleObjectLongClicked(String viewName, String IDext, String id) {
        RenderViewDelegate delegate = mapDelegate.getViewportDelegate(viewName);
        if (delegate instanceof IKakaoMapEventDelegate) {
            ((IKakaoMapEventDelegate) delegate).onVehicleObjectLongClicked(IDext, id);
        }
    }

    @Override
    public void onMapObjectClicked(String viewName, String category, String id, int clickTypee,
            double WTM_x, double WTM_y) {
        if (validateMediator()) {
            RenderViewDelegate delegate = mapDelegate.getViewportDelegate(viewName);
            // Returns before the switch, so a null delegate or a non-event delegate never triggers
            // the MapPoint conversion.
            if (!(delegate instanceof IKakaoMapEventDelegate)) {
                return;
            }
            // 0 = single, 1 = double, 2 = long click
            switch (clickTypee) {
                case 0:
                    ((IKakaoMapEventDelegate) delegate)
                            .onMapObjectClicked(category, id,
                                    MapPoint.newMapPointByWTMCoord(WTM_x, WTM_y));
                    break;
                case 1:
                    ((IKakaoMapEventDelegate) delegate)
                            .onMapObjectDoubleClicked(category, id,
                                    MapPoint.newMapPointByWTMCoord(WTM_x, WTM_y));
                    break;
                case 2:
                    ((IKakaoMapEventDelegate) delegate)
                            .onMapObjectLongClicked(category, id,
                                    MapPoint.newMapPointByWTMCoord(WTM_x, WTM_y));
                    break;
                default:
                    break;
            }
        }
    }

    @Override
    public void onGuiEvent(String viewName, String guiID, String extra, int eventTypee) {
        if (!validateMediator()) {
            return;
        }

        RenderViewDelegate delegate = mapDelegate.getViewportDelegate(viewName);
        if (delegate instanceof IKakaoMapEventDelegate) {
            switch (eventTypee) {
                case GuiClicked:
                    // Info-window ids are matched by prefix, so for example "gui_iw_3" qualifies
                    // and is forwarded together with extra. The compass needs the exact id
                    // "map_compass". Any other clicked GUI id produces no callback.
                    if (guiID.startsWith("gui_iw")) {
                        ((IKakaoMapEventDelegate) delegate).onInfoWindowClicked(guiID, extra);
                    } else if (guiID.equals("map_compass")) {
                        ((IKakaoMapEventDelegate) delegate).onCompassClicked();
                    }
                    break;
                // These four cases fall through to one call that passes eventTypee unchanged. The
                // receiver therefore tells start, stop, pause and resume apart by value, for
                // example 6 for a pause.
                case GuiAnimStart:
                case GuiAnimStop:
                case GuiAnimPause:
                case GuiAnimResume:
                    ((IKakaoMapEventDelegate) delegate)
                            .onGuiAnimationUpdated(guiID, extra, eventTypee);
                    break;
                // Only the GUI id is forwarded for a move end; extra is not passed on.
                case GuiMoveEnded:
                    ((IKakaoMapEventDelegate) delegate).onGuiMoveEnded(guiID);
                    break;
                default:
                    break;
            }
        }
    }

    @Override
    public void onDataSaveModeChanged(String viewName, boolean mode) {
        if (validateMediator()) {
            RenderViewDelegate delegate = mapDelegate.getViewportDelegate(viewName);
            if (delegate instanceof IKakaoMapEventDelegate) {
                ((IKakaoMapEventDelegate) delegate).onDataSaveModeChanged(mode);
            }
        }
    }

    @Override
    public void onLineBuilt(String viewName, int[] lineDelstatus) {
        if (validateMediator()) {
            // The status array is handed over as received, with no copying or length check here.
            RenderViewDelegate delegate = mapDelegate.getViewportDelegate(viewName);
            if (delegate instanceof IKakaoMapEventDelegate) {
                ((IKakaoMapEventDelegate) delegate).onLineBuilt(lineDelstatus);
            }
        }
    }

    @Override
    public void onHeightWeightUpdated(String viewName, float dem) {
        if (validateMediator()) {
            // The float value is passed through unchanged to event-capable delegates.
            RenderViewDelegate delegate = mapDelegate.getViewportDelegate(viewName);
            if (delegate instanceof IKakaoMapEventDelegate) {
                ((IKakaoMapEventDelegate) delegate).onHeightWeightUpdated(dem);
            }
        }
    }

    @Override
    public void onStoreViewRequestResultReceived(String viewName, String ID,
            String storeName, String desc, String motDescription,
            List<String> imagePaths, int wcon_x, int wcon_y) {
        if (validateMediator()) {
            RenderViewDelegate delegate = mapDelegate.getViewportDelegate(viewName);
            if (delegate instanceof IStoreViewEventDelegate) {
                // A null image list is replaced by a new empty ArrayList, so the receiver always
                // gets a list. A non-null list is passed on as the same reference. The integer
                // pair is read as WCONG coordinates.
                List<String> buf = (imagePaths == null) ? new ArrayList<>() : imagePaths;
                ((IStoreViewEventDelegate) delegate)
                        .onStoreViewRequestResultReceived(ID, storeName, desc, motDescription,
                                buf, MapPoint.newMapPointByWCONGCoord(wcon_x, wcon_y));
            }
        }
    }

    @Override
    public void onStoreViewNoResultReceived(String viewName) {
        if (validateMediator()) {
            RenderViewDelegate delegate = mapDelegate.getViewportDelegate(viewName);
            // Store-view notifications reach only delegates implementing IStoreViewEventDelegate;
            // event delegates for the main map ignore them.
            if (delegate instanceof IStoreViewEventDelegate) {
                ((IStoreViewEventDelegate) delegate).onStoreViewNoResultReceived();
            }
        }
    }

    @Override
    public void onStoreViewCameraMoveStart(String viewName, int reason) {
        if (validateMediator()) {
            RenderViewDelegate delegate = mapDelegate.getViewportDelegate(viewName);
            // The camera reason is forwarded unchanged, as in the main-map camera callbacks, but
            // to the store-view interface.
            if (delegate instanceof IStoreViewEventDelegate) {
                ((IStoreViewEventDelegate) delegate).onStoreViewCameraMoveStarted(reason);
            }
        }
    }

    @Override
    public void onStoreViewCameraMoveEnd(String viewName, int reason) {
        if (validateMediator()) {
            RenderViewDelegate delegate = mapDelegate.getViewportDelegate(viewName);
            if (delegate instanceof IStoreViewEventDelegate) {
                ((IStoreViewEventDelegate) delegate).onStoreViewCameraMoveEnded(reason);
            }
        }
    }

    @Override
    public void onStoreViewRequestFailed(String viewName) {
        if (validateMediator()) {
            RenderViewDelegate delegate = mapDelegate.getViewportDelegate(viewName);
            // The failure carries no code or message; the delegate only learns that the request
            // failed.
            if (delegate instanceof IStoreViewEventDelegate) {
                ((IStoreViewEventDelegate) delegate).onStoreViewRequestFailed();
            }
        }
    }

    @Override
    public void onRoadViewRequestResultReceived(String viewName, String id,
            List<String> nearbyIds, List<String> links, int WCON_x, int WCON_y) {
        if (validateMediator()) {
            RenderViewDelegate delegate = mapDelegate.getViewportDelegate(viewName);
            if (delegate instanceof IRoadViewEventDelegate) {
                // Both lists get the same null-to-empty substitution as the store-view image
                // paths. The location is built from WCONG integers and placed before the lists in
                // the delegate call.
                List<String> nearby = (nearbyIds == null) ? new ArrayList<>() : nearbyIds;
                List<String> linkList = (links == null) ? new ArrayList<>() : links;
                ((IRoadViewEventDelegate) delegate).onRoadViewRequestResultReceived(id,
                        MapPoint.newMapPointByWCONGCoord(WCON_x, WCON_y), nearby, linkList);
            }
        }
    }

    @Override
    public void onRoadViewRequestFailed(String viewName, int failStatus) {
        if (validateMediator()) {
            RenderViewDelegate delegate = mapDelegate.getViewportDelegate(viewName);
            if (delegate instanceof IRoadViewEventDelegate) {
                String errorMessage;
                // Maps the status to fixed text: 1 gives "Empty PanoramaView(1)", 2 gives "Network
                // Error(2)" and 3 gives "Invalid Request(3)". Every other value, for example 0, 5
                // or -1, gives "Unknown Error(-1)".
                switch (failStatus) {
                    case 1:
                        errorMessage = "Empty PanoramaView(1)";
                        break;
                    case 2:
                        errorMessage = "Network Error(2)";
                        break;
                    case 3:
                        errorMessage = "Invalid Request(3)";
                        break;
                    default:
                        errorMessage = "Unknown Error(-1)";
                        break;
                }
                ((IRoadViewEventDelegate) delegate).onRoadViewRequestFailed(errorMessage);
            }
        }
    }

    @Override
    public void onRoadViewNoResultReceived(String viewName) {
        if (validateMediator()) {
            RenderViewDelegate delegate = mapDelegate.getViewportDelegate(viewName);
            // The road-view callbacks reach only delegates implementing IRoadViewEventDelegate
            // and, like the store-view group, require a live engine.
            if (delegate instanceof IRoadViewEventDelegate) {
                ((IRoadViewEventDelegate) delegate).onRoadViewNoResultReceived();
            }
        }
    }

    @Override
    public void onRoadViewCameraMoveStart(String viewName, int reason) {
        if (validateMediator()) {
            RenderViewDelegate delegate = mapDelegate.getViewportDelegate(viewName);
            // The road-view camera reason is passed through unchanged.
            if (delegate instanceof IRoadViewEventDelegate) {
                ((IRoadViewEventDelegate) delegate).onRoadViewCameraMoveStarted(reason);
            }
        }
    }

    @Override
    public void onRoadViewCameraMoveEnd(String viewName, int reason) {
        if (validateMediator()) {
            RenderViewDelegate delegate = mapDelegate.getViewportDelegate(viewName);
            if (delegate instanceof IRoadViewEventDelegate) {
                ((IRoadViewEventDelegate) delegate).onRoadViewCameraMoveEnded(reason);
            }
        }
    }

    /**
     * Instance-level native entry point that receives the engine handle obtained in initialize,
     * along with the listener and configuration string.
     */
    native void initializeConnector(long enginePtr, IConfigLoadListener configLoadListener, String conf);

    /**
     * Each static setter below switches one engine-side listener for a layer id on or off. They
     * take a raw engine handle instead of using mapDelegate, so callers must supply a valid handle
     * themselves.
     */
    static native void setPoiLongClickListener(long engine, String layerId, boolean active);

    static native void setGuiClickListener(long engine, String layerId, boolean active);

    static native void setGuiAnimationListener(long engine, String layerId, boolean active);

    static native void setGuiMoveEndedListener(long engine, String layerId, boolean active);

    static native void setMapObjectClickListener(long engine, String layerId, boolean active);

    static native void setDataSaveModeChangeListener(long engine, String layerId, boolean active);

    static native void setPolylineUpdateListener(long engine, String layerId, boolean active);

    static native void setHeightWeightUpdateListener(long engine, String layerId, boolean active);

    static native void setStoreViewCameraMoveStartListener(long engine, String layerId,
            boolean active);

    static native void setStoreViewCameraMoveEndListener(long engine, String layerId,
            boolean active);

    static native void setRoadViewCameraMoveStartListener(long engine, String layerId,
            boolean active);

    static native void setRoadViewCameraMoveEndListener(long engine, String layerId,
            boolean active);

    static native void setRenderViewDoubleTapListener(long engine, String layerId, boolean active);

    static native void setRenderViewSingleTapListener(long engine, String layerId, boolean active);

    static native void setRenderViewLongTapListener(long engine, String layerId, boolean active);

    /**
     * The only setter that takes an int array where the other setters take the boolean flag.
     */
    static native void setMapLayerChangeListener(long engine, String layerId, int[] layerId2);

    static native void setFocusChangeListener(long engine, String layerId, boolean active);

    static native void setMarkerClickListener(long engine, String layerId, boolean active);

    static native void setMarkerDoubleClickListener(long engine, String layerId, boolean active);

    static native void setMarkerLongClickListener(long engine, String layerId, boolean active);

    static native void setPoiClickListener(long engine, String layerId, boolean active);

    static native void setPoiDoubleClickListener(long engine, String layerId, boolean active);

    static native void setCameraMoveStartListener(long engine, String layerId, boolean active);

    static native void setCameraMoveEndListener(long engine, String layerId, boolean active);

    static native void setCurrentLocationMarkerClickListener(long engine, String layerId,
            boolean active);

    static native void setCurrentLocationMarkerDoubleClickListener(long engine, String layerId,
            boolean active);

    static native void setCurrentLocationMarkerLongClickListener(long engine, String layerId,
            boolean active);

    /**
     * The vehicle setters pair with the onVehicleObject callbacks above; the three variants match
     * the click, double-click and long-click handlers.
     */
    static native void setVehicleObjectClickListener(long engine, String layerId, boolean active);

    static native void setVehicleObjectDoubleClickListener(long engine, String layerId,
            boolean active);

    static native void setVehicleObjectLongClickListener(long engine, String layerId,
            boolean active);

    /**
     * The map object setters cover the double and long variants; onMapObjectClicked selects the
     * delegate method from the click type it receives.
     */
    static native void setMapObjectDoubleClickListener(long engine, String layerId, boolean active);

    static native void setMapObjectLongClickListener(long engine, String layerId, boolean active);
}
