// Stand-in for the vector map SDK (com.kakao.vectormap, not served by any registry): keeps map state, draws a plain fill.
package com.kakao.vectormap.shape;

import com.kakao.vectormap.LatLng;
import java.util.ArrayList;
import java.util.List;

/**
 * Holds a polygon's options, visibility, styles, tag, z-order and replaced points as plain fields,
 * so show, hide, changeStylesSet, setZOrder and the change methods only store values and draw
 * nothing, whereas the map SDK's polygon changes what is drawn on the map.
 */
public class Polygon {
    private final ShapeLayer layer;
    private final PolygonOptions options;
    private boolean visible;
    private PolygonStylesSet stylesSet;

    Polygon(ShapeLayer layer, PolygonOptions options) {
        this.layer = layer; this.options = options; this.visible = options.isVisible(); this.stylesSet = options.getStylesSet(); this.zOrder = options.getZOrder();
    }

    public String getId() { return options.getId(); }
    private Object tag;
    private boolean tagSet;
    private int zOrder;
    private List<MapPoints> mapPoints;
    private List<DotPoints> dotPoints;

    public Object getTag() { return tagSet ? tag : options.getTag(); }
    public void setTag(Object tag) { this.tag = tag; this.tagSet = true; }
    public int getZOrder() { return zOrder; }
    public void setZOrder(int zOrder) { this.zOrder = zOrder; }
    /** Replaces the outline (and holes) the polygon is drawn with. */
    public void changeMapPoints(List<MapPoints> mapPoints) { this.mapPoints = new ArrayList<>(mapPoints); this.dotPoints = null; }
    /** Replaces the shape, given in metres around a base point, the polygon is drawn with. */
    public void changeDotPoints(List<DotPoints> dotPoints) { this.dotPoints = new ArrayList<>(dotPoints); this.mapPoints = null; }
    public List<MapPoints> getMapPoints() {
        if (mapPoints != null) return mapPoints;
        return dotPoints != null ? new ArrayList<>() : options.getMapPoints();
    }
    public DotPoints getDotPoints() {
        if (dotPoints != null) return dotPoints.isEmpty() ? null : dotPoints.get(0);
        return mapPoints != null ? null : options.getDotPoints();
    }
    private LatLng position;

    public void setPosition(LatLng position) { this.position = position; }
    public LatLng getPosition() {
        if (position != null) return position;
        if (getDotPoints() != null) return getDotPoints().getBasePoint();
        List<MapPoints> points = getMapPoints();
        return points.isEmpty() || points.get(0).getPoints().isEmpty()
            ? null : points.get(0).getPoints().get(0);
    }
    public boolean isShow() { return visible; }
    public void show() { visible = true; }
    public void hide() { visible = false; }
    public void setVisible(boolean visible) { this.visible = visible; }
    public void changeStylesSet(PolygonStylesSet stylesSet) { this.stylesSet = stylesSet; }
    public void remove() { layer.remove(this); }
}
