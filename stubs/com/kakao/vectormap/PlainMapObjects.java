// Stand-in for the vector map SDK (com.kakao.vectormap, not served by any registry): the engine side of markers, info windows, frame animations, circles, lines and the current-location marker of a KakaoMap that has no map-files delegate (and of the internal map delegate RenderKakaoMapDelegate); keeps their visibility as state, draws nothing.
package com.kakao.vectormap;

import com.kakao.vectormap.internal.ICurrentLocationDelegate;
import com.kakao.vectormap.internal.IFrameAnimationController;
import com.kakao.vectormap.internal.IInfoWindowController;
import com.kakao.vectormap.internal.INativePoiController;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/** One map's objects of the old generation: which are shown is kept, nothing is drawn. */
final class PlainMapObjects implements INativePoiController, IGuiController, IInfoWindowController,
        IFrameAnimationController, ICurrentLocationDelegate, ICircleController {
    private final Set<Marker> shownMarkers = new HashSet<>();
    private final Set<String> shownGuis = new HashSet<>();
    private final Set<String> runningAnimations = new HashSet<>();
    private final Map<String, InfoWindow> infoWindows = new HashMap<>();
    private final Set<Circle> shownCircles = new HashSet<>();
    final Polylines polylines = new Polylines();
    private boolean dimmed;
    private int dimmedColor;
    private boolean coverPoi;
    private boolean currentLocationShown = true;
    private MapPoint currentLocationPoint;
    private float fontScale = 1f;
    private int nextId;

    synchronized String newId(String prefix) {
        return prefix + (nextId++);
    }

    boolean isShown(Marker marker) { return shownMarkers.contains(marker); }
    boolean isShown(String guiId) { return shownGuis.contains(guiId); }
    boolean isRunning(String guiId) { return runningAnimations.contains(guiId); }
    boolean isCurrentLocationShown() { return currentLocationShown; }
    MapPoint getCurrentLocationPoint() { return currentLocationPoint; }

    // INativePoiController
    @Override public List<String> getAllPoiStrategy(String guiId) { return new ArrayList<>(); }
    @Override public void removePoiType(String guiId, String poiTypeId) { }
    @Override public void removeAllPoi(String guiId) { shownMarkers.clear(); }
    @Override public PoiType addPoiStrategy(String guiId, PoiStrategy poiStrategy, String iconId, String iconAnchor) { return null; }
    @Override public PoiType getPoiType(String guiId, String poiTypeId) { return null; }
    @Override public void setPoiTypeVisible(String guiId, String poiTypeId, boolean visible) { }
    @Override public void setPoiLanguage(String guiId, String languageInfo) { }
    @Override public void setPoiAnimator(String guiId, String poiTypeId, PoiAnimator poiAnimator) { }
    @Override public void addMarker(String guiId, String poiTypeId, int indexToShow) { }
    @Override public void addMarker(String guiId, String poiTypeId, int indexToShow, Marker marker) { shownMarkers.add(marker); }
    @Override public void removeMarker(String guiId, String poiTypeId, int indexToRemove) { }
    @Override public void removeMarker(String guiId, String poiTypeId, int indexToRemove, Marker marker) { shownMarkers.remove(marker); }
    @Override public void updatePoi(String guiId, Marker marker, String cur, boolean force) { }
    @Override public Marker getMarker(String guiId, String poiTypeId) { return null; }
    @Override public List<Marker> getMarker(String guiId, int userDataIndex) { return new ArrayList<>(); }
    @Override public Marker newMarker(String guiId, String poiTypeId, int indexToShow, MarkerOptions markerOptions) {
        return new Marker(this, guiId, newId("marker"), poiTypeId, indexToShow, markerOptions);
    }
    @Override public List<Marker> newMarker(String guiId, String poiTypeId, int indexToShow, Collection<MarkerOptions> markerOptionsList) {
        List<Marker> markers = new ArrayList<>();
        for (MarkerOptions options : markerOptionsList) markers.add(newMarker(guiId, poiTypeId, indexToShow, options));
        return markers;
    }
    @Override public void updatePosition(String guiId, Marker marker) { }
    @Override public MarkerGroup addMarkerGroup(String guiId, String poiTypeId, MarkerGroupOptions markerGroupOptions) { return null; }
    @Override public MarkerGroup getMarkerGroup(String guiId, String poiTypeId, int userDataIndex) { return null; }
    @Override public void setGroupVisible(String guiId, String poiTypeId, int userDataIndex, boolean isVisible) { }
    @Override public String getMarkerId(String guiId) { return newId("marker"); }
    @Override public void setFontScale(String guiId, float fontScale) { this.fontScale = fontScale; }
    @Override public void setPoiTextVisible(String guiId, String poiTypeId, boolean isVisible) { }
    @Override public float getFontScale(String guiId) { return fontScale; }

    // IGuiController
    @Override public GuiContainer create(String viewName, IGuiJsonableOptions options, boolean primary, boolean immediate) {
        if (options instanceof InfoWindowOptions) return newInfoWindow(viewName, (InfoWindowOptions) options);
        if (options instanceof FrameAnimationOptions) return new FrameAnimation(this, viewName, newId("anim"), (FrameAnimationOptions) options);
        return null;
    }
    @Override public void update(String viewName, GuiContainer guiContainer) { }
    @Override public void remove(String viewName, String id) { shownGuis.remove(id); runningAnimations.remove(id); infoWindows.remove(id); }
    @Override public void show(String viewName, GuiContainer guiContainer, boolean primary) { }
    @Override public void move(String viewName, String id, double dx, double dy) { }
    @Override public void move(String viewName, String id, int anchorType, int side) { }
    @Override public boolean isVisible(String viewName, String id) { return shownGuis.contains(id); }
    @Override public void hide(String viewName, String id) { shownGuis.remove(id); }
    @Override public void start(String viewName, String id) { runningAnimations.add(id); }
    @Override public void stop(String viewName, String id) { runningAnimations.remove(id); }
    @Override public void pause(String viewName, String id) { runningAnimations.remove(id); }
    @Override public GuiContainer getGui(String viewName) { return null; }
    @Override public String getGuiId(String viewName) { return newId("gui"); }

    // IInfoWindowController
    private InfoWindow newInfoWindow(String viewName, InfoWindowOptions options) {
        InfoWindow infoWindow = new InfoWindow(this, viewName, newId("info"), options);
        infoWindows.put(infoWindow.getId(), infoWindow);
        return infoWindow;
    }
    @Override public InfoWindow createInfoWindow(String guiId, com.kakao.vectormap.internal.IGuiJsonableOptions options) {
        return options instanceof InfoWindowOptions ? newInfoWindow(guiId, (InfoWindowOptions) options) : null;
    }
    @Override public InfoWindow getInfoWindow(String infoWindowId) { return infoWindows.get(infoWindowId); }
    @Override public void moveTo(String guiId, String infoWindowId, double x, double y) { }
    @Override public void moveOffset(String guiId, String infoWindowId, int offsetX, int offsetY) { }
    @Override public void animateTo(String guiId, String infoWindowId, double x, double y, boolean animated, int millis) { }
    @Override public void updateInfoWindow(String guiId, String infoWindowId, InfoWindow infoWindow) { }
    @Override public void showInfoWindow(String guiId, String infoWindowId, InfoWindow infoWindow, boolean animated) { shownGuis.add(infoWindowId); }

    // IFrameAnimationController
    @Override public void updateFrameAnimation(String viewName, String id, FrameAnimation animation) { }
    @Override public void showFrameAnimation(String viewName, String id, FrameAnimation animation, boolean animated) { shownGuis.add(id); }
    @Override public void start(String viewName, String id, String contentId) { runningAnimations.add(id); }
    @Override public void pause(String viewName, String id, String contentId) { runningAnimations.remove(id); }
    @Override public void stop(String viewName, String id, String contentId) { runningAnimations.remove(id); }

    // ICurrentLocationDelegate
    @Override public void show(String id, MapPoint point) { currentLocationShown = true; if (point != null) currentLocationPoint = point; }
    @Override public void hide(String id) { currentLocationShown = false; }
    @Override public void showDirection(String id, boolean show) { }
    @Override public void showWave(String id, boolean show) { }
    @Override public void setMarkerImage(String id, String path, String imageName) { }
    @Override public void setMarkerImage(String id, int imageRes, String imageName) { }
    @Override public void setDirectionImage(String id, String path, String imageName) { }
    @Override public void setDirectionImage(String id, int imageRes, String imageName) { }
    @Override public void setWaveMaxCount(String id, int maxCount) { }
    @Override public void setBackgroundMode(String id, boolean on) { }
    @Override public void enableTrackingPosition(String id, boolean on) { }
    @Override public void enableTrackingDirection(String id, boolean on) { }
    @Override public void move(String id, MapPoint point, double rotate, boolean animate, int duration) { currentLocationPoint = point; }

    // ICircleController (circles of a map-files delegate without the engine: the shown ones are kept)
    @Override public Circle addCircle(String viewName, CircleOptions circleOptions, boolean primary) {
        return new Circle(this, viewName, getId(), circleOptions, primary);
    }
    @Override public void removeCircle(String viewName, Circle circle, boolean primary) { shownCircles.remove(circle); }
    @Override public void removeAllCircle(String viewName, boolean primary) { shownCircles.clear(); }
    @Override public void setDimmedColor(String viewName, int color) { dimmedColor = color; }
    @Override public void setDimmedEnable(String viewName, boolean enabled) { dimmed = enabled; }
    @Override public void setCoverPoi(String viewName, boolean coverPoi) { this.coverPoi = coverPoi; }
    @Override public void showCircle(String viewName, Circle circle, boolean primary) { shownCircles.add(circle); }
    @Override public void updateCircle(String viewName, Circle circle, boolean primary) { }
    @Override public boolean hasCircle(String viewName, Circle circle, boolean primary) { return shownCircles.contains(circle); }
    @Override public void moveCircle(String viewName, Circle circle, boolean primary) { }
    @Override public String getId() { return newId("circle"); }

    /** INativePolylineDelegate (lines by id: the shown ones are kept); apart, as its getId is an int. */
    static final class Polylines implements INativePolylineDelegate {
        private final Set<Integer> shownPolylines = new HashSet<>();
        private int nextId;

        @Override public void showPolyline(String viewName, Polyline polyline) { shownPolylines.add(polyline.getId()); }
        @Override public void updatePolyline(String viewName, Polyline polyline) { }
        @Override public void removePolyline(String viewName, int objectId) { shownPolylines.remove(objectId); }
        @Override public void hidePolyline(String viewName, int objectId) { shownPolylines.remove(objectId); }
        @Override public boolean isVisible(String viewName, int objectId) { return shownPolylines.contains(objectId); }
        @Override public void removeAllPolyline(String viewName) { shownPolylines.clear(); }
        @Override public synchronized int getId() { return nextId++; }
    }
}
