package com.kakao.vectormap;

import com.kakao.vectormap.internal.IPolylineDelegate;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;

/**
 * Lets a Polyline made by the viewport-generation KakaoMapDelegate reach its
 * NativePolylineController. That engine takes each segment's style with the line, so no style is
 * registered first, and a highlight change is sent as an update of the whole line.
 */
final class PolylineControllerBridge implements IPolylineDelegate {
    private final INativePolylineDelegate controller;
    /** Lines shown through this bridge, by id, for the updates that name a line by its id only. */
    private final Map<Integer, Polyline> shown = new HashMap<>();

    PolylineControllerBridge(INativePolylineDelegate controller) {
        this.controller = controller;
    }

    @Override
    public void removePolyline(String guiId, int id) {
        controller.removePolyline(guiId, id);
        shown.remove(id);
    }

    @Override
    public void removeAllPolyline(String guiId) {
        controller.removeAllPolyline(guiId);
        shown.clear();
    }

    @Override
    public void hidePolyline(String guiId, int id) {
        controller.hidePolyline(guiId, id);
    }

    @Override
    public void showPolyline(String guiId, String elementName, Polyline polyline) {
        controller.showPolyline(guiId, polyline);
        shown.put(polyline.getId(), polyline);
    }

    @Override
    public boolean isVisible(String guiId, int id) {
        return controller.isVisible(guiId, id);
    }

    @Override
    public void setHighlight(String guiId, boolean isHighlighted, int id) {
        Polyline polyline = shown.get(id);
        if (polyline != null) {
            controller.updatePolyline(guiId, polyline);
        }
    }

    @Override
    public String addStyle(String guiId, Set<PolylineStyle> polylineStyleSet, Set<PolylinePattern> polylinePatternSet) {
        // Styles travel with the segments in this engine: there is no style id.
        return "";
    }

    @Override
    public int getId() {
        return controller.getId();
    }

    @Override
    public void setOrder(String guiId) {
        // The engine orders lines by the level they were created with; nothing to send.
    }
}
