/*
 * Implements the internal INativePoiController on top of the package-level controller that has the
 * same simple name. Only a few kinds of call are forwarded: those that carry a Marker, removing
 * all POIs, POI type visibility, the marker id and font scale. Adding, updating and moving a
 * marker become showPoi or updatePoi with the flag set to true, and the type id, index and cur
 * arguments are dropped. Every call that needs types, strategies, groups, animators, language,
 * text visibility or a marker lookup throws UnsupportedOperationException naming the call.
 */
package com.kakao.vectormap;

import com.kakao.vectormap.internal.INativePoiController;

import java.util.Collection;
import java.util.List;

/**
 * Lets a Marker made by the viewport-generation KakaoMapDelegate reach its NativePoiController:
 * the marker's show, invalidate, move and remove calls are turned into that controller's
 * showPoi/updatePoi/removePoi. Types, strategies, groups and animators belong to the render-view
 * engine only; that engine's calls are refused here.
 */
final class PoiControllerBridge implements INativePoiController {
    /**
     * Fully qualified because the imported internal interface has the same simple name.
     */
    private final com.kakao.vectormap.INativePoiController controller;

    PoiControllerBridge(com.kakao.vectormap.INativePoiController controller) {
        this.controller = controller;
    }

    /**
     * The message carries the call's name, for example "newMarker is not supported by the viewport
     * map engine."
     */
    private static UnsupportedOperationException unsupported(String name) {
        return new UnsupportedOperationException(name + " is not supported by the viewport map engine.");
    }

    @Override
    public List<String> getAllPoiStrategy(String guiId) {
        throw unsupported("getAllPoiStrategy");
    }

    @Override
    public void removePoiType(String guiId, String poiTypeId) {
        throw unsupported("removePoiType");
    }

    @Override
    public void removeAllPoi(String guiId) {
        controller.removeAllPoi(guiId);
    }

    @Override
    public PoiType addPoiStrategy(String guiId, PoiStrategy poiStrategy, String iconId, String iconAnchor) {
        throw unsupported("addPoiStrategy");
    }

    @Override
    public PoiType getPoiType(String guiId, String poiTypeId) {
        throw unsupported("getPoiType");
    }

    @Override
    public void setPoiTypeVisible(String guiId, String poiTypeId, boolean visible) {
        controller.setPoiTypeVisible(guiId, poiTypeId, visible);
    }

    @Override
    public void setPoiLanguage(String guiId, String languageInfo) {
        throw unsupported("setPoiLanguage");
    }

    @Override
    public void setPoiAnimator(String guiId, String poiTypeId, PoiAnimator poiAnimator) {
        throw unsupported("setPoiAnimator");
    }

    @Override
    public void addMarker(String guiId, String poiTypeId, int indexToShow) {
        // Without a Marker there is nothing to show, so only the overload below is forwarded.
        throw unsupported("addMarker without a marker");
    }

    @Override
    public void addMarker(String guiId, String poiTypeId, int indexToShow, Marker marker) {
        // poiTypeId and indexToShow are not passed on; only the marker is shown.
        controller.showPoi(guiId, marker, true);
    }

    @Override
    public void removeMarker(String guiId, String poiTypeId, int indexToRemove) {
        throw unsupported("removeMarker without a marker");
    }

    @Override
    public void removeMarker(String guiId, String poiTypeId, int indexToRemove, Marker marker) {
        // The marker alone identifies what to remove, and the index is ignored.
        controller.removePoi(guiId, marker);
    }

    @Override
    public void updatePoi(String guiId, Marker marker, String cur, boolean force) {
        // cur and force are not passed on, and the update is always sent with true.
        controller.updatePoi(guiId, marker, true);
    }

    @Override
    public Marker getMarker(String guiId, String poiTypeId) {
        throw unsupported("getMarker by type");
    }

    @Override
    public List<Marker> getMarker(String guiId, int userDataIndex) {
        throw unsupported("getMarker by index");
    }

    @Override
    public Marker newMarker(String guiId, String poiTypeId, int indexToShow, MarkerOptions markerOptions) {
        throw unsupported("newMarker");
    }

    @Override
    public List<Marker> newMarker(String guiId, String poiTypeId, int indexToShow, Collection<MarkerOptions> markerOptionsList) {
        throw unsupported("newMarker");
    }

    @Override
    public void updatePosition(String guiId, Marker marker) {
        // The engine takes the position with the rest of the marker.
        controller.updatePoi(guiId, marker, true);
    }

    @Override
    public MarkerGroup addMarkerGroup(String guiId, String poiTypeId, MarkerGroupOptions markerGroupOptions) {
        throw unsupported("addMarkerGroup");
    }

    @Override
    public MarkerGroup getMarkerGroup(String guiId, String poiTypeId, int userDataIndex) {
        throw unsupported("getMarkerGroup");
    }

    @Override
    public void setGroupVisible(String guiId, String poiTypeId, int userDataIndex, boolean isVisible) {
        throw unsupported("setGroupVisible");
    }

    @Override
    public String getMarkerId(String guiId) {
        // guiId is not passed on; the id comes from the controller itself.
        return controller.getPoiId();
    }

    @Override
    public void setFontScale(String guiId, float fontScale) {
        // Font scale is set and read through the same controller, matching getFontScale below.
        controller.setFontScale(guiId, fontScale);
    }

    @Override
    public void setPoiTextVisible(String guiId, String poiTypeId, boolean isVisible) {
        throw unsupported("setPoiTextVisible");
    }

    @Override
    public float getFontScale(String guiId) {
        return controller.getFontScale(guiId);
    }
}
