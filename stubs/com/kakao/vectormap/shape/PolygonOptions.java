// Stand-in for the vector map SDK (com.kakao.vectormap, not served by any registry): keeps map state, draws a plain fill.
package com.kakao.vectormap.shape;

import com.kakao.vectormap.utils.MapUtils;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class PolygonOptions {
    private final String polygonId;
    private final List<MapPoints> mapPoints = new ArrayList<>();
    private DotPoints dotPoints;
    private PolygonStylesSet stylesSet;
    private Object tag;
    private boolean visible = true;
    private int zOrder;

    private PolygonOptions(String polygonId) { this.polygonId = polygonId; }

    public static PolygonOptions from() { return from("polygon_" + MapUtils.getUniqueId()); }
    public static PolygonOptions from(String polygonId) { return new PolygonOptions(polygonId); }
    public static PolygonOptions from(MapPoints points, PolygonStylesSet stylesSet) { return from().setMapPoints(points).setStylesSet(stylesSet); }
    public static PolygonOptions from(DotPoints points, PolygonStylesSet stylesSet) { PolygonOptions o = from().setStylesSet(stylesSet); o.dotPoints = points; return o; }
    public static PolygonOptions from(DotPoints points, PolygonStyle... styles) { return from(points, PolygonStylesSet.from(PolygonStyles.from(styles))); }
    public static PolygonOptions from(DotPoints points) { PolygonOptions o = from(); o.dotPoints = points; return o; }
    public static PolygonOptions from(DotPoints points, int fillColor) { return from(points, PolygonStylesSet.from(PolygonStyles.from(fillColor))); }
    public static PolygonOptions from(MapPoints points, int fillColor) { return from(points, PolygonStylesSet.from(PolygonStyles.from(fillColor))); }

    public PolygonOptions setMapPoints(MapPoints... points) { mapPoints.addAll(Arrays.asList(points)); return this; }
    public PolygonOptions setMapPoints(List<MapPoints> points) { mapPoints.addAll(points); return this; }
    public PolygonOptions setStylesSet(PolygonStylesSet stylesSet) { this.stylesSet = stylesSet; return this; }
    /** Adds one more ring (with its holes) drawn with the given styles. */
    public PolygonOptions addPolygon(MapPoints points, PolygonStyles styles) {
        mapPoints.add(points);
        if (stylesSet == null) stylesSet = PolygonStylesSet.from(styles);
        return this;
    }
    public PolygonOptions setTag(Object tag) { this.tag = tag; return this; }
    public PolygonOptions setVisible(boolean visible) { this.visible = visible; return this; }
    public PolygonOptions setZOrder(int zOrder) { this.zOrder = zOrder; return this; }

    public String getId() { return polygonId; }
    public List<MapPoints> getMapPoints() { return mapPoints; }
    public DotPoints getDotPoints() { return dotPoints; }
    public PolygonStylesSet getStylesSet() { return stylesSet; }
    public Object getTag() { return tag; }
    public boolean isVisible() { return visible; }
    public int getZOrder() { return zOrder; }
}
