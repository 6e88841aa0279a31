// Stand-in for the vector map SDK (com.kakao.vectormap, not served by any registry): keeps map state, draws a plain fill.
package com.kakao.vectormap.shape;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class PolylineOptions {
    private final String polylineId;
    private final List<MapPoints> mapPoints = new ArrayList<>();
    private PolylineStylesSet stylesSet;

    private PolylineOptions(String polylineId) { this.polylineId = polylineId; }

    public static PolylineOptions from(String polylineId) { return new PolylineOptions(polylineId); }

    public PolylineOptions setMapPoints(MapPoints... points) { mapPoints.addAll(Arrays.asList(points)); return this; }
    public PolylineOptions setStylesSet(PolylineStylesSet stylesSet) { this.stylesSet = stylesSet; return this; }

    public String getId() { return polylineId; }
    public List<MapPoints> getMapPoints() { return mapPoints; }
    public PolylineStylesSet getStylesSet() { return stylesSet; }
}
