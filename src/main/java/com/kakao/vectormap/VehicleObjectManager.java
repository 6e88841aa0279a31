package com.kakao.vectormap;

import com.kakao.vectormap.internal.IVehicleObjectController;

import java.util.ArrayList;

/**
 * Forwards every call to the controller with the view name fixed at construction, so one manager
 * acts on one view only.
 */
public class VehicleObjectManager {
    private IVehicleObjectController controller;
    private String viewName;

    VehicleObjectManager(IVehicleObjectController controller, String viewName) {
        this.controller = controller;
        this.viewName = viewName;
    }

    public void beginTracking(String objectId) {
        controller.beginTracking(viewName, objectId);
    }

    public void clear() {
        controller.clear(viewName);
    }

    public void endTracking() {
        // Takes no object id, unlike beginTracking.
        controller.endTracking(viewName);
    }

    public void hide() {
        controller.hide(viewName);
    }

    /**
     * Set vehicle symbol's min zoom level
     * that vehicles are displayed with icon image
     *
     * @param minLevel : min level of map to display
     */
    public void setIconMinLevel(int minLevel) {
        controller.setIconMinLevel(viewName, minLevel);
    }

    /**
     * Set such a threshold that vehicle can be handled by jump
     *
     * @param staySeconds : staySeconds
     */
    public void setJumpThreshold(float staySeconds) {
        // The value is passed through with no range check.
        controller.setJumpThreshold(viewName, staySeconds);
    }

    /**
     * Set such a position that vehicle can animate positions
     *
     * @param positionSeconds : positionSeconds
     */
    public void setPositionThreshold(float positionSeconds) {
        controller.setPositionThreshold(viewName, positionSeconds);
    }

    /**
     * Set vehicle text min zoom level
     * that vehicles are displayed with text
     *
     * @param minLevel : min level of map to display
     */
    public void setTextMinLevel(int minLevel) {
        controller.setTextMinLevel(viewName, minLevel);
    }

    /**
     * Set vehicle's style level
     *
     * @param styleId : unique style id
     * @param style:  style value to apply
     */
    public void setVehicleLodStyle(String styleId, VehicleLodStyle style) {
        controller.setVehicleLodStyle(viewName, styleId, style);
    }

    public void show() {
        controller.show(viewName);
    }

    /**
     * Update vehicle object's status
     *
     * @param objects  : vehicle's info array
     * @param interval : position update timer value
     */
    public void update(ArrayList<VehicleObject> objects, int interval) {
        // Hands the caller's list and interval to the controller unchanged, with no check on
        // either.
        controller.update(viewName, objects, interval);
    }
}
