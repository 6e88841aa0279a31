// Stand-in for the vector map SDK (com.kakao.vectormap, not served by any registry): keeps map state, draws a plain fill.
package com.kakao.vectormap.shape;

import com.kakao.vectormap.LatLng;
import java.util.ArrayList;
import java.util.List;

/** A ring of points, such as a hole cut out of a polygon. */
public class LatLngVertex {
    private final List<LatLng> points;
    private LatLngVertex(List<LatLng> points) { this.points = new ArrayList<>(points); }
    public static LatLngVertex from(List<LatLng> points) { return new LatLngVertex(points); }
    public List<LatLng> getPoints() { return points; }
}
