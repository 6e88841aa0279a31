// Stand-in for the vector map SDK (com.kakao.vectormap, not served by any registry): keeps map state, draws a plain fill.
package com.kakao.vectormap.shape;

import com.kakao.vectormap.LatLng;
import java.util.ArrayList;
import java.util.List;

/** The outline of a polygon as map points, with optional holes. */
public class MapPoints {
    private final List<LatLng> points;
    private final List<LatLngVertex> holes = new ArrayList<>();

    private MapPoints(List<LatLng> points) { this.points = new ArrayList<>(points); }

    public static MapPoints fromLatLng(List<LatLng> points) { return new MapPoints(points); }

    public MapPoints setHolePoints(LatLngVertex... holePoints) { for (LatLngVertex h : holePoints) holes.add(h); return this; }
    /** Adds one hole given as its ring of points. */
    public MapPoints setHolePoints(List<LatLng> holePoints) { holes.add(LatLngVertex.from(holePoints)); return this; }

    public List<LatLng> getPoints() { return points; }
    public List<LatLngVertex> getHoles() { return holes; }
}
