// Stand-in for the vector map SDK (com.kakao.vectormap, not served by any registry): keeps map state, draws a plain fill.
package com.kakao.vectormap.route;

import com.kakao.vectormap.LatLng;
import java.util.ArrayList;
import java.util.List;

/** One stretch of a route line: its points and how it is drawn. */
public class RouteLineSegment {
    private final List<LatLng> points = new ArrayList<>();
    private RouteLineStyles styles;
    /** The raw value of the segment's {@link com.kakao.vectormap.CurveType}. */
    public int curveType;

    private RouteLineSegment(List<LatLng> points, RouteLineStyles styles) {
        if (points != null) this.points.addAll(points);
        this.styles = styles;
    }

    public static RouteLineSegment from() { return new RouteLineSegment(null, null); }
    public static RouteLineSegment from(List<LatLng> points) { return new RouteLineSegment(points, null); }
    public static RouteLineSegment from(List<LatLng> points, RouteLineStyles styles) { return new RouteLineSegment(points, styles); }
    public static RouteLineSegment from(List<LatLng> points, RouteLineStyle style) { return new RouteLineSegment(points, RouteLineStyles.from(style)); }
    public static RouteLineSegment from(RouteLineStyles styles) { return new RouteLineSegment(null, styles); }

    public RouteLineSegment setStyles(RouteLineStyle style) { this.styles = RouteLineStyles.from(style); return this; }
    public RouteLineSegment setStyles(RouteLineStyles styles) { this.styles = styles; return this; }
    public RouteLineSegment addPoints(List<LatLng> points) { this.points.addAll(points); return this; }
    public RouteLineSegment addPoints(LatLng... points) { for (LatLng p : points) this.points.add(p); return this; }

    public List<LatLng> getPoints() { return points; }
    public RouteLineStyles getStyles() { return styles; }
}
