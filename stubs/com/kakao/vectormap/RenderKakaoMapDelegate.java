// Stand-in for the vector map SDK (com.kakao.vectormap, not served by any registry): the map files' map delegate (IKakaoMapDelegate) over the internal package's render view delegate, so the internal KakaoMapDelegate can be handed to IMapObjectFactory.newKakaoMap; keeps the camera, settings and objects as state, draws nothing.
package com.kakao.vectormap;

import android.graphics.Point;
import android.graphics.Rect;
import android.util.Log;

import com.kakao.vectormap.internal.IMapInternalDelegate;

import java.util.ArrayList;
import java.util.EnumSet;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * A map render view delegate of MapInternalDelegate. No engine draws it: the camera is kept as a
 * position and screen points are converted with a plain linear projection around the camera
 * centre (as KakaoMap does); markers, info windows, animations, circles, lines and the
 * current-location marker are kept in PlainMapObjects. Camera moves report their start and end to
 * the one-shot and the set listeners, the end after the current message.
 */
public abstract class RenderKakaoMapDelegate extends RenderViewportDelegate implements IKakaoMapDelegate {
    /** The zoom levels the map offers; the closest is the one KakaoMap reports. */
    private static final int MIN_ZOOM_LEVEL = 1;
    private static final int MAX_ZOOM_LEVEL = 21;

    private final PlainMapObjects objects = new PlainMapObjects();
    private CameraPosition cameraPosition = new CameraPosition(MapPoint.newMapPointByLatLng(37.566535, 126.977969), 15, 0.0, 0.0);
    private final Rect padding = new Rect();
    private boolean cameraAnimationEnabled = true;
    private boolean dataSaveMode;
    private float heightWeight = 1f;
    private boolean skyViewMode;
    private boolean showScaleBar;
    private float scaleBarX;
    private float scaleBarY;
    private boolean fixedCenter;
    private final Set<GestureType> fixedCenterGestures = EnumSet.noneOf(GestureType.class);
    private final Set<MapLayer> enabledLayers = EnumSet.noneOf(MapLayer.class);
    private final Set<String> disabledPoiLayers = new HashSet<>();
    private HighlightCircleLayer highlightCircleLayer;
    private CurrentLocationMarker currentLocationMarker;

    private final List<KakaoMap.OnCameraMoveStartedListener> cameraStartedCallbacks = new ArrayList<>();
    private final List<KakaoMap.OnCameraMoveEndedListener> cameraEndedCallbacks = new ArrayList<>();
    private KakaoMap.OnCameraMoveStartedListener onCameraMoveStartedListener;
    private KakaoMap.OnCameraMoveEndedListener onCameraMoveEndedListener;
    /**
     * Nothing in this class reads the click, double-click and long-click listeners held here for
     * the map, markers, POIs, info windows and the current-location marker, so they never fire in
     * this stub; the SDK calls them when the user taps the map or those objects.
     */
    private KakaoMap.OnMapClickListener onMapClickListener;
    private KakaoMap.OnMapDoubleClickListener onMapDoubleClickListener;
    private KakaoMap.OnMapLongClickListener onMapLongClickListener;
    private KakaoMap.OnHeightWeightUpdateListener onHeightWeightUpdateListener;
    private KakaoMap.OnMarkerClickListener onMarkerClickListener;
    private KakaoMap.OnMarkerDoubleClickListener onMarkerDoubleClickListener;
    private KakaoMap.OnMarkerLongClickListener onMarkerLongClickListener;
    private KakaoMap.OnPoiClickListener onPoiClickListener;
    private KakaoMap.OnPoiDoubleClickListener onPoiDoubleClickListener;
    private KakaoMap.OnPoiLongClickListener onPoiLongClickListener;
    private KakaoMap.OnInfoWindowClickListener onInfoWindowClickListener;
    private KakaoMap.OnDataSaveModeChangeListener onDataSaveModeChangeListener;
    private KakaoMap.OnAnimationStateListener onAnimationStateListener;
    private KakaoMap.OnPolylineUpdateListener onPolylineShowListener;
    private KakaoMap.OnCurrentLocationMarkerClickListener onCurrentLocationMarkerClickListener;
    private KakaoMap.OnCurrentLocationMarkerDoubleClickListener onCurrentLocationMarkerDoubleClickListener;
    private KakaoMap.OnCurrentLocationMarkerLongClickListener onCurrentLocationMarkerLongClickListener;
    private final Map<MapLayer, KakaoMap.OnMapLayerChangeListener> mapLayerListenerMap = new HashMap<>();

    protected RenderKakaoMapDelegate(IMapInternalDelegate mapDelegate, String viewName, Rect viewport, int mapType, boolean visible) {
        super(mapDelegate, viewName, viewport, mapType, visible);
    }

    // Camera

    private double degreesPerPixel(int zoomLevel) {
        return 360.0 / (256.0 * Math.pow(2, zoomLevel));
    }

    /** Inclusive on all four edges, as the map files' delegate is; outside points give the undefined WTM point. */
    @Override
    public MapPoint getMapPoint(int x, int y) {
        if ((viewport.left < viewport.right && viewport.top < viewport.bottom)
                && (x >= viewport.left && x <= viewport.right)
                && (y >= viewport.top && y <= viewport.bottom)) {
            LatLng center = cameraPosition.mapPoint.getLatLng();
            double perPixel = degreesPerPixel(cameraPosition.zoomLevel);
            double lng = center.longitude + (x - viewport.centerX()) * perPixel;
            // The camera's tilt and rotation are not used in this conversion, so on a tilted or
            // rotated camera the point differs from what the SDK gives, since its projection
            // follows the drawn view.
            double lat = center.latitude - (y - viewport.centerY()) * perPixel * Math.cos(Math.toRadians(center.latitude));
            return MapPoint.newMapPointByLatLng(lat, lng);
        }
        Log.w("VectorMap", "Params (offsetX=" + x + ", offsetY=" + y + ") are not Contained.");
        return MapPoint.newMapPointByWTMCoord(MapPoint.MAP_COORD_UNDEFINED, MapPoint.MAP_COORD_UNDEFINED);
    }

    @Override
    protected MapPoint mapPointOf(Point point) {
        return point == null ? null : getMapPoint(point.x, point.y);
    }

    @Override
    public CameraPosition getCameraPosition() {
        return cameraPosition;
    }

    @Override
    public int getZoomLevel() {
        return cameraPosition.zoomLevel;
    }

    @Override
    public int getMinZoomLevel() {
        return MIN_ZOOM_LEVEL;
    }

    @Override
    public int getMaxZoomLevel() {
        return MAX_ZOOM_LEVEL;
    }

    @Override
    public double getRotationAngle() {
        return cameraPosition.rotation;
    }

    @Override
    public double getTiltAngle() {
        return cameraPosition.tilt;
    }

    /** Whether the points' bounding box fits the viewport less padding at the given zoom level. */
    @Override
    public boolean canShowMapPoints(int zoomLevel, MapPoint... points) {
        if (points == null || points.length == 0) {
            return true;
        }
        double minLat = 90, maxLat = -90, minLng = 180, maxLng = -180;
        for (MapPoint point : points) {
            LatLng p = point.getLatLng();
            minLat = Math.min(minLat, p.latitude);
            maxLat = Math.max(maxLat, p.latitude);
            minLng = Math.min(minLng, p.longitude);
            maxLng = Math.max(maxLng, p.longitude);
        }
        double perPixel = degreesPerPixel(zoomLevel);
        double width = (maxLng - minLng) / perPixel;
        double height = (maxLat - minLat) / (perPixel * Math.cos(Math.toRadians((minLat + maxLat) / 2)));
        return width <= viewport.width() - padding.left - padding.right
                && height <= viewport.height() - padding.top - padding.bottom;
    }

    /** Negative padding counts as 0; padding longer than the viewport is refused. */
    @Override
    public boolean setPadding(int left, int top, int right, int bottom) {
        int paddingLeft = Math.max(left, 0);
        int paddingTop = Math.max(top, 0);
        int paddingRight = Math.max(right, 0);
        int paddingBottom = Math.max(bottom, 0);
        if (paddingLeft + paddingRight <= viewport.width() && paddingTop + paddingBottom <= viewport.height()) {
            padding.set(paddingLeft, paddingTop, paddingRight, paddingBottom);
            return true;
        }
        Log.w("VectorMap", "setPadding Failed. Params should not be longer than Viewport width or height.");
        return false;
    }

    @Override
    public void setEnableCameraAnimation(boolean enable) {
        cameraAnimationEnabled = enable;
    }

    /** Nothing is drawn, so an animated move lands at once like moveCamera. */
    @Override
    public void animateCamera(CameraObject cameraObject, boolean changeForce, boolean animate, int durationTime,
                              KakaoMap.OnCameraMoveStartedListener onCameraMoveStartedListener, KakaoMap.OnCameraMoveEndedListener onCameraMoveEndedListener) {
        // The animate, changeForce and durationTime arguments are ignored, as is the flag set by
        // setEnableCameraAnimation; in the SDK an animated move runs over the given duration
        // before it ends.
        moveCamera(cameraObject, onCameraMoveStartedListener, onCameraMoveEndedListener);
    }

    /**
     * Type codes as the map files' delegate reads them: 0 centre point, 1 full camera position,
     * 2 angle, 3 zoom level, 4 zoom in, 5 zoom out, 6 rotation, 7 tilt, 8 fit to points. A NaN
     * tilt or rotation keeps the current one.
     */
    @Override
    public void moveCamera(CameraObject obj, KakaoMap.OnCameraMoveStartedListener onCameraMoveStartedListener,
                           KakaoMap.OnCameraMoveEndedListener onCameraMoveEndedListener) {
        synchronized (cameraStartedCallbacks) {
            if (onCameraMoveStartedListener != null) cameraStartedCallbacks.add(onCameraMoveStartedListener);
            if (onCameraMoveEndedListener != null) cameraEndedCallbacks.add(onCameraMoveEndedListener);
        }
        notifyCameraMoveStarted();

        CameraPosition cur = cameraPosition;
        MapPoint center = cur.mapPoint;
        int zoomLevel = cur.zoomLevel;
        double tilt = cur.tilt;
        double rotation = cur.rotation;
        switch (obj.type) {
            case 0:
            case 1:
                if (obj.mapPoint == null || obj.mapPoint.getType() == MapCoordType.Undefined) {
                    Log.w("VectorMap", "newCameraPosition Failed. MapPoint is invalid.");
                    break;
                }
                center = obj.mapPoint;
                if (obj.zoomLevel >= 0) zoomLevel = obj.zoomLevel;
                if (!Double.isNaN(obj.tilt)) tilt = obj.tilt;
                if (!Double.isNaN(obj.rotation)) rotation = obj.rotation;
                break;
            case 2:
                if (!Double.isNaN(obj.tilt)) tilt = obj.tilt;
                if (!Double.isNaN(obj.rotation)) rotation = obj.rotation;
                break;
            case 3:
                zoomLevel = obj.zoomLevel;
                break;
            case 4:
                zoomLevel = zoomLevel + 1;
                break;
            case 5:
                zoomLevel = zoomLevel - 1;
                break;
            case 6:
                rotation = obj.rotation;
                break;
            case 7:
                tilt = obj.tilt;
                break;
            case 8:
                if (obj.minPoint == null || obj.minPoint.getType() == MapCoordType.Undefined
                        || obj.maxPoint == null || obj.maxPoint.getType() == MapCoordType.Undefined) {
                    Log.w("VectorMap", "fitMapPoints Failed. MapPoint is invalid.");
                    break;
                }
                PlainCoordinate min = obj.minPoint.getWTMCoord();
                PlainCoordinate max = obj.maxPoint.getWTMCoord();
                center = MapPoint.newMapPointByWTMCoord((min.getX() + max.getX()) / 2, (min.getY() + max.getY()) / 2);
                // The closest level at which the box fits inside the padding, up to the given level.
                zoomLevel = obj.zoomLevel >= 0 ? obj.zoomLevel : MAX_ZOOM_LEVEL;
                Rect saved = new Rect(padding);
                padding.set(saved.left + obj.padding, saved.top + obj.padding, saved.right + obj.padding, saved.bottom + obj.padding);
                while (zoomLevel > MIN_ZOOM_LEVEL && !canShowMapPoints(zoomLevel, obj.minPoint, obj.maxPoint)) {
                    zoomLevel--;
                }
                padding.set(saved);
                break;
        }
        zoomLevel = Math.max(MIN_ZOOM_LEVEL, Math.min(MAX_ZOOM_LEVEL, zoomLevel));
        cameraPosition = new CameraPosition(center, zoomLevel, tilt, rotation);

        // The end is posted for the next message on the event handler rather than after an
        // animation, so end listeners run soon after this call returns, even for a move that
        // animates in the SDK.
        eventHandler.post(this::notifyCameraMoveEnded);
    }

    private KakaoMap kakaoMap() {
        RenderView view = mapDelegate.getRenderView(viewName);
        return view instanceof KakaoMap ? (KakaoMap) view : null;
    }

    private void notifyCameraMoveStarted() {
        List<KakaoMap.OnCameraMoveStartedListener> callbacks;
        synchronized (cameraStartedCallbacks) {
            callbacks = new ArrayList<>(cameraStartedCallbacks);
            cameraStartedCallbacks.clear();
        }
        KakaoMap map = kakaoMap();
        for (KakaoMap.OnCameraMoveStartedListener callback : callbacks) {
            callback.onCameraMoveStarted(map, GestureType.Unknown);
        }
        if (onCameraMoveStartedListener != null) {
            onCameraMoveStartedListener.onCameraMoveStarted(map, GestureType.Unknown);
        }
    }

    private void notifyCameraMoveEnded() {
        List<KakaoMap.OnCameraMoveEndedListener> callbacks;
        synchronized (cameraStartedCallbacks) {
            callbacks = new ArrayList<>(cameraEndedCallbacks);
            cameraEndedCallbacks.clear();
        }
        KakaoMap map = kakaoMap();
        for (KakaoMap.OnCameraMoveEndedListener callback : callbacks) {
            callback.onCameraMoveEnded(map, GestureType.Unknown);
        }
        if (onCameraMoveEndedListener != null) {
            onCameraMoveEndedListener.onCameraMoveEnded(map, GestureType.Unknown);
        }
    }

    // Settings

    @Override
    public boolean isDataSaveMode() {
        return dataSaveMode;
    }

    @Override
    public void setDataSaveMode(boolean enable) {
        boolean changed = dataSaveMode != enable;
        dataSaveMode = enable;
        final KakaoMap.OnDataSaveModeChangeListener listener = onDataSaveModeChangeListener;
        if (changed && listener != null) {
            eventHandler.post(() -> listener.onDataSaveModeChanged(enable));
        }
    }

    @Override
    public void setHeightWeight(float heightWeight) {
        this.heightWeight = heightWeight;
        final KakaoMap.OnHeightWeightUpdateListener listener = onHeightWeightUpdateListener;
        if (listener != null) {
            eventHandler.post(() -> listener.onHeightWeightUpdated(heightWeight));
        }
    }

    @Override
    public float getHeightWeight() {
        return heightWeight;
    }

    @Override
    public void enableFixedCenterPoint(boolean autoChange, GestureType... gestureTypes) {
        fixedCenter = autoChange;
        fixedCenterGestures.clear();
        if (autoChange && gestureTypes != null) {
            for (GestureType type : gestureTypes) fixedCenterGestures.add(type);
        }
    }

    /** No touches reach a map the engine does not draw. */
    @Override
    public boolean isTouchPressed() {
        return false;
    }

    @Override
    public void setShowScaleBar(boolean showScaleBar) {
        this.showScaleBar = showScaleBar;
    }

    @Override
    public void setScaleBarPosition(float offsetX, float offsetY) {
        scaleBarX = offsetX;
        scaleBarY = offsetY;
    }

    @Override
    public void setPOILayerEnable(String layerId, boolean isEnabled) {
        if (isEnabled) disabledPoiLayers.remove(layerId); else disabledPoiLayers.add(layerId);
    }

    /** Each layer whose state changes is reported to the listener set for it. */
    @Override
    public void setMapLayerEnable(boolean isEnabled, MapLayer... layers) {
        if (layers == null) {
            return;
        }
        for (final MapLayer layer : layers) {
            boolean changed = isEnabled ? enabledLayers.add(layer) : enabledLayers.remove(layer);
            final KakaoMap.OnMapLayerChangeListener listener = mapLayerListenerMap.get(layer);
            if (changed && listener != null) {
                eventHandler.post(() -> {
                    if (isEnabled) listener.onMapLayerEnabled(layer); else listener.onMapLayerDisabled(layer);
                });
            }
        }
    }

    @Override
    public void setSkyViewMode(boolean isEnabled) {
        skyViewMode = isEnabled;
    }

    @Override
    public float getFontScale() {
        return objects.getFontScale(viewName);
    }

    @Override
    public void setFontScale(float scale) {
        objects.setFontScale(viewName, scale);
    }

    @Override
    public void setPoiTypeVisible(String poiType, boolean visible) {
        objects.setPoiTypeVisible(viewName, poiType, visible);
    }

    // Objects

    /** Options without a point or a POI type give no marker. */
    @Override
    public Marker addMarker(MarkerOptions markerOptions) {
        if (markerOptions == null || markerOptions.mapPoint == null) {
            Log.w("VectorMap", "addMarker Failed. Params are null.");
            return null;
        }
        if (Strings.isEmpty(markerOptions.poiType)) {
            Log.w("VectorMap", "addMarker Failed. PoiType is invalid.");
            return null;
        }
        return new Marker(objects, viewName, objects.getMarkerId(viewName), markerOptions.poiType, 0, markerOptions);
    }

    @Override
    public InfoWindow addInfoWindow(InfoWindowOptions infoWindowOptions) {
        return (InfoWindow) objects.create(viewName, infoWindowOptions, false, false);
    }

    @Override
    public Circle addCircle(CircleOptions circleOptions) {
        return new Circle(objects, viewName, objects.getId(), circleOptions, false);
    }

    @Override
    public FrameAnimation addAnimation(FrameAnimationOptions animationOptions) {
        return (FrameAnimation) objects.create(viewName, animationOptions, false, false);
    }

    /** The given int is the line's level; its id comes from the line controller. */
    @Override
    public Polyline addPolyline(int level, List<PolylineSegment> polylineSegments) {
        return new Polyline(objects.polylines, viewName, objects.polylines.getId(), level, polylineSegments);
    }

    @Override
    public void removeAllMarker() {
        objects.removeAllPoi(viewName);
    }

    @Override
    public void removeAllCircle() {
        objects.removeAllCircle(viewName, false);
    }

    @Override
    public void removeAllPolyline() {
        objects.polylines.removeAllPolyline(viewName);
    }

    @Override
    public synchronized HighlightCircleLayer getHighlightCircleLayer() {
        if (highlightCircleLayer == null) {
            highlightCircleLayer = new HighlightCircleLayer(viewName, objects);
        }
        return highlightCircleLayer;
    }

    @Override
    public synchronized CurrentLocationMarker getCurrentLocation() {
        if (currentLocationMarker == null) {
            currentLocationMarker = new CurrentLocationMarker(objects, viewName);
        }
        return currentLocationMarker;
    }

    // Listeners

    @Override
    public void setOnCurrentLocationMarkerClickListener(KakaoMap.OnCurrentLocationMarkerClickListener listener) {
        onCurrentLocationMarkerClickListener = listener;
    }

    @Override
    public void setOnCurrentLocationMarkerDoubleClickListener(KakaoMap.OnCurrentLocationMarkerDoubleClickListener listener) {
        onCurrentLocationMarkerDoubleClickListener = listener;
    }

    @Override
    public void setOnCurrentLocationMarkerLongClickListener(KakaoMap.OnCurrentLocationMarkerLongClickListener listener) {
        onCurrentLocationMarkerLongClickListener = listener;
    }

    @Override
    public void setOnCameraMoveStartedListener(KakaoMap.OnCameraMoveStartedListener listener) {
        onCameraMoveStartedListener = listener;
    }

    @Override
    public void setOnCameraMoveEndedListener(KakaoMap.OnCameraMoveEndedListener listener) {
        onCameraMoveEndedListener = listener;
    }

    @Override
    public void setOnMapClickListener(KakaoMap.OnMapClickListener listener) {
        onMapClickListener = listener;
    }

    @Override
    public void setOnMapDoubleClickListener(KakaoMap.OnMapDoubleClickListener listener) {
        onMapDoubleClickListener = listener;
    }

    @Override
    public void setOnMapLongClickListener(KakaoMap.OnMapLongClickListener listener) {
        onMapLongClickListener = listener;
    }

    @Override
    public void setOnHeightWeightUpdateListener(KakaoMap.OnHeightWeightUpdateListener listener) {
        onHeightWeightUpdateListener = listener;
    }

    @Override
    public void setOnMarkerClickListener(KakaoMap.OnMarkerClickListener listener) {
        onMarkerClickListener = listener;
    }

    @Override
    public void setOnMarkerDoubleClickListener(KakaoMap.OnMarkerDoubleClickListener listener) {
        onMarkerDoubleClickListener = listener;
    }

    @Override
    public void setOnMarkerLongClickListener(KakaoMap.OnMarkerLongClickListener listener) {
        onMarkerLongClickListener = listener;
    }

    @Override
    public void setOnPoiClickListener(KakaoMap.OnPoiClickListener listener) {
        onPoiClickListener = listener;
    }

    @Override
    public void setOnPoiDoubleClickListener(KakaoMap.OnPoiDoubleClickListener listener) {
        onPoiDoubleClickListener = listener;
    }

    @Override
    public void setOnPoiLongClickListener(KakaoMap.OnPoiLongClickListener listener) {
        onPoiLongClickListener = listener;
    }

    @Override
    public void setOnInfoWindowClickListener(KakaoMap.OnInfoWindowClickListener listener) {
        onInfoWindowClickListener = listener;
    }

    @Override
    public void setOnDataSaveModeChangeListener(KakaoMap.OnDataSaveModeChangeListener listener) {
        onDataSaveModeChangeListener = listener;
    }

    @Override
    public void setOnAnimationStateListener(KakaoMap.OnAnimationStateListener listener) {
        onAnimationStateListener = listener;
    }

    @Override
    public void setOnPolylineShowListener(KakaoMap.OnPolylineUpdateListener listener) {
        onPolylineShowListener = listener;
    }

    /** The listener is set for each layer given; a null listener clears them. */
    @Override
    public void setOnMapLayerChangeListener(KakaoMap.OnMapLayerChangeListener listener, MapLayer... layers) {
        for (MapLayer layer : layers) {
            if (listener == null) mapLayerListenerMap.remove(layer); else mapLayerListenerMap.put(layer, listener);
        }
    }

    @Override
    public void onMapDestroy() {
        super.onMapDestroy();
        synchronized (cameraStartedCallbacks) {
            cameraStartedCallbacks.clear();
            cameraEndedCallbacks.clear();
        }
    }
}
