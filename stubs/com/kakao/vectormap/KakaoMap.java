// Stand-in for the vector map SDK (com.kakao.vectormap, not served by any registry): keeps map state, draws a plain fill.
package com.kakao.vectormap;

import android.graphics.Point;
import android.graphics.PointF;
import android.graphics.Rect;
import com.kakao.vectormap.camera.CameraAnimation;
import com.kakao.vectormap.camera.CameraPosition;
import com.kakao.vectormap.camera.CameraUpdate;
import com.kakao.vectormap.label.Label;
import com.kakao.vectormap.label.LabelLayer;
import com.kakao.vectormap.label.LabelManager;
import com.kakao.vectormap.label.TrackingManager;
import com.kakao.vectormap.mapwidget.InfoWindow;
import com.kakao.vectormap.mapwidget.MapWidgetManager;
import com.kakao.vectormap.route.RouteLineManager;
import com.kakao.vectormap.shape.DimScreenManager;
import com.kakao.vectormap.shape.ShapeManager;
import java.util.EnumSet;
import java.util.Set;

/**
 * One map: the camera position, padding, enabled gestures and the managers that hold its labels,
 * routes, shapes and info windows. Nothing is rendered; screen points are converted with a plain
 * linear projection around the camera centre. It is a RenderView, as the map files'
 * MapInternalDelegate keeps the maps it makes; the render view calls go to the delegate when it is
 * one, or else to the viewport delegate (ViewportRenderViewDelegate).
 */
public class KakaoMap extends RenderView {
    public interface OnCameraMoveStartListener { void onCameraMoveStart(KakaoMap kakaoMap, GestureType gestureType); }
    public interface OnCameraMoveEndListener { void onCameraMoveEnd(KakaoMap kakaoMap, CameraPosition cameraPosition, GestureType gestureType); }
    public interface OnMapClickListener {
        void onMapClicked(KakaoMap kakaoMap, LatLng position, PointF screenPoint, Poi poi);
        /** Engine-object click of the map files (KakaoMapDelegate): reported as a click at that point. */
        default void onMapClicked(KakaoMap kakaoMap, String layerName, String featureId, MapPoint mapPoint) {
            onMapClicked(kakaoMap, mapPoint == null ? null : mapPoint.getLatLng(), null, null);
        }
    }
    public interface OnLabelClickListener { void onLabelClicked(KakaoMap kakaoMap, LabelLayer layer, Label label); }
    public interface OnPoiClickListener {
        void onPoiClicked(KakaoMap kakaoMap, LatLng position, String layerId, String poiId);
        /** POI click of the map files (KakaoMapDelegate), with the POI type as layer. */
        default void onPoiClicked(KakaoMap kakaoMap, String poiType, String poiId, MapPoint mapPoint) {
            onPoiClicked(kakaoMap, mapPoint == null ? null : mapPoint.getLatLng(), poiType, poiId);
        }
    }
    public interface OnTerrainClickListener { void onTerrainClicked(KakaoMap kakaoMap, LatLng position, PointF screenPoint); }
    public interface OnTerrainLongClickListener { void onTerrainLongClicked(KakaoMap kakaoMap, LatLng position, PointF screenPoint); }
    public interface OnViewportChangeListener { void onViewportChanged(KakaoMap kakaoMap, Rect viewport); }
    public interface OnPaddingChangeListener { void onViewportPaddingChanged(KakaoMap kakaoMap); }
    public interface OnCompassClickListener { void onCompassClicked(KakaoMap kakaoMap, Compass compass); }
    public interface OnInfoWindowClickListener {
        void onInfoWindowClicked(KakaoMap kakaoMap, InfoWindow infoWindow, String guiId);
        /** Click on an info window of the map files (com.kakao.vectormap.InfoWindow); not one of this map's widgets. */
        default void onInfoWindowClicked(com.kakao.vectormap.InfoWindow infoWindow, String guiId) {
        }
    }
    // Listener types of the map files (KakaoMapDelegate and its callers).
    public interface OnCameraMoveStartedListener { void onCameraMoveStarted(KakaoMap kakaoMap, GestureType gestureType); }
    public interface OnCameraMoveEndedListener { void onCameraMoveEnded(KakaoMap kakaoMap, GestureType gestureType); }
    public interface OnMapDoubleClickListener { void onMapDoubleClicked(KakaoMap kakaoMap, String layerName, String featureId, MapPoint mapPoint); }
    public interface OnMapLongClickListener { void onMapLongClicked(KakaoMap kakaoMap, String layerName, String featureId, MapPoint mapPoint); }
    public interface OnPoiDoubleClickListener { void onPoiDoubleClicked(KakaoMap kakaoMap, String poiType, String poiId, MapPoint mapPoint); }
    public interface OnPoiLongClickListener { void onPoiLongClicked(KakaoMap kakaoMap, String poiType, String poiId, MapPoint mapPoint); }
    public interface OnMarkerClickListener { void onMarkerClicked(Marker marker); }
    public interface OnMarkerDoubleClickListener { void onMarkerDoubleClicked(Marker marker); }
    public interface OnMarkerLongClickListener { void onMarkerLongClicked(Marker marker); }
    public interface OnCurrentLocationMarkerClickListener { void onCurrentLocationMarkerClicked(CurrentLocationMarker marker); }
    public interface OnCurrentLocationMarkerDoubleClickListener { void onCurrentLocationMarkerDoubleClicked(CurrentLocationMarker marker); }
    public interface OnCurrentLocationMarkerLongClickListener { void onCurrentLocationMarkerLongClicked(CurrentLocationMarker marker); }
    public interface OnPolylineUpdateListener { void onPolylineShown(int[] ids); }
    public interface OnDataSaveModeChangeListener { void onDataSaveModeChanged(boolean isDataSaveMode); }
    public interface OnHeightWeightUpdateListener { void onHeightWeightUpdated(float weight); }
    public interface OnMapLayerChangeListener { void onMapLayerEnabled(MapLayer mapLayer); void onMapLayerDisabled(MapLayer mapLayer); }
    public interface OnAnimationStateListener {
        void onAnimationStarted(FrameAnimation animation);
        void onAnimationResumed(FrameAnimation animation);
        void onAnimationPaused(FrameAnimation animation);
        void onAnimationStopped(FrameAnimation animation);
    }

    private final MapView mapView;
    private CameraPosition cameraPosition;
    private final Rect padding = new Rect();
    private final Set<GestureType> disabledGestures = EnumSet.noneOf(GestureType.class);
    private boolean visible = true;
    private boolean fixedCenter;
    private String poiLanguage = "ko";
    private float buildingHeightScale = 1f;
    private PoiScale poiScale = PoiScale.REGULAR;
    private String mapType = "map";
    private final Set<String> overlays = new java.util.HashSet<>();
    private final LabelManager labelManager = new LabelManager();
    private final RouteLineManager routeLineManager = new RouteLineManager();
    private final ShapeManager shapeManager = new ShapeManager();
    private final DimScreenManager dimScreenManager = new DimScreenManager();
    private final MapWidgetManager mapWidgetManager = new MapWidgetManager();
    private final TrackingManager trackingManager = new TrackingManager();
    private final Compass compass = new Compass();
    private final Logo logo = new Logo();

    private OnCameraMoveStartListener cameraMoveStartListener;
    private OnCameraMoveEndListener cameraMoveEndListener;
    /**
     * Only stored: no touch reaches this stub, so the map, POI, terrain, compass and info window
     * listeners are never called here, unlike the SDK, which calls them on taps; only the label
     * listener is reached, through clickLabel.
     */
    private OnMapClickListener mapClickListener;
    private OnLabelClickListener labelClickListener;
    private OnPoiClickListener poiClickListener;
    private OnTerrainClickListener terrainClickListener;
    private OnTerrainLongClickListener terrainLongClickListener;
    private OnViewportChangeListener viewportChangeListener;
    private OnPaddingChangeListener paddingChangeListener;
    private OnCompassClickListener compassClickListener;
    private OnInfoWindowClickListener infoWindowClickListener;

    /** The map viewport the map files' mediator creates for a KakaoMapDelegate. */
    KakaoMap(IKakaoMapDelegate delegate) {
        super(ViewportRenderViewDelegate.of(delegate));
        this.viewportDelegate = delegate;
        attachRenderViewDelegate();
        this.mapView = null;
        this.cameraPosition = new CameraPosition(LatLng.from(37.566535, 126.977969), 15, 0.0, 0.0);
        this.viewport = new Rect(delegate.getViewRect());
    }

    KakaoMap(MapView mapView, LatLng position, int zoomLevel) {
        super(new ViewportRenderViewDelegate(null));
        attachRenderViewDelegate();
        this.mapView = mapView;
        this.cameraPosition = new CameraPosition(position, zoomLevel, 0.0, 0.0);
    }

    private void attachRenderViewDelegate() {
        if (renderViewDelegate instanceof ViewportRenderViewDelegate) ((ViewportRenderViewDelegate) renderViewDelegate).attach(this);
    }

    /** As a viewport: the delegate is let go when the map is destroyed. */
    @Override
    public void onMapDestroy() { viewportDelegate = null; }

    public CameraPosition getCameraPosition() { return cameraPosition; }
    public int getZoomLevel() { return cameraPosition.getZoomLevel(); }

    public void moveCamera(CameraUpdate cameraUpdate) { moveCamera(cameraUpdate, null); }

    /** Moves at once; the end of the move is reported after the current message, as a gesture-free move. */
    public void moveCamera(CameraUpdate cameraUpdate, CameraAnimation animation) {
        if (cameraMoveStartListener != null) cameraMoveStartListener.onCameraMoveStart(this, GestureType.Unknown);
        // The camera jumps straight to the new position and the animation argument is never read,
        // whereas the SDK plays the move with that animation.
        cameraPosition = cameraUpdate.applyTo(cameraPosition);
        CameraPosition moved = cameraPosition;
        mapView.post(() -> {
            if (cameraMoveEndListener != null) cameraMoveEndListener.onCameraMoveEnd(this, moved, GestureType.Unknown);
        });
    }

    private Rect viewport;
    public Rect getViewport() { return viewport != null ? new Rect(viewport) : new Rect(0, 0, mapView.getWidth(), mapView.getHeight()); }
    public void setViewport(int left, int top, int right, int bottom) {
        viewport = new Rect(left, top, right, bottom);
        if (viewportChangeListener != null) viewportChangeListener.onViewportChanged(this, getViewport());
    }
    public Rect getPadding() { return new Rect(padding); }

    public void setPadding(int left, int top, int right, int bottom) {
        padding.set(left, top, right, bottom);
        if (paddingChangeListener != null) paddingChangeListener.onViewportPaddingChanged(this);
    }

    /** The closest zoom level the map offers. */
    public int getMaxZoomLevel() { return 21; }

    /** Whether all points fit in the viewport (less padding) at the given zoom level. */
    public boolean canShowMapPoints(int zoomLevel, LatLng... points) {
        Rect viewport = getViewport();
        double degreesPerPixel = 360.0 / (256.0 * Math.pow(2, zoomLevel));
        double minLat = 90, maxLat = -90, minLng = 180, maxLng = -180;
        for (LatLng p : points) {
            minLat = Math.min(minLat, p.latitude); maxLat = Math.max(maxLat, p.latitude);
            minLng = Math.min(minLng, p.longitude); maxLng = Math.max(maxLng, p.longitude);
        }
        double width = (maxLng - minLng) / degreesPerPixel;
        double height = (maxLat - minLat) / (degreesPerPixel * Math.cos(Math.toRadians((minLat + maxLat) / 2)));
        return width <= viewport.width() - padding.left - padding.right
            && height <= viewport.height() - padding.top - padding.bottom;
    }

    private double degreesPerPixel() { return 360.0 / (256.0 * Math.pow(2, cameraPosition.getZoomLevel())); }

    public LatLng fromScreenPoint(int x, int y) {
        Rect viewport = getViewport();
        LatLng center = cameraPosition.getPosition();
        double lng = center.longitude + (x - viewport.centerX()) * degreesPerPixel();
        double lat = center.latitude - (y - viewport.centerY()) * degreesPerPixel() * Math.cos(Math.toRadians(center.latitude));
        return LatLng.from(lat, lng);
    }

    public Point toScreenPoint(LatLng position) {
        Rect viewport = getViewport();
        LatLng center = cameraPosition.getPosition();
        int x = viewport.centerX() + (int) Math.round((position.longitude - center.longitude) / degreesPerPixel());
        int y = viewport.centerY() - (int) Math.round((position.latitude - center.latitude)
            / (degreesPerPixel() * Math.cos(Math.toRadians(center.latitude))));
        return new Point(x, y);
    }

    /**
     * Only recorded: nothing in this stub handles touches or reads this set, whereas the SDK stops
     * responding to a disabled gesture.
     */
    public void setGestureEnable(GestureType gestureType, boolean enable) {
        if (enable) disabledGestures.remove(gestureType); else disabledGestures.add(gestureType);
    }

    public boolean isGestureEnable(GestureType gestureType) { return !disabledGestures.contains(gestureType); }

    /**
     * The gesture types are ignored here; the SDK keeps the centre fixed only for the gestures
     * listed.
     */
    public void setFixedCenter(boolean fixedCenter, GestureType... gestureTypes) { this.fixedCenter = fixedCenter; }

    public boolean isVisible() { return visible; }
    public void setVisible(boolean visible) { this.visible = visible; }
    public String getPoiLanguage() { return poiLanguage; }
    public void setPoiLanguage(String poiLanguage) { this.poiLanguage = poiLanguage; }
    public void setBuildingHeightScale(float scale) { this.buildingHeightScale = scale; }
    public PoiScale getPoiScale() { return poiScale; }
    public void setPoiScale(PoiScale poiScale) { this.poiScale = poiScale; }
    public String getMapType() { return mapType; }
    public void changeMapType(String mapType) { this.mapType = mapType; }
    /** Overlays (traffic, road view lines, ...) are kept by name; nothing is drawn. */
    public void showOverlay(String overlay) { overlays.add(overlay); }
    public void hideOverlay(String overlay) { overlays.remove(overlay); }
    public boolean isOverlayShown(String overlay) { return overlays.contains(overlay); }

    public LabelManager getLabelManager() { return labelManager; }
    public RouteLineManager getRouteLineManager() { return routeLineManager; }
    public ShapeManager getShapeManager() { return shapeManager; }
    public DimScreenManager getDimScreenManager() { return dimScreenManager; }
    public MapWidgetManager getMapWidgetManager() { return mapWidgetManager; }
    public TrackingManager getTrackingManager() { return trackingManager; }
    public Compass getCompass() { return compass; }
    public Logo getLogo() { return logo; }

    public void setOnCameraMoveStartListener(OnCameraMoveStartListener listener) { cameraMoveStartListener = listener; }
    public void setOnCameraMoveEndListener(OnCameraMoveEndListener listener) { cameraMoveEndListener = listener; }
    public void setOnMapClickListener(OnMapClickListener listener) { mapClickListener = listener; }
    public void setOnLabelClickListener(OnLabelClickListener listener) { labelClickListener = listener; }
    public void setOnPoiClickListener(OnPoiClickListener listener) { poiClickListener = listener; }

    /** A touch on a label, as the SDK reports it: a clickable label of a clickable layer goes to the label listener. */
    public void clickLabel(Label label) {
        LabelLayer layer = labelManager.getLayer(label.getLayerId());
        if (layer == null) layer = labelManager.getLayer();
        if (label.isClickable() && layer.isClickable() && labelClickListener != null) labelClickListener.onLabelClicked(this, layer, label);
    }
    public void setOnTerrainClickListener(OnTerrainClickListener listener) { terrainClickListener = listener; }
    public void setOnTerrainLongClickListener(OnTerrainLongClickListener listener) { terrainLongClickListener = listener; }
    public void setOnViewportChangeListener(OnViewportChangeListener listener) { viewportChangeListener = listener; }
    public void setOnPaddingChangeListener(OnPaddingChangeListener listener) { paddingChangeListener = listener; }
    public void setOnCompassClickListener(OnCompassClickListener listener) { compassClickListener = listener; }
    public void setOnInfoWindowClickListener(OnInfoWindowClickListener listener) { infoWindowClickListener = listener; }

    // Old-generation members the old taxi app's map screens call (markers, info windows, frame
    // animations, the current-location marker, old camera updates). A map made from a map-files
    // delegate forwards to it; any other map keeps them in PlainMapObjects.
    private PlainMapObjects plainObjects;
    private CurrentLocationMarker currentLocationMarker;

    synchronized PlainMapObjects plainObjects() {
        if (plainObjects == null) plainObjects = new PlainMapObjects();
        return plainObjects;
    }

    private IKakaoMapDelegate mapDelegate() {
        return viewportDelegate instanceof IKakaoMapDelegate ? (IKakaoMapDelegate) viewportDelegate : null;
    }

    public Marker addMarker(MarkerOptions markerOptions) {
        if (mapDelegate() != null) return mapDelegate().addMarker(markerOptions);
        if (markerOptions == null || markerOptions.mapPoint == null) return null;
        return new Marker(plainObjects(), getViewName(), plainObjects().newId("marker"), "RouteMarker", 0, markerOptions);
    }

    public com.kakao.vectormap.InfoWindow addInfoWindow(InfoWindowOptions options) {
        if (mapDelegate() != null) return mapDelegate().addInfoWindow(options);
        return (com.kakao.vectormap.InfoWindow) plainObjects().create(getViewName(), options, false, false);
    }

    public FrameAnimation addAnimation(FrameAnimationOptions options) {
        if (mapDelegate() != null) return mapDelegate().addAnimation(options);
        return (FrameAnimation) plainObjects().create(getViewName(), options, false, false);
    }

    public synchronized CurrentLocationMarker getCurrentLocationMarker() {
        if (mapDelegate() != null) return mapDelegate().getCurrentLocation();
        if (currentLocationMarker == null) currentLocationMarker = new CurrentLocationMarker(plainObjects(), getViewName());
        return currentLocationMarker;
    }

    /** Old-generation camera update: centres on its point at its zoom level if it has one, or fits its bounds. */
    public void moveCamera(com.kakao.vectormap.CameraUpdate cameraUpdate) {
        com.kakao.vectormap.internal.ICameraObject obj = cameraUpdate.getCameraObject();
        MapPoint center = obj.getMapPoint();
        if (center == null && obj.getMinPoint() != null && obj.getMaxPoint() != null) {
            // Bounds: fitted as this map fits points (padding in px); the old generation's zoom limit counts otherwise, so it is left out.
            LatLng[] bounds = {obj.getMinPoint().getLatLng(), obj.getMaxPoint().getLatLng()};
            moveCamera(com.kakao.vectormap.camera.CameraUpdateFactory.fitMapPoints(bounds, obj.getPadding()));
            return;
        }
        LatLng position = center != null ? center.getLatLng() : cameraPosition.getPosition();
        int zoomLevel = obj.getZoomLevel() >= 0 ? obj.getZoomLevel() : cameraPosition.getZoomLevel();
        moveCamera(com.kakao.vectormap.camera.CameraUpdateFactory.newCameraPosition(
            new CameraPosition(position, zoomLevel, cameraPosition.getTiltAngle(), cameraPosition.getRotationAngle())));
    }
}
