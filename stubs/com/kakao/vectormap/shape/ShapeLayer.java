// Stand-in for the vector map SDK (com.kakao.vectormap, not served by any registry): keeps map state, draws a plain fill.
package com.kakao.vectormap.shape;

import java.util.ArrayList;
import java.util.List;

/**
 * Only lists shapes, so adding, removing or hiding them draws nothing, unlike the map SDK, whose
 * layer renders its shapes on the map.
 */
public class ShapeLayer {
    private final String layerId;
    private final List<Polygon> polygons = new ArrayList<>();
    private final List<Polyline> polylines = new ArrayList<>();
    private boolean visible = true;

    ShapeLayer(String layerId) { this.layerId = layerId; }

    public String getLayerId() { return layerId; }
    public Polygon addPolygon(PolygonOptions options) {
        Polygon polygon = new Polygon(this, options);
        polygons.add(polygon);
        return polygon;
    }
    public List<Polygon> getAllPolygons() { return new ArrayList<>(polygons); }
    public void remove(Polygon... removed) { for (Polygon polygon : removed) polygons.remove(polygon); }
    public Polyline addPolyline(PolylineOptions options) {
        Polyline polyline = new Polyline(this, options);
        polylines.add(polyline);
        return polyline;
    }
    public void remove(Polyline... removed) { for (Polyline polyline : removed) polylines.remove(polyline); }
    public void removeAll() { polygons.clear(); polylines.clear(); }
    public boolean isVisible() { return visible; }
    public boolean getVisible() { return visible; }
    public void setVisible(boolean visible) { this.visible = visible; }
}
