/*
 * Implements IShapeController by forwarding each circle call to an ICircleController, together
 * with the primary flag fixed at construction. Visibility changes become show or remove calls on
 * that controller. Every polygon method throws UnsupportedOperationException, and the cover-POI
 * and dimming settings are forwarded without the flag.
 */
package com.kakao.vectormap;

import com.kakao.vectormap.internal.IShapeController;

/**
 * Lets a Circle made by the viewport-generation KakaoMapDelegate reach its CircleController,
 * passing the primary flag the circle was made with. That engine draws circles only; polygon calls
 * are refused.
 */
final class CircleControllerBridge implements IShapeController {
    private final ICircleController controller;
    /**
     * Passed with every circle call, but never with the cover-POI or dimming calls.
     */
    private final boolean primary;

    CircleControllerBridge(ICircleController controller, boolean primary) {
        this.controller = controller;
        this.primary = primary;
    }

    /**
     * Builds a fresh exception for each refused call, so the recorded stack trace passes through
     * the polygon method that was called.
     */
    private static UnsupportedOperationException noPolygons() {
        return new UnsupportedOperationException("Polygons are not supported by the viewport map engine.");
    }

    @Override
    public boolean hasCircle(String guiId, Circle circle) {
        return controller.hasCircle(guiId, circle, primary);
    }

    @Override
    public Circle addCircle(String guiId, CircleOptions circleOptions) {
        return controller.addCircle(guiId, circleOptions, primary);
    }

    @Override
    public void removeCircle(String guiId, Circle circle) {
        controller.removeCircle(guiId, circle, primary);
    }

    @Override
    public void removeAllCircle(String guiId) {
        controller.removeAllCircle(guiId, primary);
    }

    @Override
    public void moveCircle(String guiId, Circle circle) {
        controller.moveCircle(guiId, circle, primary);
    }

    @Override
    public void updateCircle(String guiId, Circle circle) {
        controller.updateCircle(guiId, circle, primary);
    }

    @Override
    public void updateCircleVisibility(String guiId, Circle circle) {
        // The engine has no hidden state: a hidden circle is taken off and shown again when visible.
        if (circle.isVisible()) {
            controller.showCircle(guiId, circle, primary);
        } else {
            // Hiding goes through the same controller removal that removeCircle uses.
            controller.removeCircle(guiId, circle, primary);
        }
    }

    @Override
    public boolean hasPolygon(String guiId, Polygon polygon) {
        // Throwing rather than ignoring the call makes a polygon request fail at its own call
        // site.
        throw noPolygons();
    }

    @Override
    public Polygon addPolygon(String guiId, PolygonOptions polygonOptions) {
        throw noPolygons();
    }

    @Override
    public void removePolygon(String guiId, Polygon polygon) {
        throw noPolygons();
    }

    @Override
    public void removeAllPolygon(String guiId) {
        throw noPolygons();
    }

    @Override
    public void movePolygon(String guiId, Polygon polygon) {
        throw noPolygons();
    }

    @Override
    public void updatePolygon(String guiId, Polygon polygon) {
        throw noPolygons();
    }

    @Override
    public void updatePolygonVisibility(String guiId, Polygon polygon) {
        throw noPolygons();
    }

    @Override
    public void setCoverPoi(String guiId, boolean visible) {
        // The cover-POI and dimming calls take only the gui id and their value, with no primary
        // flag.
        controller.setCoverPoi(guiId, visible);
    }

    @Override
    public void setDimmedEnable(String guiId, boolean enable) {
        controller.setDimmedEnable(guiId, enable);
    }

    @Override
    public void setDimmedColor(String guiId, int alpha) {
        // The int is passed through unchanged as the dimmed color value.
        controller.setDimmedColor(guiId, alpha);
    }
}
