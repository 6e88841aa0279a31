package com.kakao.vectormap;

import java.util.ArrayList;

/**
 * Builder-style description of one vehicle, and every setter returns this.
 */
public class VehicleObject {
    /**
     * Variables
     */
    private String id;
    private String name;

    private String styleId;
    private double baseAngle = 0.0;

    private ArrayList<MapPoint> trackingPath;

    private int textSize = 32;
    /**
     * By default the text is opaque light gray with an opaque black 2-pixel stroke.
     */
    private int textColor = 0xFFCCCCCC;
    private int textStroke = 2;
    private int textStrokeColor = 0xFF000000;

    /**
     * Methods
     */
    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getStyleId() {
        return styleId;
    }

    /**
     * Set the base angle of the object.
     *
     * @param baseAngle: degree value
     * @return : changed {@link VehicleObject} object
     */
    public VehicleObject setBaseAngle(float baseAngle) {
        // Widened from float to double.
        this.baseAngle = baseAngle;
        return this;
    }

    /**
     * Set vehicle object id
     *
     * @param id: id for vehicle object
     * @return changed {@link VehicleObject} object
     */
    public VehicleObject setId(String id) {
        this.id = id;
        return this;
    }

    /**
     * Set vehicle name
     *
     * @param name : name of vehicle object
     * @return : current object
     */
    public VehicleObject setName(String name) {
        this.name = name;
        return this;
    }

    /**
     * Set vehicle style
     *
     * @param id : style id
     * @return : current object
     */
    public VehicleObject setStyleId(String id) {
        this.styleId = id;
        return this;
    }

    /**
     * Set text object color
     *
     * @param textColor : color in argb32 format.
     */
    public VehicleObject setTextColor(int textColor) {
        this.textColor = textColor;
        return this;
    }

    /**
     * Set text object size in dip. 32 is default size.
     *
     * @param textSize : size in dip unit
     */
    public VehicleObject setTextSize(int textSize) {
        this.textSize = textSize;
        return this;
    }

    /**
     * Set text object stroke width. 0 disables stroke drawing; 2 is default value.
     *
     * @param textStroke : width in pixel
     */
    public VehicleObject setTextStroke(int textStroke) {
        this.textStroke = textStroke;
        return this;
    }

    /**
     * Set text object stroke's color.
     *
     * @param textStrokeColor : color in argb32 format
     */
    public VehicleObject setTextStrokeColor(int textStrokeColor) {
        this.textStrokeColor = textStrokeColor;
        return this;
    }

    /**
     * Set tracking path for vehicle. Points not in WTM coordinates are converted to WTM.
     *
     * @param path : set tracking path
     */
    public VehicleObject setVehiclePath(ArrayList<MapPoint> path) {
        // The path must hold at least one point, or get(0) throws. Only the first point's type
        // decides which branch runs, so the other points are not checked.
        final MapCoordType type = path.get(0).getType();

        if (type == MapCoordType.WTM) {
            // Kept by reference, so later changes to the caller's list show up here.
            this.trackingPath = path;
        } else {
            // Builds a new list, so the caller's list is not kept. Each point is rebuilt from its
            // WTM coordinate.
            this.trackingPath = new ArrayList<>();
            for (final MapPoint point : path) {
                final MapPoint p = MapPoint.newMapPointByWTMCoord(point.getWTMCoord());
                this.trackingPath.add(p);
            }
        }
        return this;
    }
}
